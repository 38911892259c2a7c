/*
 * Covers the native checkout reached from a signed-in customer's basket. A helper signs in, picks
 * the first saved address, puts one linen shirt in the cart and follows the checkout tap into the
 * shipping step, and next() moves on to the review. The tests then read the checkout back from the
 * storefront server with GraphQL node queries to see what each step stored, from e-mail and rate
 * to the placed order and the pick-up handle. Before each test the shop starts; afterwards the
 * delivery-options server is stopped and the customer and cart are cleared.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonReviewFragment;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.theme2.R;
import com.belrito.theme2.activity.CatalogueTestSupport;

import java.util.function.BooleanSupplier;

import app.data.model.Customer;
import app.service.ErrorReporter;
import app.start.AppStart;
import com.bugsnag.android.Bugsnag;
import io.realm.Realm;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import standin.storefront.DeliveryOptionsServer;
import standin.storefront.StorefrontServer;

/**
 * The checkout from the basket of a signed-in customer with the shop's CHECKOUT feature on (the backend's, read by the
 * start): the checkout tap opens the native checkout (the customer joined to it), the shipping step sets e-mail and a
 * rate or a pick-up location, the review's test payment places the order.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonCheckoutActivityTest {
    /**
     * Polls up to 1500 times with 20 ms sleeps, about 30 seconds, running the main looper each
     * round, and fails if the step never finishes.
     */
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

    @Before
    public void startTheShop() {
        AppStart.startToHome();
    }

    @After
    public void restore() {
        // Stopping the delivery-options server means each test begins with that endpoint down,
        // which the pick-up test expects.
        DeliveryOptionsServer.stop();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(Customer.class);
        realm.commitTransaction();
        BelritoApplication.app.getCartItems().clear();
    }

    /** Signs in, chooses the first saved address, puts a linen shirt of the catalogue in the basket, then taps the basket's checkout. */
    private CommonShippingFragment checkoutFromBasket() throws Exception {
        // Tapping row 0 makes the first saved address the selected one, and the shipping step must
        // show it below.
        BasketNoteAndAddressTest.tapRow(BasketNoteAndAddressTest.chooserOfSignedInCustomer(), 0);
        String variantId = CatalogueTestSupport.gid("ProductVariant", 5001);
        // With no checkout and a fresh one-line cart, the basket builds a new checkout; the wait
        // needs the basket idle and hasCheckoutItems set.
        BelritoApplication.app.checkout = null;
        BelritoApplication.app.getCartItems().clear();
        BelritoApplication.app.setCartQuantity(variantId, 1);
        CommonBasketActivity basket = Robolectric.buildActivity(CommonBasketActivity.class).setup().get();
        await(() -> basket.progressLayout.getVisibility() == View.GONE && BelritoApplication.app.hasCheckoutItems);
        basket.checkoutButton.performClick();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(basket).getNextStartedActivity()) != null);
        // With the shop's CHECKOUT feature on, the tap must open the native checkout rather than
        // the web one.
        assertEquals(CommonCheckoutActivity.class.getName(), next[0].getComponent().getClassName());

        // The signed-in customer was joined to the checkout, which carries her e-mail before any step sets one.
        String id = BelritoApplication.app.checkout.getId().a;
        // The query is built from the checkout id and sent straight to the storefront server, so
        // it checks what the server stored rather than what the app holds.
        String joined = StorefrontServer.execute("{node(id:\"" + id + "\"){...on Checkout{email}}}");
        assertTrue(joined, joined.contains("anna@example.com"));

        CommonCheckoutActivity activity = Robolectric.buildActivity(CommonCheckoutActivity.class, next[0]).setup().get();
        // The shipping step is the fragment in the checkout container, and two rate rows mark its
        // rates as loaded.
        CommonShippingFragment shipping = (CommonShippingFragment) activity.getSupportFragmentManager().findFragmentById(R.id.checkoutContainer);
        await(() -> shipping.ratesGroup.getChildCount() == 2);
        assertTrue(String.valueOf(shipping.addressText.getText()), String.valueOf(shipping.addressText.getText())
                .contains(BelritoApplication.app.selectedAddress.l()));
        return shipping;
    }

    /**
     * The wait ends first when the container holds the review fragment, then again when that
     * fragment's total text is filled.
     */
    private static CommonReviewFragment next(CommonShippingFragment shipping) throws Exception {
        shipping.continueButton.performClick();
        await(() -> shipping.getActivity().getSupportFragmentManager().findFragmentById(R.id.checkoutContainer) instanceof CommonReviewFragment);
        CommonReviewFragment review = (CommonReviewFragment) shipping.getActivity().getSupportFragmentManager().findFragmentById(R.id.checkoutContainer);
        await(() -> review.totalText != null && review.totalText.getText().length() > 0);
        return review;
    }

    @Test
    public void basketCheckoutShippingStepThenTestPayment() throws Exception {
        CommonShippingFragment shipping = checkoutFromBasket();
        String id = BelritoApplication.app.checkout.getId().a;
        shipping.emailInput.setText("ann@example.com");
        // Row 1 is the second of the two rates.
        shipping.ratesGroup.check(shipping.ratesGroup.getChildAt(1).getId()); // Express
        CommonReviewFragment review = next(shipping);
        // The e-mail and rate title held by the server show that continuing wrote the shipping
        // step to the checkout.
        String stored = StorefrontServer.execute("{node(id:\"" + id + "\"){...on Checkout{email,shippingLine{title}}}}");
        assertTrue(stored, stored.contains("ann@example.com") && stored.contains("Express"));

        review.payButton.performClick();
        // The wait takes a null checkout in the application as the end of the payment.
        await(() -> BelritoApplication.app.checkout == null);
        String done = StorefrontServer.execute("{node(id:\"" + id + "\"){...on Checkout{order{name}}}}");
        // The order name is checked only for starting with #.
        assertTrue(done, done.contains("\"name\":\"#"));
        assertNull(BelritoApplication.app.checkout);
    }

    @Test
    public void pickUpLocationIsChosenAndKeptOnTheCheckout() throws Exception {
        CommonShippingFragment shipping = checkoutFromBasket();
        String id = BelritoApplication.app.checkout.getId().a;
        // Resetting the dialog record means getLatestDialog can only find a dialog opened by this
        // step.
        ShadowDialog.reset();
        shipping.deliveryTypeGroup.check(R.id.shippingPickUpRb);
        // The endpoint is not up yet: the failure is reported and retry offered; retry lists its locations.
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("getDeliveryOptions", Bugsnag.getReports().get(Bugsnag.getReports().size() - 1).getMetadata(ErrorReporter.SECTION, "Endpoint"));
        // The server starts at the URL the app reads from its resources, so the retry reaches it.
        DeliveryOptionsServer.start(BelritoApplication.app.getString(R.string.storefront_delivery_options_url));
        ShadowDialog.getLatestDialog().findViewById(R.id.alertPositiveBtn).performClick();
        // The retry is done when two rows are listed and continue is enabled; row 1 is the Hamburg
        // location.
        await(() -> shipping.ratesGroup.getChildCount() == 2 && shipping.continueButton.isEnabled());
        RadioButton hamburg = (RadioButton) shipping.ratesGroup.getChildAt(1);
        assertTrue(String.valueOf(hamburg.getText()), String.valueOf(hamburg.getText()).contains("Hamburg"));
        shipping.ratesGroup.check(hamburg.getId());
        CommonReviewFragment review = next(shipping);

        String stored = StorefrontServer.execute("{node(id:\"" + id + "\"){...on Checkout{shippingLine{handle}}}}");
        // The choice must be kept in three places: as the handle on the server's checkout, as the
        // selected pick-up handle, and as PICK_UP under checkoutDeliveryType in the preferences,
        // where the default of -1 would show nothing was stored.
        assertTrue(stored, stored.contains("pickup-hamburg"));
        assertEquals("pickup-hamburg", app.evdavo.util.AppUtils.getSelectedPickUpHandle());
        assertEquals(CommonShippingFragment.PICK_UP, BelritoApplication.app.preferences.getInt("checkoutDeliveryType", -1));
        assertTrue(String.valueOf(review.shippingText.getText()), String.valueOf(review.shippingText.getText()).contains("Pick-up: Belrito Hamburg"));
    }
}
