/*
 * Logs in against StorefrontServer, then hosts CommonEditProfileFragment in a plain
 * FragmentActivity and presses its save button twice. The empty name must be rejected on the form
 * before any request. The second name must reach the storefront and come back into the customer
 * record stored in Realm. The await helper idles the main looper while it polls, so results posted
 * back to the main thread are delivered.
 */
package com.belrito.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.theme2.R;

import java.util.function.BooleanSupplier;

import app.evdavo.util.ProductRepository;
import io.realm.Realm;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.storefront.StorefrontServer;

/** After logging in, the profile form refuses an empty name and saves a new one to the storefront. */
@RunWith(RobolectricTestRunner.class)
public class CommonEditProfileFragmentTest {

    /**
     * Polls up to 1500 times, 20 ms apart, about 30 seconds. It returns quietly when time runs
     * out, so the caller's later assertions are what fail.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void emptyNameRefusedThenNewNameSaved() throws Exception {
        StorefrontServer.reset();
        CommonLoginActivity login = Robolectric.buildActivity(CommonLoginActivity.class).setup().get();
        login.emailText.setText("anna@example.com");
        login.passwordText.setText("secret123");
        login.loginButton.performClick();
        await(login::isFinishing);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommonEditProfileFragment profile = new CommonEditProfileFragment();
        // commitNow attaches the fragment and creates its view at once, so requireView and the
        // fragment's fields are usable straight after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, profile).commitNow();
        View save = profile.requireView().findViewById(R.id.profileSaveBtn);
        profile.firstNameEt.setText("");
        save.performClick();
        assertNotNull(profile.firstNameEt.getError());
        // The progress view staying GONE shows the empty name stopped the save before any request
        // began.
        assertEquals(View.GONE, profile.progressView.getVisibility());

        profile.firstNameEt.setText("Annette");
        save.performClick();
        // The progress view goes GONE again once the save has finished, so the Realm record can be
        // read.
        await(() -> profile.progressView.getVisibility() == View.GONE);
        assertEquals("Annette", ProductRepository.getCustomer(Realm.getDefaultInstance()).firstName);
        assertEquals(Boolean.TRUE, BelritoApplication.instance.isLoggedIn);
    }
}
