package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.belrito.BelritoApplication;
import com.belrito.theme2.R;

import app.callbacks.PreviewWebViewClient;

/**
 * The preview app's platform pages for the logged-in merchant's shop, from the backend this
 * machine serves; the page reports its address through the "android" interface, and product, order
 * and discount links leave the web view (PreviewWebViewClient).
 */
public class CommonPreviewWebViewActivity extends BelritoBaseActivity {
    public WebView webView;
    public View progressView;
    public String currentUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_preview_web_view);
        webView = findViewById(R.id.previewWv);
        progressView = findViewById(R.id.previewProgress);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PreviewWebViewClient(this));
        // Page scripts see this activity as "android". Only methods marked @JavascriptInterface,
        // here only onUrlChange, can be called from them.
        webView.addJavascriptInterface(this, "android");
        // Trailing slashes are stripped from the base URL so the path has a single slash: "base//"
        // becomes "base/preview/7?from=tab". A missing "from" extra is appended as the text
        // "null".
        currentUrl = getString(R.string.backend_base_url).replaceAll("/+$", "") + "/preview/" + BelritoApplication.app.previewShopId
                + "?from=" + getIntent().getStringExtra("from");
        webView.loadUrl(currentUrl);
    }

    @JavascriptInterface
    public void onUrlChange(String url) {
        currentUrl = url;
        runOnUiThread(() -> progressView.setVisibility(View.GONE));
    }
}
