/*
 * Runs the basket screen against the storefront server from a prepared state: two variants of one
 * product in the local database, and a cart asking for more linen shirts than the server stocks.
 * The first test follows one basket through the stock check, a refused and an accepted discount
 * code, the move to web checkout, and removing the code. The second checks the abandoned-cart
 * alarm and the notification it leads to. The polling helper treats the basket as idle only while
 * its progress layout is hidden.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.theme2.R;
import com.bugsnag.android.Bugsnag;
import com.bugsnag.android.Event;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import app.data.model.AppConfig;
import app.service.ErrorReporter;
import app.start.AppStart;
import com.belrito.base.service.AbandonCartBroadcast;
import org.robolectric.shadows.ShadowAlarmManager;
import app.data.model.Product;
import app.data.model.ProductVariant;
import app.evdavo.util.ProductRepository;
import io.realm.Realm;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.storefront.StorefrontServer;

/** The basket against the storefront stand-in (stock check, line replace, discount, checkout). */
@RunWith(RobolectricTestRunner.class)
public class CommonBasketActivityTest {
    private static final String LINEN = gid(5001);   // 5 in stock, 39.90
    private static final String OXFORD = gid(5004);  // 10 in stock, 59.00

    /**
     * Builds a variant id as the Base64 encoding, in UTF-8, of the gid text with the number
     * appended, for example the text ending in /5001 for LINEN.
     */
    private static String gid(int id) {
        return Base64.getEncoder().encodeToString(("gid://shopify/ProductVariant/" + id).getBytes(StandardCharsets.UTF_8));
    }

    @Before
    public void basketWithTooManyShirts() {
        StorefrontServer.reset();
        BelritoApplication app = BelritoApplication.instance;
        // Resets application state a previous test may have left: no checkout, no checkout items,
        // and no applied or saved discount code.
        app.checkout = null;
        app.hasCheckoutItems = false;
        app.discountApplied = false;
        app.setDiscountCode("");
        app.saveDiscountCode("");
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Writes or replaces an AppConfig row with default values, so the database holds one.
        realm.copyToRealmOrUpdate(new AppConfig());
        realm.commitTransaction();
        Product product = new Product();
        product.setId("P1");
        product.setTitle("Shirt");
        // Each pair is a variant id and its price. Saving both under product P1 gives the local
        // database the product and prices behind the two cart lines.
        for (String[] v : new String[][]{{LINEN, "39.9"}, {OXFORD, "59.0"}}) {
            ProductVariant variant = new ProductVariant();
            variant.setId(v[0]);
            variant.setProductId("P1");
            variant.setProductTitle("Shirt");
            variant.setPrice(Double.valueOf(v[1]));
            variant.setCurrencyCode("EUR");
            product.getVariants().add(variant);
        }
        ProductRepository.saveProducts(Collections.singletonList(product), (success, args) -> { });
        app.getCartItems().clear();
        // Nine linen shirts against five in stock sets up the stock check, while one Oxford stays
        // within its stock of ten.
        app.setCartQuantity(LINEN, 9);
        app.setCartQuantity(OXFORD, 1);
    }

