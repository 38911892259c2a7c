/*
 * Tests the start-up chain's deferred app link step, using AppLinkData's static deferred link. The
 * first test sets a link, points MenuLoader's static context at a launcher activity, runs
 * checkDeferredLink and idles the main looper so posted work runs. It then checks that a VIEW
 * intent for the link was started and the preference flag was set. The second test checks that,
 * with no link set, the fetch still calls back with null.
 */
package app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.belrito.BelritoApplication;
import com.facebook.applinks.AppLinkData;

import io.swagger.client.model.InitialDataConfigDto;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start-up chain's deferred app link step (MenuLoader.checkDeferredLink, DeepLinkRunnable). */
@RunWith(RobolectricTestRunner.class)
public class DeferredDeepLinkTest {
    @After
    public void noLink() {
        // The deferred link is static, so it is cleared after each test to keep it out of the next
        // one.
        AppLinkData.setDeferredAppLink(null);
    }

    @Test
    public void deferredLinkIsOpenedOnceOnFirstStart() {
        AppLinkData.setDeferredAppLink("https://shop.belrito.test/products/socks");
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        // The intent the step starts is recorded on this activity.
        MenuLoader.context = launcher;

        new MenuLoader().checkDeferredLink(new InitialDataConfigDto());
        // Runs work the step posted to the main thread before the intent is checked.
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://shop.belrito.test/products/socks", opened.getDataString());
        // The flag is stored under this key as spelled.
        assertTrue(BelritoApplication.instance.preferences.getBoolean("fb_deffered_deeplink", false));
    }

    @Test
    public void noLinkIsHandedOutByDefault() {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        AppLinkData[] fetched = new AppLinkData[1];
        boolean[] told = {false};
        AppLinkData.fetchDeferredAppLinkData(launcher, data -> {
            told[0] = true;
            fetched[0] = data;
        });
        // The callback has already run, with null, by the time the fetch returns.
        assertTrue(told[0]);
        assertNull(fetched[0]);
    }
}
