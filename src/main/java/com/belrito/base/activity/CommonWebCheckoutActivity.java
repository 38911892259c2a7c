/*
 * Runs the web checkout for the application's current checkout. onCreate sets up the web view and
 * its buttons, reads the checkout's "webUrl", and closes at once when there is none. The web view
 * client shows the progress view while each page loads. When a finished page's URL contains
 * "thank_you", it calls onOrderPlaced, which clears basket quantities, the checkout and the
 * discount state held on the application object.
 */
package com.belrito.base.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.BelritoApplication;
import com.belrito.theme2.R;

import app.callbacks.WebCheckoutForwardClickListener;
import app.callbacks.WebCheckoutOpenClickListener;
import app.evdavo.util.AppUtils;

/**
 * The web checkout: the storefront checkout's web page (Checkout.webUrl) in a web view, with
 * back, forward and "open in browser". Payment happens on that page; the storefront takes test
 * payments only. Reaching the order status page ("thank_you") empties the basket.
 */
public class CommonWebCheckoutActivity extends BelritoBaseActivity {
    public WebView webView;
    public View progressView;
    public String checkoutUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web_checkout);
        webView = findViewById(R.id.webCheckoutWv);
        progressView = findViewById(R.id.webCheckoutProgress);
        findViewById(R.id.webCheckoutBackBtn).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.webCheckoutForwardBtn).setOnClickListener(new WebCheckoutForwardClickListener(this));
        findViewById(R.id.webCheckoutOpenBtn).setOnClickListener(new WebCheckoutOpenClickListener(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Cookie clearing and the user-agent change both run before the first loadUrl.
        AppUtils.clearCookies(this);
        AppUtils.appendUserAgent(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressView.setVisibility(View.GONE);
                // The text is matched anywhere in the URL, so any path or query containing
                // "thank_you" counts as a placed order.
                if (url != null && url.contains("thank_you")) {
                    onOrderPlaced();
                }
            }
        });
        c.w.a.g0 checkout = BelritoApplication.app.checkout;
        // Null when there is no checkout or it has no webUrl; otherwise the value's string form.
        checkoutUrl = checkout != null && checkout.c("webUrl") != null ? String.valueOf(checkout.c("webUrl")) : null;
        if (checkoutUrl == null) {
            finish();
            return;
        }
        webView.loadUrl(checkoutUrl);
    }

    /** The order is placed: the basket, checkout and discount start over. */
    public void onOrderPlaced() {
        // Loops over a copy of the keys, so setCartQuantity can change the basket while the loop
        // runs over a separate list.
        for (String variantId : new java.util.ArrayList<>(BelritoApplication.app.getCartItems().keySet())) {
            BelritoApplication.app.setCartQuantity(variantId, 0);
        }
        BelritoApplication.app.checkout = null;
        // The discount is turned off, and its code is emptied through both setDiscountCode and
        // saveDiscountCode.
        BelritoApplication.app.discountApplied = false;
        BelritoApplication.app.setDiscountCode("");
        BelritoApplication.app.saveDiscountCode("");
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
