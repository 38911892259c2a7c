/*
 * Sets a device id, builds the notifications fragment through AppUtils.createFragment and waits
 * for its adapter, which exists only once the backend's list has loaded. It then checks the paging
 * state, the row order and the stored values of one item. Last, it taps the third item after
 * pointing its collection override at an id the shop lacks. The loading dialog that the tap opens
 * must close again.
 */
package com.belrito.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import app.evdavo.util.AppUtils;
import com.belrito.theme2.R;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.backend.BackendServer;

/** The notifications page shows the backend's notifications for this device, newest first. */
@RunWith(RobolectricTestRunner.class)
public class CommonNotificationFragmentTest {

    /**
     * Polls up to 500 times, 20 ms apart, about ten seconds, idling the main looper between
     * checks. It fails with "timed out" if the condition still does not hold.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void showsTheBackendsNotifications() throws Exception {
        BackendServer.reset();
        // The backend returns notifications by device, so the secure ANDROID_ID is set before the
        // fragment asks for them.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2c0a9e41b7d3c8");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommonNotificationFragment page = (CommonNotificationFragment) AppUtils.createFragment("notification", false, host, null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        await(() -> page.notificationAdapter != null);
        assertEquals(0, page.page);
        // Page 0 with no more pages: all three notifications came in the first load.
        assertFalse(page.hasMore);
        assertEquals(3, page.notificationAdapter.getItemCount());
        page.notificationRecycler.measure(1000, 2000);
        page.notificationRecycler.layout(0, 0, 1000, 2000);
        TextView first = page.notificationRecycler.getChildAt(0).findViewById(R.id.notificationTitleTv);
        assertEquals("Weekend offer", first.getText().toString());
        assertEquals("New season is here", page.notificationAdapter.items.get(2).getHeading());
        assertEquals("Z2lkOi8vc2hvcGlmeS9Db2xsZWN0aW9uLzIwMDE=", page.notificationAdapter.items.get(2).getValueForKey("categoryId"));

        // tapped, a notification of a collection the shop no longer has closes its loading dialog
        page.notificationAdapter.items.get(2).getOverrides().get(0).setValue(
                com.belrito.theme2.activity.CatalogueTestSupport.gid("Collection", 2999));
        // getChildAt(2) is the third row, because all three rows fit in the 2000-pixel layout
        // above.
        page.notificationRecycler.getChildAt(2).performClick();
        android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        await(() -> !loading.isShowing());
    }
}
