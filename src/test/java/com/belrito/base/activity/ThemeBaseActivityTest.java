package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import app.data.model.MenuItem;

import com.belrito.base.fragment.BaseFragment;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screens' menu (top-level entries from Realm) and their fragment back stack. */
@RunWith(RobolectricTestRunner.class)
public class ThemeBaseActivityTest {

    /** A main screen with just the content container. */
    public static class Host extends ThemeBaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(com.belrito.theme2.R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(com.belrito.theme2.R.id.container);
            setContentView(container);
        }
    }

    private static MenuItem item(String id, String type, String parentId) {
        MenuItem item = new MenuItem();
        item.setId(id);
        item.setType(type);
        item.setTitle(id);
        item.setParentId(parentId);
        return item;
    }

    @Test
    public void menuHoldsTheTopLevelEntriesInStoredOrder() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(MenuItem.class);
        realm.copyToRealmOrUpdate(item("home", "SHOWCASE", null));
        realm.copyToRealmOrUpdate(item("shoes", "CATEGORY", "home"));
        realm.copyToRealmOrUpdate(item("basket", "BASKET", ""));
        realm.commitTransaction();
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        int[] ran = {0};
        host.loadMenu(() -> ran[0]++);
        assertEquals(1, ran[0]);
        assertEquals(2, host.menuItems.size());
        assertEquals("home", ((MenuItem) host.menuItems.get(0)).getId());
        assertEquals("basket", ((MenuItem) host.menuItems.get(1)).getId());
    }

    @Test
    public void replaceFragmentStacksAndBackReturns() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        BaseFragment first = new BaseFragment();
        BaseFragment second = new BaseFragment();
        host.showContent(com.belrito.theme2.R.id.container, first, "root", null, false);
        host.replaceFragment(com.belrito.theme2.R.id.container, host, second, "pushed", (short) 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, host.getSupportFragmentManager().getBackStackEntryCount());
        assertSame(second, host.getSupportFragmentManager().findFragmentById(com.belrito.theme2.R.id.container));
        host.getSupportFragmentManager().popBackStackImmediate();
        assertSame(first, host.getSupportFragmentManager().findFragmentById(com.belrito.theme2.R.id.container));
        assertSame(host, first.getActivityContext());
    }
}
