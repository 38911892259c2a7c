/*
 * Opens the loyalty page from the home screen's showcase item, first signed out and then signed
 * in, and reads the HTML its fragment loaded into the WebView to check the channel key and
 * customer token script variables. openLoyaltyPage taps the item, opens the started screen, waits
 * for the fragment tagged "loyalty", captures the page data and closes the screen with one back
 * press. tearDown signs out, clears the application's loyaltyAuthToken and resets BackendServer,
 * so that a cached sign-in or the failure setting does not carry into other tests.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.loyalty.SmileIOFragment;
import com.belrito.theme2.R;

import app.evdavo.util.AppUtils;
import app.start.AppStart;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.backend.BackendServer;
import standin.storefront.StorefrontServer;

/**
 * The showcase's loyalty item opens the page built for the customer from the smile.html template, with the backend's
 * sign-in; one back closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonLoyaltyActivityTest {
    @After
    public void tearDown() {
        AppUtils.signOut();
        BelritoApplication.instance.loyaltyAuthToken = null;
        BackendServer.reset();
    }

    private static String openLoyaltyPage(Activity home) {
        // The empty loop body throws away intents started earlier, so the next one fetched is the
        // one this tap starts.
        while (AppStart.nextStarted(0) != null) { }
        home.getWindow().getDecorView().findViewWithTag("SHOWCASE_LOYALTY").findViewById(R.id.item_layout).performClick();
        Intent next = AppStart.nextStarted(1000);
        assertEquals(CommonLoyaltyActivity.class.getName(), next.getComponent().getClassName());
        CommonLoyaltyActivity loyalty = (CommonLoyaltyActivity) AppStart.openStarted(next);
        // The fragment may be added after the screen opens, so this waits up to 5000 for the tag
        // to appear before casting.
        assertTrue(AppStart.runUntil(() -> loyalty.getSupportFragmentManager().findFragmentByTag("loyalty") != null, 5000));
        SmileIOFragment page = (SmileIOFragment) loyalty.getSupportFragmentManager().findFragmentByTag("loyalty");
        // The page is loaded from a string rather than a URL, so its HTML is read back from the
        // last loadDataWithBaseURL call.
        String html = shadowOf(page.webView).getLastLoadDataWithBaseURL().data;
        // one back closes the page, not just its fragment
        loyalty.onBackPressed();
        assertTrue(loyalty.isFinishing());
        return html;
    }

    @Test
    public void pageCarriesTheChannelKeyAndTheSignedInCustomersToken() throws Exception {
        AppUtils.signOut();
        Activity home = AppStart.startToHome();
        String signedOut = openLoyaltyPage(home);
        assertTrue(signedOut, signedOut.contains("var channelKey = \"channel_belrito_rewards\";"));
        // Signed out, the template's token variable is the literal null.
        assertTrue(signedOut, signedOut.contains("var customerToken = null;"));

        StorefrontServer.reset();
        CommonLoginActivity login = Robolectric.buildActivity(CommonLoginActivity.class).setup().get();
        login.emailText.setText("anna@example.com");
        login.passwordText.setText("secret123");
        login.loginButton.performClick();
        // The log-in screen is driven directly here and given up to 30000 to finish before the
        // page is opened again.
        assertTrue(AppStart.runUntil(login::isFinishing, 30000));
        String signedIn = openLoyaltyPage(home);
        assertTrue(signedIn, signedIn.contains("var channelKey = \"channel_belrito_rewards\";"));
        // the backend's signed sign-in for Anna
        assertTrue(signedIn, signedIn.matches("(?s).*var customerToken = \"[0-9a-f]{64}\";.*"));

        // a failed sign-in call leaves no earlier sign-in in the page
        String token = signedIn.replaceAll("(?s).*var customerToken = \"([0-9a-f]{64})\";.*", "$1");
        // From here the backend answers with status 503, so the third opening runs while the
        // sign-in call fails.
        BackendServer.failWith = 503;
        String failed = openLoyaltyPage(home);
        // The token captured from the signed-in page must not reappear, so a cached earlier
        // sign-in is not reused after a failure.
        assertFalse(failed, failed.contains(token));
    }
}
