package com.belrito.base.fragment.loyalty;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.belrito.base.fragment.BaseFragment;

import app.evdavo.util.AppUtils;

/**
 * The loyalty page of the LoyaltyLion integration (AppUtils.openLoyaltyPage): the page
 * AppUtils.buildLoyaltyHtml makes from assets/loyaltylion.html for the signed-in customer, in a
 * web view.
 */
public class LoyaltyLionFragment extends BaseFragment {
    public WebView webView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The web view is the whole fragment view, so no layout is inflated, and a new one is made
        // each time the view is created.
        webView = new WebView(getContext());
        // JavaScript is turned on so the scripts of the built loyalty page can run.
        webView.getSettings().setJavaScriptEnabled(true);
        // The asset base URL lets relative references in the built page resolve from assets/,
        // which a plain loadData call would not allow.
        webView.loadDataWithBaseURL("file:///android_asset/", AppUtils.buildLoyaltyHtml(getContext(), null),
                "text/html", "utf-8", null);
        return webView;
    }
}
