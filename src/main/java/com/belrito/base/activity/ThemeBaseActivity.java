package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.core.base.model.MenuEntry;
import app.core.base.model.event.ItemSelectEvent;
import app.core.base.model.event.MenuResetEvent;
import app.core.base.model.event.RefreshEvent;
import app.data.model.MenuItem;
import app.evdavo.util.AppUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.BaseFragment;
import com.app.core.model.event.LoginStateEvent;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the theme's main screens (drawer and tab bar): the menu read from Realm, the title stack
 * the toolbar restores on back, and opening a menu entry's content in the screen's container.
 * Contents and screens are found by name through AppUtils.createFragment/getActivityClass
 * (com.belrito.&lt;theme&gt;.fragment.&lt;Theme&gt;&lt;Name&gt;Fragment, else com.belrito.base.fragment.Common&lt;Name&gt;Fragment).
 */
public class ThemeBaseActivity extends BelritoBaseActivity {
    /** Position of the open menu entry. */
    public static int position;
    /** Duration of the fragment animations; 0 while a menu is rebuilt without animation. */
    public static int animationDuration = 320;

    /** Menu entries of the screen: top-level MenuItems from Realm (and special rows a screen adds). */
    public ArrayList<Object> menuItems = new ArrayList<>();
    /** Titles pushed when a screen opens inside this one; back pops them. */
    public ArrayList<String> titleStack = new ArrayList<>();
    /** Tags of the contents opened since the last tab switch. */
    public ArrayList<String> fragmentHistory = new ArrayList<>();
    /** The intent's extras ("from": review or order when opened from a notification). */
    public Bundle extras;
    /** Request code of the log-in started from an account entry (My orders, My account). */
    public static final int LOGIN_REQUEST = 800;
    /** Id of the account entry whose log-in is running; it opens once the log-in succeeds. */
    public String loginEntryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when there is no intent or it carries no extras, so readers must check before use.
        extras = getIntent() != null ? getIntent().getExtras() : null;
    }

    /** The id of the container the menu contents go into. */
    public int getContentContainerId() {
        return com.belrito.theme2.R.id.container;
    }

    /**
     * Reads the menu from Realm into menuItems (top-level entries, in stored order, and the log-out
     * row last while a customer is signed in), then runs the given task, if any.
     */
    public void loadMenu(Runnable onLoaded) {
        ArrayList<Object> items = new ArrayList<>();
        // Only entries without a parent id are menu rows; children are reached through getChildren
        // of their parent.
        for (MenuItem item : Realm.getDefaultInstance().where(MenuItem.class).findAll()) {
            if (TextUtils.isEmpty(item.getParentId())) {
                items.add(item);
            }
        }
        // Anything but TRUE, including an unset flag, counts as signed out.
        if (Boolean.TRUE.equals(BelritoApplication.instance.isLoggedIn)) {
            items.add(logoutEntry());
        }
        // A new list replaces the old one rather than refilling it, so anything still holding the
        // old list keeps the old entries.
        menuItems = items;
        if (onLoaded != null) {
            onLoaded.run();
        }
    }

    /**
     * Opens a menu entry (or its child at childIndex) in the container. push puts it on the back
     * stack above the current content (back returns); otherwise it replaces the screen's root content
     * and the back stack is emptied. Entries that are screens of their own (basket, login, chat,
     * search, web page) start them.
     */
    public void openMenuItem(Object item, Integer childIndex, boolean push, Short direction) {
        // Special rows, such as the log-out row, are not MenuItems; of them only the log-out row
        // does anything.
        if (!(item instanceof MenuItem)) {
            if (item != null && "LOGOUT_MENU".equals(entryCode(item))) {
                signOut();
            }
            return;
        }
        MenuItem menuItem = (MenuItem) item;
        // A MenuItem deleted from Realm, for example by a menu reload, is invalid, and reading its
        // fields would throw.
        if (!RealmObject.isValid(menuItem)) {
            return;
        }
        // A null or out-of-range childIndex opens the entry itself.
        if (childIndex != null && menuItem.getChildren() != null && menuItem.getChildren().size() > childIndex) {
            menuItem = menuItem.getChildren().get(childIndex);
        }
        // A null type becomes "", because a switch on a null String throws; "" falls to the
        // category case.
        String type = menuItem.getType() != null ? menuItem.getType() : "";
        boolean loggedIn = Boolean.TRUE.equals(BelritoApplication.instance.isLoggedIn);
        Bundle args = new Bundle();
        args.putString("menuId", menuItem.getId());
        args.putString("menuName", menuItem.getTitle());
        args.putString("from", type);
        String content;
        switch (type) {
            case "BASKET":
                startScreen("basket", null);
                return;
            case "EVDAVO_MESSAGE":
                AppUtils.openChat(this);
                return;
            case "MY_ORDER":
                // An account entry needs a signed-in customer. loginFor remembers the entry, and
                // onActivityResult opens it after a successful log-in.
                if (!loggedIn) {
                    loginFor(menuItem);
                    return;
                }
                content = "order";
                break;
            case "MY_ACCOUNT":
                if (!loggedIn) {
                    loginFor(menuItem);
                    return;
                }
                content = "profile";
                break;
            case "SHOWCASE":
                args.putString("showcaseId", menuItem.getTarget());
                content = "showcase";
                break;
            case "URL":
                // the web page a showcase URL item opens
                startActivity(new Intent(this, CommonShowcaseUrlActivity.class)
                        .putExtra("url", menuItem.getTarget()).putExtra("title", menuItem.getTitle()));
                return;
            case "SEARCH":
                // the search screen the showcase search bar opens
                AppUtils.openSearchFilter(this, "", null, null, null);
                return;
            case "NOTIFICATION":
                content = "notification";
                break;
            case "GROUP":
                args.putString("groupId", menuItem.getTarget());
                content = "groupMenu";
                break;
            // This also takes unknown and empty types.
            default:
                // CATEGORY and the other product lists
                args.putString("categoryId", menuItem.getTarget());
                content = "category";
                break;
        }
        Fragment fragment = createContent(content, args);
        // When the theme has no such content, nothing opens and fragmentHistory is left unchanged.
        if (fragment == null) {
            return;
        }
        String tag = menuItem.getId();
        if (push) {
            replaceFragment(getContentContainerId(), this, fragment, tag, direction);
        } else {
            // Back must not bring back contents pushed over the old root, so the whole back stack
            // is popped first, and titleStack is cleared to match.
            FragmentManager manager = getSupportFragmentManager();
            if (manager.getBackStackEntryCount() > 0) {
                manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            titleStack.clear();
            showContent(getContentContainerId(), fragment, tag, direction, false);
        }
        // The entry's id is recorded, or its type when it has no id.
        fragmentHistory.add(tag != null ? tag : type);
    }

    /** A new content fragment by name (category, showcase, order, ...), or null when the theme has none. */
    public BaseFragment createContent(String name, Bundle args) {
        return AppUtils.createFragment(name, false, this, args);
    }

    /** Starts the log-in for an account entry; the entry opens when it succeeds (onActivityResult). */
    public void loginFor(MenuItem entry) {
        loginEntryId = entry.getId();
        startActivityForResult(new Intent(this, AppUtils.getActivityClass("login", false)), LOGIN_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful log-in started by loginFor leads here.
        if (requestCode == LOGIN_REQUEST && resultCode == RESULT_OK && loginEntryId != null) {
            // The id is cleared first, so a later result cannot open the entry again.
            String id = loginEntryId;
            loginEntryId = null;
            // The rebuild is posted before the selection, so the selection looks up the id in the
            // menu that now holds the log-out row.
            rebuildMenu();
            selectEntry(id);
        }
    }

    /** A log-in changes the menu (its log-out row): the screen rebuilds it on resume. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginStateEvent event) {
        BelritoApplication.instance.menuChanged = true;
        BelritoApplication.instance.menuUpdated = true;
    }

    /** The log-out row of the menu (a MenuEntry in the drawer). */
    public Object logoutEntry() {
        return new MenuEntry("LOGOUT_MENU", getString(com.belrito.theme2.R.string.menu_logout));
    }

    /** Rebuilds the menu (MenuResetEvent) and opens its first entry (RefreshEvent). */
    public void refreshMenu() {
        // Reset is posted before refresh, so the first entry opened comes from the rebuilt menu.
        EventBus.getDefault().post(new MenuResetEvent());
        EventBus.getDefault().post(new RefreshEvent());
    }

    /** Rebuilds the menu without opening an entry (MenuResetEvent). */
    public void rebuildMenu() {
        EventBus.getDefault().post(new MenuResetEvent());
    }

    /** Opens the menu entry with this id as a tap on it does (ItemSelectEvent in the drawer). */
    public void selectEntry(String id) {
        EventBus.getDefault().post(new ItemSelectEvent(id));
    }

    /** Starts the screen registered under the name (basket, login); type goes in extra "type". */
    public void startScreen(String name, String type) {
        Class<?> screen = AppUtils.getActivityClass(name, false);
        if (screen != null) {
            Intent intent = new Intent(this, screen);
            if (type != null) {
                intent.putExtra("type", type);
            }
            startActivity(intent);
        }
    }

    /** The code of a special menu row (public field "code" or "tag"), e.g. LOGOUT_MENU. */
    private static String entryCode(Object entry) {
        // "code" is tried before "tag". getField finds public fields only, inherited ones
        // included. A non-String value falls through to the next name.
        for (String field : new String[]{"code", "tag"}) {
            try {
                Object value = entry.getClass().getField(field).get(entry);
                if (value instanceof String) {
                    return (String) value;
                }
            } catch (ReflectiveOperationException ignored) {
                // not this field
            }
        }
        return null;
    }

    /** Signs the customer out (AppUtils.signOut) and rebuilds the menu without the log-out row. */
    protected void signOut() {
        // Signing out comes before refreshMenu, so the menu is read again after the sign-out.
        AppUtils.signOut();
        refreshMenu();
    }
}
