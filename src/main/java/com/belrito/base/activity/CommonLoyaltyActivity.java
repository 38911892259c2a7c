package com.belrito.base.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.commerce.base.ViewIds;
import app.data.model.FeatureFlags;
import app.evdavo.util.AppUtils;
import com.belrito.theme2.R;

/** The loyalty screen (showcase LOYALTY item): the active provider's page (AppUtils.openLoyaltyPage) as its content. */
public class CommonLoyaltyActivity extends BelritoBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_loyalty);
        if (!FeatureFlags.isLoyaltyEnabled()) {
            finish();
            return;
        }
        if (savedInstanceState == null) {
            AppUtils.openLoyaltyPage(this, 0, null, "loyalty");
        }
    }

    /** The loyalty page is this screen's root content (no back stack), so one back closes the screen. */
    @Override
    public void replaceFragment(int containerId, Activity host, Fragment fragment, String tag, Short direction) {
        showContent(containerId, fragment, tag, direction, false);
    }
}
