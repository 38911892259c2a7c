/*
 * Loads the store list from BackendServer, waits for the adapter to fill, taps the second store
 * and checks that its id is saved under "multiStoreSelectedStore", that ScanActivity is started
 * and that the list screen finishes.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import com.belrito.BelritoApplication;
import com.belrito.theme2.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.backend.BackendServer;

/** The backend's stores are listed; tapping another store keeps it and restarts through ScanActivity. */
@RunWith(RobolectricTestRunner.class)
public class CommonMultiStoreListActivityTest {
    @Test
    public void pickingAnotherStoreRestartsTheApp() throws Exception {
        BackendServer.reset();
        CommonMultiStoreListActivity a = Robolectric.buildActivity(CommonMultiStoreListActivity.class).setup().get();
        // Polls at most 250 rounds of 20 ms, about 5 seconds, idling the main looper until the
        // backend's stores reach the adapter.
        for (int i = 0; i < 250 && a.adapter.getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(2, a.adapter.getItemCount());
        // Before any tap the first store is the selected one.
        assertEquals("store-us", a.adapter.selectedStore.id);
        RecyclerView list = a.findViewById(R.id.storeRecyclerView);
        // A RecyclerView creates no child rows until it is measured and laid out, so without these
        // two calls getChildAt(1) would be null.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(1).performClick();
        // Tapping the second row stores its id in preferences before the restart.
        assertEquals("store-de", BelritoApplication.instance.preferences.getString("multiStoreSelectedStore", null));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
