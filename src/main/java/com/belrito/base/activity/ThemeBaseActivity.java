package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.data.model.MenuItem;
import app.evdavo.util.AppUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.BaseFragment;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.ArrayList;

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = getIntent() != null ? getIntent().getExtras() : null;
    }

    /** The id of the container the menu contents go into. */
    public int getContentContainerId() {
        return com.belrito.theme2.R.id.container;
    }

    /**
     * Reads the menu from Realm into menuItems (top-level entries, in stored order), then runs the
     * given task, if any.
     */
    public void loadMenu(Runnable onLoaded) {
        ArrayList<Object> items = new ArrayList<>();
        for (MenuItem item : Realm.getDefaultInstance().where(MenuItem.class).findAll()) {
            if (TextUtils.isEmpty(item.getParentId())) {
                items.add(item);
            }
        }
        menuItems = items;
        if (onLoaded != null) {
            onLoaded.run();
        }
    }

    /**
     * Opens a menu entry (or its child at childIndex) in the container. push puts it on the back
     * stack above the current content (back returns); otherwise it replaces the screen's root content
     * and the back stack is emptied. Entries that are screens of their own (basket, login, chat)
     * start them.
     */
    public void openMenuItem(Object item, Integer childIndex, boolean push, Short direction) {
        if (!(item instanceof MenuItem)) {
            if (item != null && "LOGOUT_MENU".equals(entryCode(item))) {
                signOut();
            }
            return;
        }
        MenuItem menuItem = (MenuItem) item;
        if (!RealmObject.isValid(menuItem)) {
            return;
        }
        if (childIndex != null && menuItem.getChildren() != null && menuItem.getChildren().size() > childIndex) {
            menuItem = menuItem.getChildren().get(childIndex);
        }
        String type = menuItem.getType() != null ? menuItem.getType() : "";
        boolean loggedIn = Boolean.TRUE.equals(BelritoApplication.instance.isLoggedIn);
        Bundle args = new Bundle();
        args.putString("menuId", menuItem.getId());
        args.putString("menuName", menuItem.getTitle());
        args.putString("from", "MENU");
        String content;
        switch (type) {
            case "BASKET":
                startScreen("basket", null);
                return;
            case "EVDAVO_MESSAGE":
                AppUtils.openChat(this);
                return;
            case "MY_ORDER":
                if (!loggedIn) {
                    startScreen("login", "main");
                    return;
                }
                content = "order";
                break;
            case "MY_ACCOUNT":
                if (!loggedIn) {
                    startScreen("login", "main");
                    return;
                }
                content = "profile";
                break;
            case "SHOWCASE":
                args.putString("showcaseId", menuItem.getTarget());
                content = "showcase";
                break;
            case "URL":
                args.putString("url", menuItem.getTarget());
                args.putString("title", menuItem.getTitle());
                content = "webView";
                break;
            case "SEARCH":
                content = "search";
                break;
            case "GROUP":
                args.putString("groupId", menuItem.getTarget());
                content = "groupMenu";
                break;
            default:
                // CATEGORY and the other product lists
                args.putString("categoryId", menuItem.getTarget());
                content = "category";
                break;
        }
        Fragment fragment = createContent(content, args);
        if (fragment == null) {
            return;
        }
        String tag = menuItem.getId();
        if (push) {
            replaceFragment(getContentContainerId(), this, fragment, tag, direction);
        } else {
            FragmentManager manager = getSupportFragmentManager();
            if (manager.getBackStackEntryCount() > 0) {
                manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            titleStack.clear();
            showContent(getContentContainerId(), fragment, tag, direction, false);
        }
        fragmentHistory.add(tag != null ? tag : type);
    }

    /** A new content fragment by name (category, showcase, order, ...), or null when the theme has none. */
    public BaseFragment createContent(String name, Bundle args) {
        return AppUtils.createFragment(name, false, this, args);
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

    /** Signs the customer out (AppUtils.signOut) and rebuilds the menu without the account rows. */
    protected void signOut() {
        AppUtils.signOut();
        BelritoApplication.instance.menuChanged = true;
        BelritoApplication.instance.menuUpdated = true;
        recreate();
    }
}
