package com.belrito.theme2.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.model.Product;
import app.evdavo.util.ProductCallback;
import app.service.MenuLoader;

import com.belrito.BelritoApplication;
import com.belrito.theme2.R;

import io.swagger.client.ApiException;
import io.swagger.client.api.ConfigEndpointsApi;
import io.swagger.client.model.InitialDataConfigDto;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * What the catalogue tests share: products loaded through the app's own storefront path (MenuLoader),
 * waiting for the storefront's worker thread while the main looper runs, and tapping a variant value.
 */
public final class CatalogueTestSupport {
    private CatalogueTestSupport() {
    }

    /**
     * Base64 of the storefront's global id text ending in "/<type>/<n>", so ids built here match
     * the storefront's. For example, gid("Product", 9999) ends in "/Product/9999" before encoding.
     */
    public static String gid(String type, int n) {
        return Base64.getEncoder().encodeToString(("gid://shopify/" + type + "/" + n).getBytes(StandardCharsets.UTF_8));
    }

    /** The start-up config the backend hands the app (its features and integrations). */
    public static InitialDataConfigDto backendConfig() {
        try {
            return new ConfigEndpointsApi(BelritoApplication.instance.apiClient).getInitialData(null);
        } catch (ApiException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Up to 1000 rounds of idle plus 10 ms, roughly 10 s. The sleep is skipped once idling meets
     * the condition, so work done on the main looper returns without waiting.
     */
    public static void await(BooleanSupplier done) {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!done.getAsBoolean()) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Lays a list out so its rows exist. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /** Taps the value of the first option in a variant picker (the detail's, the quick-add sheet's). */
    public static void pickValue(RecyclerView options, String value) {
        layout(options);
        RecyclerView values = options.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.variantValuesRv);
        layout(values);
        for (int i = 0; i < values.getAdapter().getItemCount(); i++) {
            View row = values.findViewHolderForAdapterPosition(i).itemView;
            if (value.equals(((TextView) row).getText().toString())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no value " + value);
    }

    /** A collection's first page of products, loaded and stored the way the list screen loads it. */
    static List<Product> loadCollection(int collection) {
        ActivityController<android.app.Activity> host = Robolectric.buildActivity(android.app.Activity.class).setup();
        final List<Product> page = new ArrayList<>();
        // A one-element array, since the lambda can only change a captured array's contents.
        final boolean[] done = {false};
        ProductCallback callback = (products, nextCursor, total, hasPreviousPage, hasNextPage) -> {
            page.addAll(products);
            done[0] = true;
        };
        MenuLoader.loadCollectionProducts(host.get(), null, gid("Collection", collection), callback, null);
        await(() -> done[0]);
        return page;
    }

    /**
     * Same order as the list, so a position in the detail intent picks the same product.
     */
    static String[] ids(List<Product> products) {
        String[] ids = new String[products.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = products.get(i).getId();
        }
        return ids;
    }
}
