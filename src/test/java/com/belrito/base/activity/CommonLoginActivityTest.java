package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.belrito.BelritoApplication;

import java.util.function.BooleanSupplier;

import app.data.model.Customer;
import app.evdavo.util.AppUtils;
import app.evdavo.util.ProductRepository;
import io.realm.Realm;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.storefront.StorefrontServer;

/** F1: log in with the storefront stand-in's customer (wrong, then right password), then log out. */
@RunWith(RobolectricTestRunner.class)
public class CommonLoginActivityTest {

    private static void await(CommonLoginActivity login, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (login.progressView.getVisibility() == View.GONE && done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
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
        await(login, () -> login.loginButton.isEnabled());
        assertFalse(BelritoApplication.instance.isLoggedIn);
        assertNull(ProductRepository.getCustomer(Realm.getDefaultInstance()));

        login.passwordText.setText("secret123");
        login.loginButton.performClick();
        await(login, login::isFinishing);
        assertTrue(BelritoApplication.instance.isLoggedIn);
        Customer customer = ProductRepository.getCustomer(Realm.getDefaultInstance());
        assertEquals("anna@example.com", customer.getEmail());
        assertFalse(customer.accessToken.isEmpty());
        assertEquals(customer.accessToken, BelritoApplication.instance.preferences.getString("shopifyToken", ""));

        AppUtils.signOut();
        assertFalse(BelritoApplication.instance.isLoggedIn);
        assertNull(ProductRepository.getCustomer(Realm.getDefaultInstance()));
    }

    @Test
    public void recoverPasswordMailsOnlyAKnownCustomer() throws Exception {
        StorefrontServer.reset();
        CommonLoginActivity login = Robolectric.buildActivity(CommonLoginActivity.class).setup().get();
        login.emailText.setText("nobody@example.com");
        login.findViewById(com.belrito.theme2.R.id.loginRecoverTv).performClick();
        await(login, () -> true);
        assertTrue(StorefrontServer.sentMails().isEmpty());
        login.emailText.setText("anna@example.com");
        login.findViewById(com.belrito.theme2.R.id.loginRecoverTv).performClick();
        await(login, () -> !StorefrontServer.sentMails().isEmpty());
        assertTrue(StorefrontServer.sentMails().get(0).startsWith("anna@example.com|"));
    }
}
