/*
 * Shows the page named by the "trackingUrl" extra in a web view with JavaScript on, and closes at
 * once when the extra is missing.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.belrito.theme2.R;

/** An order's tracking (or status) page, extra "trackingUrl", in a web view. */
public class CommonOrderTrackInfoActivity extends BelritoBaseActivity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_order_track_info);
        webView = findViewById(R.id.orderTrackWv);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this web view instead of handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("trackingUrl");
        if (url == null) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }
}
