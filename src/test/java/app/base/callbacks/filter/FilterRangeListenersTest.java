/*
 * Drives the filter screen's price page end to end under Robolectric. It stores two products and a
 * two-decimal config in Realm, opens CommonFiltersActivity with their ids, and moves the range
 * bar's thumbs with synthetic touches. The touch helper turns a price into an x position on the
 * laid-out bar, so the bar is measured and laid out before any touch. The assertions check the
 * labels while a thumb moves and after it is let go, the value and label of the applied option,
 * and that clearing and applying the full range leaves no selection.
 */
package app.base.callbacks.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.belrito.theme2.activity.CatalogueTestSupport.gid;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.base.model.filter.FilterOption;
import app.data.model.AppConfig;
import app.data.model.Product;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.fragment.filters.FilterRangeTypeFragment;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The price page of the filter screen: the range bar's listeners write the ends as prices in the shop currency. */
@RunWith(RobolectricTestRunner.class)
public class FilterRangeListenersTest {
    /**
     * Builds an unmanaged product whose title is its id. Only the price matters to the range.
     */
    private static Product product(String id, double price) {
        Product product = new Product();
        product.setId(id);
        product.setTitle(id);
        product.setPriceAmount(price);
        return product;
    }

    private static void touch(View bar, int action, float value) {
        CrystalRangeSeekbar seekbar = (CrystalRangeSeekbar) bar;
        // r is the thumb inset, taken as 10 dp on each side. The usable track is the bar's width
        // less 2r.
        float r = 10 * bar.getResources().getDisplayMetrics().density;
        // Maps the value linearly onto the track. On a bar running 12 to 250, a value of 100 lies
        // 88/238 of the way along, about 37%, past r.
        float x = r + (value - seekbar.getMinValue()) / (seekbar.getMaxValue() - seekbar.getMinValue())
                * (bar.getWidth() - 2 * r);
        long t = SystemClock.uptimeMillis();
        // The event is placed at the bar's vertical middle with no meta state. It is recycled
        // after dispatch because obtain takes it from a shared pool.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, bar.getHeight() / 2f, 0);
        bar.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void priceEndsAreShownInTheShopCurrencyAsTheThumbsMove() {
        Realm realm = Realm.getDefaultInstance();
        // Clears earlier products and configs inside one transaction, so leftover prices cannot
        // widen the bar's range.
        realm.beginTransaction();
        realm.delete(Product.class);
        realm.delete(AppConfig.class);
        AppConfig config = new AppConfig();
        // Two decimal places give the ".00" in every asserted label.
        config.setDecimalPoint(2);
        realm.copyToRealmOrUpdate(config);
        // storefront ids, as every stored product has
        realm.copyToRealmOrUpdate(product(gid("Product", 9001), 12.5));
        realm.copyToRealmOrUpdate(product(gid("Product", 9002), 249.0));
        realm.commitTransaction();
        // The labels are asserted with a dollar sign, so the currency code is set before the
        // screen is built.
        BelritoApplication.instance.currencyCode = "USD";

        Intent intent = new Intent(BelritoApplication.instance, CommonFiltersActivity.class);
        intent.putExtra("productIdList", new String[] {gid("Product", 9001), gid("Product", 9002)});
        // setup() takes the activity through create, start and resume, so the filter list exists
        // before openPrice asks for it.
        CommonFiltersActivity screen = Robolectric.buildActivity(CommonFiltersActivity.class, intent).setup().get();
        FilterRangeTypeFragment page = openPrice(screen);
        // the bar runs from the lowest price down to a whole number to one past the highest
        assertEquals("$12.00", page.minText.getText().toString());
        assertEquals("$250.00", page.maxText.getText().toString());

        CrystalRangeSeekbar bar = page.rangeSeekbar;
        // Without measure and layout, getWidth would be 0 and every touch would land at r. At 480
        // px wide, the track spans 480 - 2r.
        bar.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        bar.layout(0, 0, 480, bar.getMeasuredHeight());
        // A down at 250 grabs the max thumb, and the move drags it to 100.
        touch(bar, MotionEvent.ACTION_DOWN, 250);
        touch(bar, MotionEvent.ACTION_MOVE, 100);
        assertEquals("$100.00", page.maxText.getText().toString()); // FilterRangeChangeListener (while moving)
        // A down at 12 grabs the min thumb. The up at 40 lets it go there, and the max end stays
        // at 100.
        touch(bar, MotionEvent.ACTION_DOWN, 12);
        touch(bar, MotionEvent.ACTION_UP, 40);
        assertEquals("$40.00", page.minText.getText().toString()); // FilterRangeFinalValueListener (let go)
        assertEquals("$100.00", page.maxText.getText().toString());

        page.applyButton.performClick();
        // The applied price option is the last one added to selectedFilters.
        FilterOption chosen = screen.selectedFilters.get(screen.selectedFilters.size() - 1);
        // The value joins min and max with a colon, and the label joins the two formatted prices
        // with " - ".
        assertEquals("40:100", chosen.value);
        assertEquals("$40.00 - $100.00", chosen.label);

        // cleared, the screen offers the whole range again: reset puts the thumbs at the bar's ends,
        // and applied, the full range is no selection
        screen.findViewById(com.belrito.theme2.R.id.filtersClearTv).performClick();
        // The page is looked up again after the clear, rather than reusing the earlier reference.
        page = openPrice(screen);
        page.clearButton.performClick();
        page.applyButton.performClick();
        assertTrue(screen.selectedFilters.isEmpty());
    }

    private static FilterRangeTypeFragment openPrice(CommonFiltersActivity screen) {
        // openFilter shows the page, which is then found by the "price" tag it was added under.
        screen.openFilter(screen.findFilter("price"));
        return (FilterRangeTypeFragment) screen.getSupportFragmentManager().findFragmentByTag("price");
    }
}