    /**
     * done is checked only while the progress layout is hidden, so await(basket, () -> true)
     * simply waits for the basket to become idle. It gives up after 1500 rounds of 20 ms.
     */
    private static void await(CommonBasketActivity basket, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (basket.progressLayout.getVisibility() == View.GONE && done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the basket did not finish");
    }

    private static String text(CommonBasketActivity basket, int id) {
        return String.valueOf(((TextView) basket.findViewById(id)).getText());
    }

    @Test
    public void stockCheckDiscountAndCheckout() throws Exception {
        CommonBasketActivity basket = Robolectric.buildActivity(CommonBasketActivity.class).setup().get();
        await(basket, () -> BelritoApplication.instance.hasCheckoutItems);

        // Only 5 linen shirts are in stock: the line is lowered, and the checkout holds 5 + 1.
        assertEquals(Integer.valueOf(5), BelritoApplication.instance.getCartItems().get(LINEN));
        // The stock check lowered the line to 5, so the subtotal is 5 × 39.90 = 199.50 plus 59.00
        // for the Oxford, which makes 258.50 and therefore contains 258.
        assertEquals("5", text((CommonBasketActivity) basket, R.id.basketLineQtyTv));
        assertTrue(text(basket, R.id.basketSubtotalTv), text(basket, R.id.basketSubtotalTv).contains("258"));
        // Kept so it can be compared with the total after a code is accepted.
        String total = text(basket, R.id.basketTotalTv);

        // A wrong code is refused, and reported with the mutation that sent it; a right one lowers the total.
        Bugsnag.clearReports();
        // Reports are cleared first so that the refused code's report is the first one read below.
        basket.discountCodeEditText.setText("NOSUCHCODE");
        basket.applyDiscountButton.performClick();
        // A refusal sets no flag to wait for, so only the end of the request is awaited.
        await(basket, () -> true);
        assertFalse(BelritoApplication.instance.discountApplied);
        assertEquals(View.GONE, basket.discountTv.getVisibility());
        Event report = Bugsnag.getReports().get(0);
        assertEquals("applyDiscountCode", report.getMetadata(ErrorReporter.SECTION, "Endpoint"));
        String request = String.valueOf(report.getMetadata(ErrorReporter.SECTION, "Request"));
        // The report records the endpoint name and the GraphQL mutation text, whose start carries
        // the code exactly as typed.
        assertTrue(request, request.startsWith("mutation{checkoutDiscountCodeApplyV2(discountCode:\"NOSUCHCODE\""));
        basket.discountCodeEditText.setText("WELCOME10");
        basket.applyDiscountButton.performClick();
        await(basket, () -> BelritoApplication.instance.discountApplied);
        assertTrue(text(basket, R.id.basketDiscountTv).contains("WELCOME10"));
        // Any change in the total passes; the exact discounted amount is not checked.
        assertFalse(total, total.equals(text(basket, R.id.basketTotalTv)));

        // Checkout with the code stored applies it again, sends the lines, then opens the storefront's web checkout
        // (the shop's CHECKOUT feature is off).
        basket.checkoutButton.performClick();
        // A one-element array lets the lambda keep the intent it takes off the queue, because
        // getNextStartedActivity removes it.
        Intent[] next = new Intent[1];
        await(basket, () -> (next[0] = shadowOf(basket).getNextStartedActivity()) != null);
        // Web checkout is expected, and discountApplied still being true shows that the stored
        // code was applied again.
        assertEquals(CommonWebCheckoutActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(BelritoApplication.instance.discountApplied);
        CommonWebCheckoutActivity web = Robolectric.buildActivity(CommonWebCheckoutActivity.class, next[0]).setup().get();
        // The web screen is built from the captured intent, and its URL must contain the
        // /checkouts/ path.
        assertTrue(web.checkoutUrl, web.checkoutUrl.contains("/checkouts/"));

        // Removing it brings the code field back.
        basket.removeDiscountButton.performClick();
        // After removal the saved code must be empty as well as the applied flag cleared.
        await(basket, () -> !BelritoApplication.instance.discountApplied);
        assertEquals(View.VISIBLE, basket.discountLayout.getVisibility());
        assertEquals("", BelritoApplication.instance.getSavedDiscountCode());
    }

    @Test
    public void leftBasketSetsTheAbandonedCartReminder() throws Exception {
        // the start stores the shop's reminder settings (the backend's ABANDON_CART feature: an hour, its title and message)
        AppStart.startToHome();
        // Opening the basket after the start, which stored the reminder settings, is what the
        // alarm check relies on.
        CommonBasketActivity basket = Robolectric.buildActivity(CommonBasketActivity.class).setup().get();
        await(basket, () -> BelritoApplication.instance.hasCheckoutItems);

        AlarmManager alarms = (AlarmManager) basket.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // due is the time left until the alarm. Requiring more than 59 minutes and at most 60
        // allows up to a minute for the work done since scheduling, so 59 min 58 s passes.
        long due = alarm.triggerAtTime - System.currentTimeMillis();
        assertTrue(String.valueOf(due), due > 59 * 60_000L && due <= 60 * 60_000L);
        // Calling onReceive directly, with an intent whose action is the package name, plays the
        // alarm's delivery without waiting for it to fire.
        new AbandonCartBroadcast().onReceive(basket, new Intent(basket.getPackageName()));
        NotificationManager notifications = (NotificationManager) basket.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Your basket is waiting", String.valueOf(reminder.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("Complete your order before your items sell out.", String.valueOf(reminder.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // The notification's content intent must open the basket again.
        assertEquals(CommonBasketActivity.class.getName(), shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
