package com.belrito.base.activity;

import android.os.Bundle;
import android.webkit.WebView;

import app.data.model.FeatureFlags;
import app.data.model.Product;
import app.evdavo.util.ProductRepository;

import com.belrito.base.view.BelritoTextView;
import com.belrito.theme2.R;

import io.realm.Realm;

/**
 * The product customiser (Zakeke integration) for a product and the chosen variant: the product's
 * title and the customiser's page in a web view, at the integration's "url" with the two ids.
 * Extras "productId" and "chooseVariant" (numeric ids).
 */
public class CustomizeProductDetailActivity extends BelritoBaseActivity {
    public String productId;
    public String variantId;
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customize_product_detail);
        productId = getIntent().getStringExtra("productId");
        variantId = getIntent().getStringExtra("chooseVariant");
        webView = findViewById(R.id.customizeWebView);
        BelritoTextView title = findViewById(R.id.customizeTitleTv);
        Product product = ProductRepository.getProduct(Realm.getDefaultInstance(),
                android.util.Base64.encodeToString(("gid://shopify/Product/" + productId).getBytes(), android.util.Base64.NO_WRAP));
        // For an unknown product, the numeric id is shown as the title.
        title.setText(product != null ? product.getTitle() : productId);
        // The ids go into the query as given, e.g. <url>?productId=123&chooseVariant=456.
        webView.loadUrl(FeatureFlags.getIntegrationValue("zakeke", "url") + "?productId=" + productId + "&chooseVariant=" + variantId);
    }
}
