package com.belrito.base.activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonReviewFragment;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.theme2.R;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.storefront.StorefrontServer;

/** E5/E6: e-mail and rate chosen on the shipping step are set on the storefront checkout; the review's test payment places the order. */
@RunWith(RobolectricTestRunner.class)
public class CommonCheckoutActivityTest {
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the checkout step did not finish");
    }

    @Test
    public void shippingStepThenTestPayment() throws Exception {
        StorefrontServer.reset();
        String variant = Base64.getEncoder().encodeToString("gid://shopify/ProductVariant/5001".getBytes(StandardCharsets.UTF_8));
        c.w.a.b created = BelritoApplication.app.getGraphClient().run("mutation{checkoutCreate(input:{lineItems:[{variantId:\"" + variant
                + "\",quantity:1}],shippingAddress:{address1:\"Hauptstr. 1\",city:\"Berlin\",country:\"Germany\",zip:\"10115\","
                + "firstName:\"Ann\",lastName:\"Lee\"}}){checkout{id}}}", "Mutation");
        c.w.a.g0 checkout = (c.w.a.g0) ((c.w.a.z5) ((c.w.a.b.b_2) created).a.b).n().c("checkout");
        BelritoApplication.app.checkout = checkout;
        String id = checkout.getId().a;

        CommonCheckoutActivity activity = Robolectric.buildActivity(CommonCheckoutActivity.class).setup().get();
        CommonShippingFragment shipping = (CommonShippingFragment) activity.getSupportFragmentManager().findFragmentById(R.id.checkoutContainer);
        await(() -> shipping.ratesGroup.getChildCount() == 2);
        shipping.emailInput.setText("ann@example.com");
        shipping.ratesGroup.check(shipping.ratesGroup.getChildAt(1).getId()); // Express
        shipping.continueButton.performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.checkoutContainer) instanceof CommonReviewFragment);
        String stored = StorefrontServer.execute("{node(id:\"" + id + "\"){...on Checkout{email,shippingLine{title}}}}");
        assertTrue(stored, stored.contains("ann@example.com") && stored.contains("Express"));

        CommonReviewFragment review = (CommonReviewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.checkoutContainer);
        await(() -> review.totalText != null && review.totalText.getText().length() > 0);
        review.payButton.performClick();
        await(() -> BelritoApplication.app.checkout == null);
        String done = StorefrontServer.execute("{node(id:\"" + id + "\"){...on Checkout{order{name}}}}");
        assertTrue(done, done.contains("\"name\":\"#"));
        assertNull(BelritoApplication.app.checkout);
    }
}
