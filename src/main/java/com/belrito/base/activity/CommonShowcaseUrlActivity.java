/*
 * Loads the "url" extra into a JavaScript-enabled web view under a title bar. Back navigation
 * steps through the page's own history before it leaves the screen.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.base.R;
import com.belrito.base.view.BelritoTextView;

/**
 * A web page opened from a showcase item with a URL action (extras "url", "title", "isStory"). A
 * story is shown full screen, without the toolbar.
 */
public class CommonShowcaseUrlActivity extends BelritoBaseActivity {
    public WebView webView;
    public BelritoTextView titleView;
    public String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showcase_url);
        url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        boolean isStory = getIntent().getBooleanExtra("isStory", false);
        titleView = (BelritoTextView) findViewById(R.id.urlTitleTv);
        // A missing title shows as empty text.
        titleView.setText(title == null ? "" : title);
        // A story hides the toolbar so the page fills the screen.
        findViewById(R.id.urlToolbar).setVisibility(isStory ? View.GONE : View.VISIBLE);
        findViewById(R.id.urlBackBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        webView = (WebView) findViewById(R.id.urlWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes followed links load inside this web view instead of opening
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // A null or empty URL leaves the view blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first goes to the previous web page; the screen closes only when there is no
        // history.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
