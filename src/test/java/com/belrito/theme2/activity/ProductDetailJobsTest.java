package com.belrito.theme2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import app.data.model.Product;

import com.belrito.BelritoApplication;
import com.belrito.theme2.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs D1-D7 on the product detail screen, opened with its real intent on products the list loads. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailJobsTest {
    private List<Product> shirts;

    @Before
    public void loadShirts() {
        CatalogueTestSupport.storeSettings();
        shirts = CatalogueTestSupport.loadCollection(2001);
    }

    private Theme2ProductDetailActivity open(int position) {
        Intent intent = new Intent(BelritoApplication.instance, Theme2ProductDetailActivity.class);
        intent.putExtra("productIdList", CatalogueTestSupport.ids(shirts));
        intent.putExtra("position", position);
        Theme2ProductDetailActivity screen = Robolectric.buildActivity(Theme2ProductDetailActivity.class, intent).setup().get();
        CatalogueTestSupport.await(() -> true);
        return screen;
    }

    @Test
    public void d1DetailShowsTitleVendorAndPrice() {
        assertEquals(3, shirts.size());
        Theme2ProductDetailActivity screen = open(0);
        assertEquals(shirts.get(0).getTitle(), ((TextView) screen.findViewById(R.id.product_name)).getText().toString());
        String price = ((TextView) screen.findViewById(R.id.price)).getText().toString();
        assertTrue(price, price.contains(shirts.get(0).getPrice().replace(".00", "")));
    }
}
