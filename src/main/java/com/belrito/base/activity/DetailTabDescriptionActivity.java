package com.belrito.base.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import app.data.model.Product;

import com.belrito.BelritoApplication;
import com.belrito.base.view.BelritoTextView;
import com.belrito.theme2.R;

import java.util.Locale;

/**
 * A product-info tab's text (HTML) in a web view, under its title. Links in it are routed by the
 * tab's web view client (products, collections, login, sign-up and basket inside the app; store and
 * map links outside). Extras "title", "description".
 */
public class DetailTabDescriptionActivity extends BelritoBaseActivity {
    public WebView webView;
    public View progress;
    public BelritoTextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_tab_description);
        webView = findViewById(R.id.tabWebView);
        progress = findViewById(R.id.tabProgress);
        titleText = findViewById(R.id.tabTitleTv);
        titleText.setText(getIntent().getStringExtra("title"));
        findViewById(R.id.tabCloseIv).setOnClickListener(v -> finish());
        webView.setWebViewClient(new app.callbacks.DetailTabWebViewClient(this));
        String description = getIntent().getStringExtra("description");
        // With a null base URL, the page has no origin to resolve relative links against. A
        // missing description loads an empty page.
        webView.loadDataWithBaseURL(null, description != null ? description : "", "text/html", "UTF-8", null);
    }

    public Context getmContext() {
        return this;
    }

    /** The progress view shown while a linked product or collection is fetched. */
    public View progressView() {
        return progress;
    }

    /** Opens a link outside the app. */
    public void openDeepLinkUrl(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The link opens in its own task, apart from this screen's.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When no app can open the link, nothing happens.
        try {
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException nothingOpensIt) {
            // no app for the link
        }
    }

    /** Opens a linked product's detail screen (the theme's product detail). */
    public void showProduct(Product product) {
        // Hidden first, so the progress also goes away when no detail screen exists.
        progress.setVisibility(View.GONE);
        String theme = BelritoApplication.instance.getThemeName();
        // With no theme name, the screen falls back to theme2.
        if (theme == null || theme.isEmpty()) {
            theme = "theme2";
        }
        Class<?> detail;
        try {
            // The class name is built from the theme: "theme2" gives
            // com.belrito.theme2.activity.Theme2ProductDetailActivity. Locale.US keeps the capital
            // letter independent of the device language. A theme without such a class opens
            // nothing.
            detail = Class.forName("com.belrito." + theme + ".activity."
                    + theme.substring(0, 1).toUpperCase(Locale.US) + theme.substring(1) + "ProductDetailActivity");
        } catch (ClassNotFoundException noDetailScreen) {
            return;
        }
        Intent intent = new Intent(this, detail);
        // The detail screen takes a list of ids and a position, so a one-item list at 0 shows just
        // this product.
        intent.putExtra("productIdList", new String[]{product.getId()});
        intent.putExtra("position", 0);
        startActivity(intent);
    }
}
