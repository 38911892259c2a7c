package com.belrito.base.fragment.loyalty;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.belrito.base.fragment.BaseFragment;

/**
 * The loyalty page of the LoyaltyLion integration (AppUtils.openLoyaltyPage): the app's page
 * assets/loyaltylion.html in a web view. The loyalty job (F9) is finished with its issue.
 */
public class LoyaltyLionFragment extends BaseFragment {
    public WebView webView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getContext());
        webView.loadUrl("file:///android_asset/loyaltylion.html");
        return webView;
    }
}
