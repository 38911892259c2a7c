/*
 * Logs in, waits for BelritoApplication.instance.isLoggedIn, then hosts the menu's "order"
 * fragment from AppUtils.createFragment in a BelritoBaseActivity. The progress view going GONE
 * marks the end of each load: first the order list, then the reorder. The newest order has no
 * track button. The older order's track button opens CommonOrderTrackInfoActivity with its
 * tracking URL, and its reorder fills the cart and opens the basket screen. The cart and sign-in
 * are static state, so the test clears them itself at the end.
 */
package com.belrito.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import app.evdavo.util.AppUtils;
import com.belrito.BelritoApplication;
import app.evdavo.util.ProductRepository;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonOrderTrackInfoActivity;
import com.belrito.theme2.R;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.storefront.StorefrontServer;

/** The menu's "order" page lists the signed-in customer's storefront orders; track opens the tracking page, reorder the basket. */
@RunWith(RobolectricTestRunner.class)
public class CommonOrderFragmentTest {

    /**
     * Polls up to 1500 times, 20 ms apart, about 30 seconds, idling the main looper between
     * checks, and fails if the condition never holds.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void listsTheCustomersOrders() throws Exception {
        StorefrontServer.reset();
        CommonLoginActivity login = Robolectric.buildActivity(CommonLoginActivity.class).setup().get();
        login.emailText.setText("anna@example.com");
        login.passwordText.setText("secret123");
        login.loginButton.performClick();
        // Waits on the application's login flag rather than on the log-in screen finishing.
        await(() -> BelritoApplication.instance.isLoggedIn);

        BelritoBaseActivity host = Robolectric.buildActivity(BelritoBaseActivity.class).setup().get();
        BaseFragment fragment = AppUtils.createFragment("order", false, host, null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        CommonOrderFragment orders = (CommonOrderFragment) fragment;
        await(() -> orders.progressView.getVisibility() == View.GONE);
        assertEquals(2, orders.adapter.getItemCount());
        orders.orderRecycler.measure(1000, 2000);
        orders.orderRecycler.layout(0, 0, 1000, 2000);
        View newest = orders.orderRecycler.getChildAt(0);
        assertEquals("#1002", ((TextView) newest.findViewById(R.id.orderNumberTv)).getText().toString());
        // Orders come newest first: #1002 in row 0 shows no track button, #1001 in row 1 does.
        assertEquals(View.GONE, newest.findViewById(R.id.orderTrackButton).getVisibility());
        View tracked = orders.orderRecycler.getChildAt(1);
        assertEquals("#1001", ((TextView) tracked.findViewById(R.id.orderNumberTv)).getText().toString());
        tracked.findViewById(R.id.orderTrackButton).performClick();
        android.content.Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(CommonOrderTrackInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://localhost/track/00340434161094042557", opened.getStringExtra("trackingUrl"));

        // Emptying the cart first means the counts below come from the reorder alone: two cart
        // entries and two stored cart products from #1001.
        BelritoApplication.instance.getCartItems().clear();
        tracked.findViewById(R.id.orderReorderButton).performClick();
        await(() -> orders.progressView.getVisibility() == View.GONE);
        assertEquals(AppUtils.getActivityClass("basket", false).getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, BelritoApplication.instance.getCartItems().size());
        assertEquals(2, ProductRepository.getCartProducts().size());
        // There is no @After here, so the cart and sign-in are undone by hand.
        BelritoApplication.instance.getCartItems().clear();
        AppUtils.signOut();
    }
}
