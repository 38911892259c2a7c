package com.belrito.base.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.data.model.FeatureFlags;
import app.data.model.Product;

import com.android.volley.RequestQueue;
import com.belrito.base.R;
import com.belrito.base.view.BelritoTextView;

import java.util.Collection;
import java.util.Locale;

/**
 * Base of the drawer main screen and the product detail screen: the toolbar title, the product's
 * description and tabs, instalment line, price lines, and a Volley queue for the size-chart calls.
 */
public class BaseProductDetailActivity extends ThemeBaseActivity {
    /** Told whether a background load (size chart) succeeded. */
    public interface ResultListener {
        void notifyResult(boolean success);
    }

    public BelritoTextView title;
    public RequestQueue requestQueue;

    /** Shown once the screen is up: the drawer screen points the user at the menu button on the first start. */
    public void showInitialHint() {
        // The flag is written before the toast, so the hint shows once only, even if the screen is
        // created again.
        if (getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean("initialHintShown", false)) {
            return;
        }
        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean("initialHintShown", true).apply();
        Toast.makeText(this, R.string.start_menu_hint, Toast.LENGTH_LONG).show();
    }

    /** Runs shortly after the screen was created, when the first layout pass is done. */
    public void onDelayedStart() {
        setupCurrencyView();
    }

    /** The currency label (the screen fills it). */
    public void setupCurrencyView() {
    }

    /** After a currency change: the menu is read again and the currency label follows. */
    public void refreshData() {
        // The menu is reloaded before the label, so the label follows the new currency.
        loadMenu(null);
        setupCurrencyView();
    }

    /** The product's description in the web view, as the first (and here only) tab. */
    public void setupProductInfo(Product product, WebView webView, LinearLayout tabs) {
        showTabs(product, webView, tabs);
    }

    /** Shows the product's description in the web view, added to the tab container. */
    public void showTabs(Product product, WebView webView, ViewGroup container) {
        // A null product counts as having no description.
        String html = product != null ? product.getHtmlDescription() : null;
        if (webView == null || container == null) {
            return;
        }
        // An empty description hides the whole tab container.
        if (TextUtils.isEmpty(html)) {
            container.setVisibility(View.GONE);
            return;
        }
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        // The web view is added only while it has no parent. A second call reloads the same view
        // and never adds it twice.
        if (webView.getParent() == null) {
            container.addView(webView);
        }
        container.setVisibility(View.VISIBLE);
    }

    /**
     * The instalment line ("or 4 payments of 12.50 USD") when the instalment integration is on; hidden
     * otherwise.
     */
    public void setupInstalment(LinearLayout layout, Double amount, String currency, BelritoTextView titleView,
                                ImageView image) {
        if (layout == null) {
            return;
        }
        // The line is hidden for a null, zero or negative amount, or when the integration is off.
        if (amount == null || amount <= 0 || !FeatureFlags.isIntegrationActive("instalment")) {
            layout.setVisibility(View.GONE);
            return;
        }
        String count = FeatureFlags.getIntegrationSetting("instalment", "count");
        // The count setting defaults to 4 parts. A value below 1 becomes 1, and text that is not a
        // number falls back to 4.
        int parts = 4;
        try {
            if (count != null) {
                parts = Math.max(1, Integer.parseInt(count));
            }
        } catch (NumberFormatException ignored) {
            parts = 4;
        }
        if (titleView != null) {
            // Locale.US keeps a dot in the amount. For example, 50.0 with count "4" and "USD"
            // gives "4 × 12.50 USD".
            titleView.setText(String.format(Locale.US, "%d × %.2f %s", parts, amount / parts,
                    currency != null ? currency : ""));
        }
        layout.setVisibility(View.VISIBLE);
    }

    /**
     * The variant picker of the product; the variant area shows only for products with more than one
     * variant. The price lines are the product's own (showProduct).
     */
    public void setupVariants(Context context, Product product, FrameLayout variantLayout, BelritoTextView addToCart,
                              Object unused1, Object unused2, BelritoTextView priceView, BelritoTextView salePriceView) {
        if (product == null) {
            return;
        }
        // A null variant list counts as zero variants.
        int variants = product.getVariants() != null ? product.getVariants().size() : 0;
        if (variantLayout != null) {
            // With one variant or none, nothing is left to pick, so the area is hidden.
            variantLayout.setVisibility(variants > 1 ? View.VISIBLE : View.GONE);
        }
        if (addToCart != null) {
            // A product that is not for sale gets a disabled add button.
            addToCart.setEnabled(product.isAvailableForSale());
        }
        // the variant picker (its add-button alpha tells AppUtils.handleVariantClick what a tap does)
        androidx.recyclerview.widget.RecyclerView picker = variantLayout != null
                ? variantLayout.findViewById(com.belrito.theme2.R.id.variants) : null;
        // The picker is set up only when the layout holds a view with the id variants.
        if (picker != null) {
            picker.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(context));
            picker.setAdapter(new com.belrito.base.adapter.VariantAdapter(context, product, addToCart));
        }
    }

    /** "a,b,c" of the values (collection ids, tags); empty for none. */
    public String toCommaSeparated(Collection<?> values) {
        // Null values are skipped without adding a comma, and the others use toString. For
        // example, [1, null, 3] gives "1,3".
        StringBuilder text = new StringBuilder();
        if (values != null) {
            for (Object value : values) {
                if (value == null) {
                    continue;
                }
                if (text.length() > 0) {
                    text.append(',');
                }
                text.append(value);
            }
        }
        return text.toString();
    }
}
