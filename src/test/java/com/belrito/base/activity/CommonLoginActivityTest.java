/*
 * Drives the log-in, sign-up and password-recovery screens through Robolectric against
 * StorefrontServer, whose state each test resets first, and checks what a sign-in leaves behind:
 * the application's isLoggedIn flag, the Customer row in Realm and the token copy in preferences.
 * Most tests call AppUtils.signOut before building a screen because the default Realm and the
 * application instance outlive a single test. The screens' requests finish off the main thread, so
 * await repeatedly drains the main looper until the progress view is hidden and a test-chosen
 * condition holds. The sign-up test hands the sign-up screen's result back to the log-in screen to
 * check that both close.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.belrito.BelritoApplication;

import java.util.Date;
import java.util.function.BooleanSupplier;

import app.data.model.Customer;
import app.evdavo.util.AppUtils;
import app.evdavo.util.ProductRepository;
import io.realm.Realm;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import app.start.AppStart;
import standin.storefront.StorefrontServer;

/**
 * Log in with the storefront stand-in's customer (wrong, then right password), then log out; the
 * token renewed at the next start; sign up from the log-in screen; recover a password.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonLoginActivityTest {

    /**
     * Polls at most 1500 rounds with a 20 ms sleep, about 30 seconds in all, idling the main
     * looper each round so that posted callbacks and view updates run. It returns only when the
     * progress view is GONE and done is also true, so a finished request alone does not end the
     * wait.
     */
    private static void await(CommonLoginActivity login, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (login.progressView.getVisibility() == View.GONE && done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        // Reached only when all 1500 rounds pass without both conditions holding, so a hung
        // request fails the test instead of letting later asserts read a half-done state.
        throw new AssertionError("the log-in did not finish");
    }

    @Test
    public void wrongPasswordThenRightThenLogOut() throws Exception {
        StorefrontServer.reset();
        AppUtils.signOut(); // a customer another test signed in is still in the process's Realm
        CommonLoginActivity login = Robolectric.buildActivity(CommonLoginActivity.class).setup().get();
        login.emailText.setText("anna@example.com");
        login.passwordText.setText("wrong-password");
        login.loginButton.performClick();
        // A refused password does not finish the screen, so the wait ends once the progress view
        // is hidden and the button can be pressed again.
        await(login, () -> login.loginButton.isEnabled());
        assertFalse(BelritoApplication.instance.isLoggedIn);
        // Nothing is written to Realm on a refused log-in, so the same screen can be reused for
        // the second attempt.
        assertNull(ProductRepository.getCustomer(Realm.getDefaultInstance()));

        login.passwordText.setText("secret123");
        login.loginButton.performClick();
        // A successful log-in finishes the screen, which is the signal to stop waiting.
        await(login, login::isFinishing);
        assertTrue(BelritoApplication.instance.isLoggedIn);
        Customer customer = ProductRepository.getCustomer(Realm.getDefaultInstance());
        assertEquals("anna@example.com", customer.getEmail());
        assertFalse(customer.accessToken.isEmpty());
        // The token is kept both on the Realm Customer and in preferences under "shopifyToken",
        // and the two must match; the "" default cannot match because the line above has shown the
        // token is not empty.
        assertEquals(customer.accessToken, BelritoApplication.instance.preferences.getString("shopifyToken", ""));

        // Signing out clears the flag and the stored Customer together, as the two asserts below
        // check.
        AppUtils.signOut();
        assertFalse(BelritoApplication.instance.isLoggedIn);
        assertNull(ProductRepository.getCustomer(Realm.getDefaultInstance()));
    }

    @Test
    public void theNextStartKeepsTheCustomerSignedInAndRenewsAnExpiredToken() throws Exception {
        StorefrontServer.reset();
        AppUtils.signOut();
        CommonLoginActivity login = Robolectric.buildActivity(CommonLoginActivity.class).setup().get();
        login.emailText.setText("anna@example.com");
        login.passwordText.setText("secret123");
        login.loginButton.performClick();
        await(login, login::isFinishing);
        Realm realm = Realm.getDefaultInstance();
        Customer customer = ProductRepository.getCustomer(realm);
        // Kept so that the end of the test can show the token string itself is unchanged by the
        // renewal.
        String token = customer.accessToken;
        realm.beginTransaction();
        // Moves the expiry one minute (60_000 ms) into the past; a managed Realm object may only
        // be changed inside a write transaction, hence the begin and commit around it.
        customer.setAccessTokenExpiresAt(new Date(System.currentTimeMillis() - 60_000));
        realm.commitTransaction();
        BelritoApplication.instance.onTerminate(); // a new process starts signed out, then the application starts
        BelritoApplication.instance.setLoggedIn(false);
        BelritoApplication.instance.onCreate();
        // The restarted application counts the customer as signed in from the stored Customer
        // alone, even though its token has already expired.
        assertTrue(BelritoApplication.instance.isLoggedIn);

        AppStart.launch();
        // 20 days is 20 * 24 * 60 * 60 * 1000 = 1,728,000,000 ms after now; the long literal keeps
        // the whole product in long arithmetic.
        long inTwentyDays = System.currentTimeMillis() + 20L * 24 * 60 * 60 * 1000;
        // The start-up chain runs until the stored expiry lies more than 20 days ahead, which
        // shows the expired token was renewed; runUntil is given 10000 as its limit.
        assertTrue(AppStart.runUntil(() -> ProductRepository.getCustomer(realm).getAccessTokenExpiresAt().getTime() > inTwentyDays, 10000));
        // Renewal moves only the expiry; the token string the customer logged in with stays the
        // same.
        assertEquals(token, ProductRepository.getCustomer(realm).accessToken);
        AppUtils.signOut();
    }

    @Test
    public void signUpFromTheLogInScreenRefusesATakenEmailThenSignsIn() throws Exception {
        StorefrontServer.reset();
        AppUtils.signOut();
        CommonLoginActivity login = Robolectric.buildActivity(CommonLoginActivity.class).setup().get();
        // The sign-up link starts the sign-up screen for a result; its intent is fetched next so
        // that the same request can be answered at the end of the test.
        login.findViewById(com.belrito.theme2.R.id.loginSignUpTv).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(login).getNextStartedActivityForResult();
        CommonSignUpActivity signUp = Robolectric.buildActivity(CommonSignUpActivity.class, opened.intent).setup().get();
        signUp.emailText.setText("anna@example.com");
        signUp.passwordText.setText("secret99");
        signUp.loginButton.performClick();
        // A refused sign-up leaves the screen open, so the wait ends once the progress view is
        // hidden and the button is enabled again.
        await(signUp, () -> signUp.loginButton.isEnabled());
        // The refusal appears as the storefront's message in the latest dialog, and no customer is
        // signed in.
        assertTrue(AppStart.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("Email has already been taken"));
        assertFalse(BelritoApplication.instance.isLoggedIn);

        signUp.emailText.setText("new.customer@example.com");
        signUp.loginButton.performClick();
        // With an unused email the sign-up signs the new customer in and finishes its own screen.
        await(signUp, signUp::isFinishing);
        assertTrue(BelritoApplication.instance.isLoggedIn);
        assertEquals("new.customer@example.com", ProductRepository.getCustomer(Realm.getDefaultInstance()).getEmail());
        // Delivering RESULT_OK for the original sign-up request makes the log-in screen finish as
        // well.
        shadowOf(login).receiveResult(opened.intent, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
        AppUtils.signOut();
    }

    @Test
    public void recoverPasswordMailsOnlyAKnownCustomer() throws Exception {
        StorefrontServer.reset();
        CommonLoginActivity login = Robolectric.buildActivity(CommonLoginActivity.class).setup().get();
        login.emailText.setText("nobody@example.com");
        login.findViewById(com.belrito.theme2.R.id.loginRecoverTv).performClick();
        // The condition is always true, so this waits only until the recovery request's progress
        // view is hidden.
        await(login, () -> true);
        // An email the storefront does not know produces no mail.
        assertTrue(StorefrontServer.sentMails().isEmpty());
        login.emailText.setText("anna@example.com");
        login.findViewById(com.belrito.theme2.R.id.loginRecoverTv).performClick();
        await(login, () -> !StorefrontServer.sentMails().isEmpty());
        // Each sent-mail entry begins with the recipient followed by a "|" separator.
        assertTrue(StorefrontServer.sentMails().get(0).startsWith("anna@example.com|"));
    }
}
