/*
 * Shows the size chart passed as extra "sizeChart". The layout is set and its views found before
 * the chart is checked, so the close button works even when no chart arrives. The title, the
 * optional Glide-loaded picture and the chart's page in the web view are then filled from it.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.belrito.base.model.sizechart.ProductSection;
import com.belrito.base.view.BelritoTextView;
import com.belrito.theme2.R;
import com.bumptech.glide.Glide;

/**
 * A size chart: its title, its picture when it has one, and its page (url) in a web view.
 * Extra "sizeChart" (ProductSection).
 */
public class SizeGuideActivity extends BelritoBaseActivity {
    public ProductSection sizeChart;
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_size_guide);
        sizeChart = (ProductSection) getIntent().getSerializableExtra("sizeChart");
        BelritoTextView title = findViewById(R.id.sizeGuideTitleTv);
        ImageView image = findViewById(R.id.sizeGuideIv);
        webView = findViewById(R.id.sizeGuideWebView);
        // A plain WebViewClient makes links the page follows load inside this web view rather than
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        findViewById(R.id.sizeGuideCloseIv).setOnClickListener(v -> finish());
        // With no chart nothing is filled in; only the close handler is set.
        if (sizeChart == null) {
            return;
        }
        title.setText(sizeChart.getTitle());
        if (!TextUtils.isEmpty(sizeChart.getImageUrl())) {
            image.setVisibility(View.VISIBLE);
            Glide.with(this).load(sizeChart.getImageUrl()).into(image);
        }
        if (!TextUtils.isEmpty(sizeChart.getUrl())) {
            webView.loadUrl(sizeChart.getUrl());
        } else {
            // Without a page url the web view is hidden, leaving the title and any picture.
            webView.setVisibility(View.GONE);
        }
    }
}
