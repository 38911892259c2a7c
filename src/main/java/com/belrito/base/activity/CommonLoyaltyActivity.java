package com.belrito.base.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.commerce.base.ViewIds;
import app.data.model.Customer;
import app.data.model.FeatureFlags;
import app.evdavo.util.AppUtils;
import app.evdavo.util.ProductRepository;
import app.service.LoyaltyAuthCallback;
import com.belrito.BelritoApplication;
import com.belrito.theme2.R;

import io.realm.Realm;
import io.swagger.client.ApiException;
import io.swagger.client.api.IntegrationEndpointsApi;

/** The loyalty screen (showcase LOYALTY item): the active provider's page (AppUtils.openLoyaltyPage) as its content. */
public class CommonLoyaltyActivity extends BelritoBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_loyalty);
        // With loyalty switched off, the screen closes before any request is made or any page is
        // shown.
        if (!FeatureFlags.isLoyaltyEnabled()) {
            finish();
            return;
        }
        // Runs only on first creation. After a recreation the page fragment comes back through the
        // fragment manager, and running this again would add a second request and a second page.
        if (savedInstanceState == null) {
            Customer customer = ProductRepository.getCustomer(Realm.getDefaultInstance());
            // Comparing against Boolean.TRUE makes a null flag count as signed out. A signed-in
            // flag with no stored customer also opens the page without the provider's sign-in.
            if (Boolean.TRUE.equals(BelritoApplication.instance.isLoggedIn) && customer != null) {
                // a signed-in customer's page carries the provider's sign-in, which the backend signs for the id the page carries
                String customerId = AppUtils.decodeCustomerId(customer.getGraphId());
                try {
                    new IntegrationEndpointsApi(BelritoApplication.instance.apiClient).getLoyaltyAuthAsync(
                            customerId, customer.getEmail(), new LoyaltyAuthCallback(this, "customerId:" + customerId));
                    // The auth callback takes over showing the page, so openPage below is skipped.
                    // If the call throws, the page opens unsigned.
                    return;
                } catch (ApiException e) {
                    // shown without it
                }
            }
            openPage();
        }
    }

    /** Shows the active provider's page (AppUtils.openLoyaltyPage). */
    public void openPage() {
        AppUtils.openLoyaltyPage(this, 0, null, "loyalty");
    }

    /** The loyalty page is this screen's root content (no back stack), so one back closes the screen. */
    @Override
    public void replaceFragment(int containerId, Activity host, Fragment fragment, String tag, Short direction) {
        showContent(containerId, fragment, tag, direction, false);
    }
}
