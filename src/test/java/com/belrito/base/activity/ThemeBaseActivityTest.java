/*
 * Exercises ThemeBaseActivity's menu and fragment handling, first through the small Host subclass,
 * then through full starts via AppStart.startToHome on the backend's data, with the drawer home
 * Theme2MainActivity or, when a test sets themeSettings.menuType to TAB_MENU through
 * BackendServer.edit before starting, the tab bar home Theme2MainTabbarActivity. content idles the
 * looper and returns the fragment in the container, index finds a menu entry by type, started
 * searches the application's started intents, and logInFor completes the log-in a menu entry asked
 * for and returns the result to the home screen. tearDown signs out, resets the backend and
 * unmarks the product the favourites test marked, because Realm data outlives a test.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.belrito.theme2.activity.CatalogueTestSupport.await;
import static com.belrito.theme2.activity.CatalogueTestSupport.gid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.base.model.MenuEntry;
import app.data.model.MenuItem;
import app.data.model.Product;
import app.evdavo.util.AppUtils;
import app.evdavo.util.ProductRepository;
import app.start.AppStart;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.CommonGroupMenuFragment;
import com.belrito.base.fragment.CommonMoreMenuFragment;
import com.belrito.base.fragment.CommonNotificationFragment;
import com.belrito.base.fragment.CommonOrderFragment;
import com.belrito.base.fragment.CommonProfileFragment;
import com.belrito.theme2.R;
import com.belrito.theme2.activity.Theme2MainActivity;
import com.belrito.theme2.activity.Theme2MainTabbarActivity;
import com.belrito.theme2.adapter.Theme2ItemListAdapter;
import com.belrito.theme2.fragment.Theme2CategoryFragment;

import io.realm.Realm;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.backend.BackendServer;
import standin.storefront.StorefrontServer;

/**
 * The main screens' menu (top-level entries from Realm) and their fragment back stack; then the menu
 * entries from the launcher's home screen, drawer and tab bar.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeBaseActivityTest {

    /**
     * Set only by the tab bar account test, so tearDown knows which product to unmark.
     */
    private Product favourite;

    @After
    public void tearDown() {
        AppUtils.signOut();
        BackendServer.reset();
        // Null unless the favourites test ran in this instance, in which case nothing needs
        // undoing.
        if (favourite != null) {
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            favourite.setFavorite(false);
            realm.commitTransaction();
        }
    }

    /** A main screen with just the content container. */
    public static class Host extends ThemeBaseActivity {
        /**
         * Host uses its own small layout with just the content container instead of a theme's main
         * layout.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is applied before super.onCreate so that the base class's setup already
            // runs with it.
            setTheme(com.belrito.theme2.R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            // The container carries the same id that showContent and replaceFragment are given and
            // that content() reads.
            container.setId(com.belrito.theme2.R.id.container);
            setContentView(container);
        }
    }

    /**
     * Builds an unmanaged MenuItem whose title equals its id, for copying into Realm.
     */
    private static MenuItem item(String id, String type, String parentId) {
        MenuItem item = new MenuItem();
        item.setId(id);
        item.setType(type);
        item.setTitle(id);
        item.setParentId(parentId);
        return item;
    }

    @Test
    public void menuHoldsTheTopLevelEntriesInStoredOrder() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(MenuItem.class);
        realm.copyToRealmOrUpdate(item("home", "SHOWCASE", null));
        realm.copyToRealmOrUpdate(item("shoes", "CATEGORY", "home"));
        // A null parent and an empty parent both count as top level, while the "shoes" child of
        // "home" does not.
        realm.copyToRealmOrUpdate(item("basket", "BASKET", ""));
        realm.commitTransaction();
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        int[] ran = {0};
        // The callback has already run once when loadMenu returns, so the counter can be checked
        // on the next line.
        host.loadMenu(() -> ran[0]++);
        assertEquals(1, ran[0]);
        // Two entries: "home" and "basket" in the order they were stored; "shoes" is left out as a
        // child.
        assertEquals(2, host.menuItems.size());
        assertEquals("home", ((MenuItem) host.menuItems.get(0)).getId());
        assertEquals("basket", ((MenuItem) host.menuItems.get(1)).getId());
    }

    @Test
    public void replaceFragmentStacksAndBackReturns() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        BaseFragment first = new BaseFragment();
        BaseFragment second = new BaseFragment();
        // The first fragment is shown without a back stack entry, so only the replacement adds
        // one.
        host.showContent(com.belrito.theme2.R.id.container, first, "root", null, false);
        host.replaceFragment(com.belrito.theme2.R.id.container, host, second, "pushed", (short) 0);
        // Idling commits the pending transaction before the back stack and container are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, host.getSupportFragmentManager().getBackStackEntryCount());
        assertSame(second, host.getSupportFragmentManager().findFragmentById(com.belrito.theme2.R.id.container));
        // Popping the single entry brings the first fragment back into the container.
        host.getSupportFragmentManager().popBackStackImmediate();
        assertSame(first, host.getSupportFragmentManager().findFragmentById(com.belrito.theme2.R.id.container));
        // The first fragment still refers to the host as its activity context after coming back.
        assertSame(host, first.getActivityContext());
    }

    private static Fragment content(ThemeBaseActivity home) {
        // Idling first commits pending fragment transactions, so the container's current fragment
        // is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static int index(ThemeBaseActivity home, String type) {
        // Returns the first position whose entry is a MenuItem of the given type; other kinds of
        // entries are skipped, and a missing type fails the test.
        for (int i = 0; i < home.menuItems.size(); i++) {
            if (home.menuItems.get(i) instanceof MenuItem && type.equals(((MenuItem) home.menuItems.get(i)).getType())) {
                return i;
            }
        }
        throw new AssertionError("no " + type + " entry");
    }

    /** The started screen of this class, skipping the others the app started before it; or null. */
    private static Intent started(Class<?> screen) {
        // Consumes the application's started intents one by one until one names the screen;
        // skipped intents are gone for later calls, and null comes back when none match.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                return next;
            }
        }
        return null;
    }

    /** Logs in as the storefront's customer on the log-in screen the entry started; the entry's screen gets the result. */
    private static void logInFor(ThemeBaseActivity home) {
        // The menu entry must have started the log-in screen; its intent is kept so the result can
        // be returned for the same request.
        Intent intent = started(CommonLoginActivity.class);
        assertNotNull(intent);
        CommonLoginActivity login = Robolectric.buildActivity(CommonLoginActivity.class, intent).setup().get();
        login.emailText.setText("anna@example.com");
        login.passwordText.setText("secret123");
        login.loginButton.performClick();
        await(login::isFinishing);
        // Returning RESULT_OK for the log-in request lets the home screen carry on to the entry it
        // opened before.
        shadowOf(home).receiveResult(intent, Activity.RESULT_OK, null);
        // Idling runs the fragment change the result triggers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Theme2CategoryFragment awaitList(ThemeBaseActivity home) {
        // Waits until the container holds a category page and its adapter has at least one item,
        // so callers can read a filled list.
        await(() -> content(home) instanceof Theme2CategoryFragment
                && ((Theme2CategoryFragment) content(home)).listAdapter.getItemCount() > 0);
        return (Theme2CategoryFragment) content(home);
    }

    @Test
    public void drawerChildCategoryListsItsProductsAndIsTheOneHighlighted() {
        Theme2MainActivity home = (Theme2MainActivity) AppStart.startToHome();
        int shop = index(home, "GROUP");
        // Selecting the group expands it, so its child rows exist in the row built next.
        home.selectMenuItem(shop);
        // getView builds a fresh row each time, and the collapse layout in it holds the group's
        // child rows.
        ViewGroup children = home.adapter.getView(shop, null, home.menuListView).findViewById(R.id.collapseMenuLy);
        children.getChildAt(1).performClick();
        Theme2CategoryFragment list = awaitList(home);
        // The second child is Trousers, the collection gid("Collection", 2002).
        assertEquals(gid("Collection", 2002), list.collectionId);
        assertEquals("Trousers", home.title.getText().toString());
        // the page shows on the screen, its product cells laid out with a size
        View screen = home.getWindow().getDecorView();
        // Measuring and laying out the whole window at 1080 by 1920 exactly gives views real
        // sizes; without this the recycler view places no cells and findViewByPosition would
        // return null.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        assertTrue(list.rootView.isShown());
        View cell = list.recyclerView.getLayoutManager().findViewByPosition(0);
        assertTrue(cell != null && cell.isShown() && cell.getWidth() > 0 && cell.getHeight() > 0);
        // The row is built again so its child tags reflect the selection made by the tap.
        children = home.adapter.getView(shop, null, home.menuListView).findViewById(R.id.collapseMenuLy);
        // Only the tapped child's tag is stored as the selected one.
        assertEquals(children.getChildAt(1).getTag(), home.adapter.selectedChildTag);
        assertNotEquals(children.getChildAt(0).getTag(), home.adapter.selectedChildTag);
    }

    @Test
    public void drawerWithAnUncolouredFirstEntryAndAHiddenMessagesChild() {
        // the first entry has an empty colour; chat is off, so the Shop group's first child, a
        // Messages entry in red, is not listed
        BackendServer.edit(data -> {
            // The first top-level item of the first menu gets an empty colour string.
            data.getAsJsonObject("initialData").getAsJsonArray("menus").get(0).getAsJsonObject()
                    .getAsJsonArray("items").get(0).getAsJsonObject().addProperty("colorHex", "");
            // The first feature is switched off, which the test expects to hide the Messages
            // entry.
            data.getAsJsonObject("initialData").getAsJsonArray("features").get(0).getAsJsonObject().addProperty("status", "DISABLE");
            // A Messages child with a red inactive colour, parent m2, is put ahead of the Shop
            // group's existing children.
            com.google.gson.JsonObject messages = com.google.gson.JsonParser.parseString("{\"id\":\"m20\",\"type\":\"EVDAVO_MESSAGE\","
                    + "\"title\":\"Messages\",\"align\":\"LEFT\",\"parentId\":\"m2\",\"inactiveColor\":\"#FF0000\"}").getAsJsonObject();
            com.google.gson.JsonObject group = data.getAsJsonObject("initialData").getAsJsonArray("menus").get(0).getAsJsonObject()
                    .getAsJsonArray("items").get(1).getAsJsonObject();
            com.google.gson.JsonArray children = new com.google.gson.JsonArray();
            children.add(messages);
            children.addAll(group.getAsJsonArray("children"));
            group.add("children", children);
        });
        Theme2MainActivity home = (Theme2MainActivity) AppStart.startToHome();
        // The currency label shows EUR on the home screen built from the edited data.
        assertTrue(((TextView) home.findViewById(R.id.currencyTv)).getText().toString().contains("EUR"));
        int shop = index(home, "GROUP");
        home.selectMenuItem(shop);
        ViewGroup children = home.adapter.getView(shop, null, home.menuListView).findViewById(R.id.collapseMenuLy);
        // Three child rows, and the first reads Shirts: the Messages entry put first is not
        // listed.
        assertEquals(3, children.getChildCount());
        TextView shirts = children.getChildAt(0).findViewById(R.id.child_menu_item_tv);
        assertEquals("Shirts", shirts.getText().toString());
        // The first visible child is not drawn in the hidden entry's red.
        assertNotEquals(0xFFFF0000, shirts.getCurrentTextColor());
    }

    @Test
    public void aStartWhileTheDrawerHomeIsOpenGivesItTheRewrittenMenu() {
        ActivityController<ScanActivity> launcher = AppStart.launch();
        // The first home is built from the intent the launcher starts, with up to 30000 to wait
        // for it.
        ActivityController<Theme2MainActivity> first = Robolectric.buildActivity(Theme2MainActivity.class, AppStart.nextStarted(30000)).setup();
        // The launcher is destroyed but the first home is only stopped, so it is still alive when
        // the second start rewrites the menu.
        launcher.pause().stop().destroy();
        first.pause().stop();
        // a notification start runs the start-up chain again, which stores the menu anew
        assertNotNull(AppStart.startToHome());
        Theme2MainActivity home = first.start().resume().get();
        View row = home.adapter.getView(0, null, home.menuListView);
        // The resumed first home's first row reads "Home" from the menu stored by the second
        // start.
        assertEquals("Home", ((TextView) row.findViewById(R.id.menu_item_tv)).getText().toString());
    }

    @Test
    public void aStartWhileTheTabBarHomeIsOpenGivesItTheRewrittenTabs() {
        // TAB_MENU makes the start open the tab bar home instead of the drawer home.
        BackendServer.edit(data -> data.getAsJsonObject("initialData").getAsJsonObject("themeSettings")
                .addProperty("menuType", "TAB_MENU"));
        ActivityController<ScanActivity> launcher = AppStart.launch();
        ActivityController<Theme2MainTabbarActivity> first = Robolectric.buildActivity(Theme2MainTabbarActivity.class, AppStart.nextStarted(30000)).setup();
        launcher.pause().stop().destroy();
        Theme2MainTabbarActivity home = first.get();
        // The Shop tab is opened before the home is stopped, so its page is the one expected after
        // resuming.
        AppStart.tapText(home.tabBar, "Shop");
        first.pause().stop();
        assertNotNull(AppStart.startToHome());
        first.start().resume();
        // After the second start and resume the Shop page is still shown, and the More tab still
        // switches to its page.
        assertTrue(content(home) instanceof Theme2CategoryFragment);
        AppStart.tapText(home.tabBar, "More");
        assertTrue(content(home) instanceof CommonMoreMenuFragment);
    }

    @Test
    public void drawerSearchUrlNotificationAndSocialEntriesOpenTheirPages() {
        // A fixed device id is stored in secure settings before the start.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2c0a9e41b7d3c8");
        Theme2MainActivity home = (Theme2MainActivity) AppStart.startToHome();
        home.selectMenuItem(index(home, "SEARCH"));
        assertNotNull(started(CommonSearchFilterActivity.class));
        home.selectMenuItem(index(home, "URL"));
        Intent page = started(CommonShowcaseUrlActivity.class);
        // The URL entry passes its page address and title to the showcase page as extras.
        assertEquals("http://127.0.0.1:8080/pages/about", page.getStringExtra("url"));
        assertEquals("About us", page.getStringExtra("title"));
        home.selectMenuItem(index(home, "NOTIFICATION"));
        await(() -> content(home) instanceof CommonNotificationFragment
                && ((CommonNotificationFragment) content(home)).notificationAdapter != null);
        // The notifications page shows three entries once its adapter is set.
        assertEquals(3, ((CommonNotificationFragment) content(home)).notificationAdapter.getItemCount());

        TextView social = home.findViewById(R.id.primarySocialTv);
        // The fast-action area is shown, with Instagram as its primary social link.
        assertEquals(View.VISIBLE, home.findViewById(R.id.fastActionParentLy).getVisibility());
        assertEquals("Instagram", social.getText().toString());
        social.performClick();
        // Tapping the social link starts a view intent for the link itself.
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://127.0.0.1:8080/social/instagram", link.getDataString());
    }

    @Test
    public void logInFromMyOrdersLandsOnTheOrdersAndTheLogOutRowSignsOut() {
        StorefrontServer.reset();
        AppUtils.signOut();
        Theme2MainActivity home = (Theme2MainActivity) AppStart.startToHome();
        // My orders needs a signed-in customer, so selecting it starts the log-in screen that
        // logInFor completes.
        home.selectMenuItem(index(home, "MY_ORDER"));
        logInFor(home);
        // After the log-in the orders page is shown under its own title, and no message screen was
        // started.
        assertTrue(content(home) instanceof CommonOrderFragment);
        assertEquals("My orders", home.title.getText().toString());
        assertNull(started(MessageScreenActivity.class));

        int last = home.menuItems.size() - 1;
        // While signed in the last entry is a MenuEntry, the log-out row, rather than a stored
        // MenuItem.
        assertTrue(home.menuItems.get(last) instanceof MenuEntry);
        View row = home.adapter.getView(last, null, home.menuListView);
        assertEquals("Log out", ((TextView) row.findViewById(R.id.menu_item_tv)).getText().toString());
        // The row is clicked through the list view, as a user tap would be, and the looper is
        // idled so the sign-out runs.
        home.menuListView.performItemClick(row, last, last);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BelritoApplication.instance.isLoggedIn);
        // Once signed out the log-out row is gone and the last adapter item is a stored MenuItem
        // again.
        assertTrue(home.adapter.items.get(home.adapter.getCount() - 1) instanceof MenuItem);
    }

    @Test
    public void tabBarAccountPageListsAFavouriteAndTheLogOutTabSignsOut() {
        StorefrontServer.reset();
        BackendServer.edit(data -> data.getAsJsonObject("initialData").getAsJsonObject("themeSettings")
                .addProperty("menuType", "TAB_MENU"));
        Theme2MainTabbarActivity home = (Theme2MainTabbarActivity) AppStart.startToHome();
        AppStart.tapText(home.tabBar, "More");
        // My account is reached through the More tab's page, and being signed out it starts the
        // log-in screen.
        AppStart.tapText(content(home).requireView(), "My account");
        logInFor(home);
        assertTrue(content(home) instanceof CommonProfileFragment);
        assertEquals("My account", home.titleView.getText().toString());

        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Every product is unmarked and then exactly one is marked, so the favourites list must
        // hold one product.
        for (Product product : realm.where(Product.class).findAll()) {
            product.setFavorite(false);
        }
        // Kept in the field so tearDown can unmark it even if an assert below fails.
        favourite = ProductRepository.getProduct(realm, gid("Product", 1001));
        favourite.setFavorite(true);
        realm.commitTransaction();
        content(home).requireView().findViewById(R.id.profileFavoritesTv).performClick();
        Intent intent = started(CommonProfileDetailActivity.class);
        // The profile's favourites link opens the detail screen with "FAVORITES" as its from
        // extra.
        assertEquals("FAVORITES", intent.getStringExtra("from"));
        CommonProfileDetailActivity favourites = Robolectric.buildActivity(CommonProfileDetailActivity.class, intent).setup().get();
        Theme2ItemListAdapter listed = (Theme2ItemListAdapter) ((Theme2CategoryFragment) favourites.listFragment).listAdapter;
        // The detail screen's category list holds just the marked product.
        assertEquals(1, listed.getItemCount());
        assertEquals(favourite.getTitle(), listed.products.get(0).getTitle());

        AppStart.tapText(home.tabBar, "Log out");
        assertFalse(BelritoApplication.instance.isLoggedIn);
        // Logging out from the tab bar signs out and removes the Log out tab.
        assertFalse(AppStart.visibleTexts(home.tabBar).contains("Log out"));
    }

    @Test
    public void tabBarShopTabAndTheGroupEntryOfMoreListProducts() {
        BackendServer.edit(data -> data.getAsJsonObject("initialData").getAsJsonObject("themeSettings")
                .addProperty("menuType", "TAB_MENU"));
        Theme2MainTabbarActivity home = (Theme2MainTabbarActivity) AppStart.startToHome();
        AppStart.tapText(home.tabBar, "Shop");
        // The Shop tab lists the collection gid("Collection", 2001).
        assertEquals(gid("Collection", 2001), awaitList(home).collectionId);
        AppStart.tapText(home.tabBar, "More");
        AppStart.tapText(content(home).requireView(), "Shop");
        // Shop inside the More page opens the group's own menu page rather than a product list.
        assertTrue(content(home) instanceof CommonGroupMenuFragment);
        AppStart.tapText(content(home).requireView(), "Trousers");
        // Its Trousers entry lists the collection gid("Collection", 2002).
        assertEquals(gid("Collection", 2002), awaitList(home).collectionId);
    }

    @Test
    public void tabBarOpenedFromAReviewNotificationShowsMyOrders() {
        BackendServer.edit(data -> data.getAsJsonObject("initialData").getAsJsonObject("themeSettings")
                .addProperty("menuType", "TAB_MENU"));
        // A full start first, so the app's data is in place before the tab bar home is built
        // directly.
        assertNotNull(AppStart.startToHome());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Theme2MainTabbarActivity.class).putExtra("from", "review");
        Theme2MainTabbarActivity home = Robolectric.buildActivity(Theme2MainTabbarActivity.class, intent).setup().get();
        // Opened with the "review" from extra, the tab bar home goes straight to the orders page
        // with a visible My orders title.
        assertTrue(content(home) instanceof CommonOrderFragment);
        assertEquals(View.VISIBLE, home.titleView.getVisibility());
        assertEquals("My orders", home.titleView.getText().toString());
    }
}
