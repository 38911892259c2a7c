/*
 * Starts the app from its launcher against BackendServer and checks the resulting home screen. It
 * covers the drawer and tab-bar variants, the fallback to a cached config on backend failure, the
 * retry offered when there is no cache, the disabled-app alert, and pop-ups shown once. It also
 * covers every showcase section type being built, the showcase video's player, and sections that
 * lack optional flags. Each test starts from a reset server, cleared Bugsnag reports and no stored
 * Popup or Product rows. Tests change the server's data through BackendServer.edit or failWith
 * before launching. Reading them back goes through the AppStart helpers and dialogTexts.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.activity.ScanActivity;
import com.belrito.theme2.activity.Theme2MainActivity;
import com.belrito.theme2.activity.Theme2MainTabbarActivity;
import com.bugsnag.android.Bugsnag;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.commerce.base.model.Popup;
import io.realm.Realm;
import standin.backend.BackendServer;

/** The app's own start, from the launcher to the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Resetting the server drops edits and failWith values left by an earlier test. Deleting
     * popups and products lets each test start with none stored, which the once-only pop-up check
     * depends on.
     */
    @Before
    public void setUp() {
        BackendServer.reset();
        Bugsnag.clearReports();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(Popup.class);
        realm.delete(app.data.model.Product.class);
        realm.commitTransaction();
    }

    /**
     * Resets again so that a failure mode or data edit set here does not reach tests run later
     * against the same server.
     */
    @After
    public void tearDown() {
        BackendServer.reset();
    }

    @Test
    public void startsToTheDrawerHomeScreenOnItsShowcase() {
        Activity home = AppStart.startToHome();
        assertTrue(home instanceof Theme2MainActivity);
        List<String> texts = AppStart.visibleTexts(home.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Shop by category"));
        // The initial data request must be among the requests the server recorded.
        assertTrue(BackendServer.requests().contains("GET /api/config/initial-data"));
        // The shop's collections came from the storefront too (Shoes is not among the backend's categories).
        assertNotNull(app.evdavo.util.ProductRepository.getCategoryByHandle(Realm.getDefaultInstance(), "shoes"));
        // The slider's product cells show their products, fetched by id during the start: the struck
        // compare-at price first, then the price.
        List<String> slider = AppStart.visibleTexts(home.getWindow().getDecorView().findViewWithTag("SLIDER"));
        // The exact string holds the compare-at price, two spaces, then the price.
        assertTrue(slider.toString(), slider.contains("Linen Shirt") && slider.contains("€49.90  €39.90"));
        // The collections' products were stored in the background (the Leather Boot is in no showcase).
        assertNotNull(app.evdavo.util.ProductRepository.getProduct(Realm.getDefaultInstance(),
                com.belrito.theme2.activity.CatalogueTestSupport.gid("Product", 1005)));
        // Once home, the background services start: the device asks to be subscribed to push notifications.
        assertTrue(BackendServer.requests().toString(),
                AppStart.runUntil(() -> BackendServer.requests().contains("POST /api/notification/subscribe"), 5000));
    }

    @Test
    public void startsToTheTabBarHomeScreenWhenTheMenuTypeIsNotLeftMenu() {
        // Any menu type other than the left menu is expected to open the tab-bar home screen
        // instead of the drawer one.
        BackendServer.edit(data -> data.getAsJsonObject("initialData").getAsJsonObject("themeSettings")
                .addProperty("menuType", "TAB_MENU"));
        Activity home = AppStart.startToHome();
        assertTrue(String.valueOf(home), home instanceof Theme2MainTabbarActivity);
        assertTrue(AppStart.visibleTexts(home.getWindow().getDecorView()).contains("Shop by category"));
    }

    @Test
    public void backendFailureStartsFromTheCachedConfig() {
        // The first start has to succeed so that the initial data JSON is saved in preferences
        // before the backend starts answering 503.
        assertNotNull(AppStart.startToHome());
        assertNotNull(BelritoApplication.instance.preferences.getString("initialDataJson", null));
        BackendServer.failWith = 503;
        Activity home = AppStart.startToHome();
        assertTrue(home instanceof Theme2MainActivity);
        // The 503 still reaches the drawer home from the cached config, but the failure must be
        // reported to Bugsnag.
        assertFalse(Bugsnag.getReports().isEmpty());
    }

    @Test
    public void backendFailureWithNoCacheOffersARetry() {
        // No earlier start has run in this test, so there is no cached config; 1.5 s passing with
        // no new screen shows the start stopped at the scan screen.
        BackendServer.failWith = 0;
        ActivityController<ScanActivity> launcher = AppStart.launch();
        assertNull(AppStart.nextStarted(1500));
        ScanActivity scan = launcher.get();
        View retry = scan.findViewById(R.id.scanRetryBtn);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertTrue(AppStart.visibleTexts(scan.getWindow().getDecorView())
                .contains(scan.getString(R.string.start_error_message)));

        // Clearing failWith lets the retry's request succeed, so the click must lead to
        // Theme2MainActivity within 10 s.
        BackendServer.failWith = null;
        retry.performClick();
        Intent next = AppStart.nextStarted(10000);
        assertNotNull(next);
        assertEquals(Theme2MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anAppDisabledByTheConfigStopsAtTheDisabledAlert() {
        // With appEnabled false, no screen is started and the disabled message must appear in a
        // shown dialog.
        BackendServer.edit(data -> data.getAsJsonObject("initialData").addProperty("appEnabled", false));
        ActivityController<ScanActivity> launcher = AppStart.launch();
        assertNull(AppStart.nextStarted(1500));
        List<String> texts = dialogTexts();
        assertTrue(texts.toString(), texts.contains(launcher.get().getString(R.string.application_alert_message_disable)));
    }

    @Test
    public void aOncePopUpIsShownOnlyOnTheFirstStart() {
        AppStart.startToHome();
        List<String> first = dialogTexts();
        assertTrue(first.toString(), first.contains("Welcome"));
        assertTrue(first.toString(), first.contains("Free shipping"));

        // Clears the recorded dialogs so that the second list holds only the pop-ups from the
        // second start.
        ShadowDialog.reset();
        AppStart.startToHome();
        List<String> second = dialogTexts();
        assertFalse(second.toString(), second.contains("Welcome"));
        assertTrue(second.toString(), second.contains("Free shipping"));
    }

    @Test
    public void everyShowcaseSectionTypeOfTheDataIsBuilt() {
        Activity home = AppStart.startToHome();
        List<String> built = AppStart.sectionTypes(home.getWindow().getDecorView());
        JsonArray sections = BackendServer.snapshot().getAsJsonObject("initialData").getAsJsonArray("showcases")
                .get(0).getAsJsonObject().getAsJsonArray("sections");
        List<String> expected = new ArrayList<>();
        for (JsonElement section : sections) {
            expected.add(section.getAsJsonObject().get("type").getAsString());
        }
        // Tags are collected in tree order and compared with the types of the first showcase in
        // data order, so an order change, a missing section or an extra section all fail.
        assertEquals(expected, built);
        // A section with items is built into its own layout, not left as an empty view.
        View root = home.getWindow().getDecorView();
        for (JsonElement section : sections) {
            JsonObject object = section.getAsJsonObject();
            // Only sections with items are expected to be built into a ViewGroup; sections with
            // empty items are skipped.
            if (object.getAsJsonArray("items").size() > 0) {
                View view = root.findViewWithTag(object.get("type").getAsString());
                assertTrue(object.get("type").getAsString(), view instanceof ViewGroup);
            }
        }
    }

    @Test
    public void theShowcaseVideoIsPreparedAndPlaysOnItsButton() {
        View video = AppStart.startToHome().getWindow().getDecorView().findViewWithTag("SHOWCASE_VIDEO");
        com.google.android.exoplayer2.Player player =
                ((com.google.android.exoplayer2.ui.PlayerView) video.findViewById(R.id.showcase_video_player)).getPlayer();
        // prepared: it left the idle state, or went back to it with the reason it could not load the video
        assertTrue(player.getPlaybackState() != com.google.android.exoplayer2.Player.STATE_IDLE || player.getPlayerError() != null);
        video.findViewById(R.id.play_button).performClick();
        // The play button must set play-when-ready, whether or not the video loaded.
        assertTrue(player.getPlayWhenReady());
    }

    @Test
    public void sectionsWithoutTheirOptionalFlagsAreBuilt() {
        // a slider with its padding off and no item spacing flag, a video with no sound-on flag
        BackendServer.edit(data -> {
            for (JsonElement section : data.getAsJsonObject("initialData").getAsJsonArray("showcases")
                    .get(0).getAsJsonObject().getAsJsonArray("sections")) {
                JsonObject object = section.getAsJsonObject();
                if ("SLIDER".equals(object.get("type").getAsString())) {
                    object.addProperty("padding", false);
                    object.remove("itemSpacing");
                } else if ("SHOWCASE_VIDEO".equals(object.get("type").getAsString())) {
                    object.getAsJsonArray("items").get(0).getAsJsonObject().remove("soundOn");
                }
            }
        });
        View root = AppStart.startToHome().getWindow().getDecorView();
        assertTrue(AppStart.visibleTexts(root.findViewWithTag("SLIDER")).contains("Linen Shirt"));
        com.google.android.exoplayer2.Player player = ((com.google.android.exoplayer2.ui.PlayerView)
                root.findViewWithTag("SHOWCASE_VIDEO").findViewById(R.id.showcase_video_player)).getPlayer();
        // With soundOn missing, the player's volume must be exactly 0.
        assertEquals(0f, player.getVolume(), 0f);
    }

    /**
     * Runs the main looper for 1 s so that delayed dialogs are shown, then gathers the visible
     * texts of dialogs that are still showing, skipping dismissed ones and those without a window.
     */
    private static List<String> dialogTexts() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<String> texts = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                texts.addAll(AppStart.visibleTexts(dialog.getWindow().getDecorView()));
            }
        }
        return texts;
    }
}
