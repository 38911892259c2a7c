package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;

import com.belrito.base.fragment.CommonReviewFragment;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.theme2.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.events.EventPoster;

/**
 * Native checkout of the basket's storefront checkout: the shipping step (e-mail, rate), then the review
 * step (lines, shipping, total) whose pay button completes the checkout with a test card payment.
 */
public class CommonCheckoutActivity extends BelritoBaseActivity {
    public View progressLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_checkout);
        progressLayout = findViewById(R.id.checkoutProgress);
        findViewById(R.id.checkoutBackBtn).setOnClickListener(v -> onBackPressed());
        // On recreation the fragment manager restores the current step and the back stack itself.
        // Adding shipping again would replace a restored review step.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.checkoutContainer, new CommonShippingFragment()).commitNow();
        }
        // Unregistered in onDestroy, so the bus never keeps delivering steps to a destroyed
        // activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** "shipping" done: the review step; "review" done (address and rate set): the payment. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStep(EventPoster.CheckoutStepEvent event) {
        if ("shipping".equals(event.step)) {
            // On the back stack, so back from the review step returns to the shipping step.
            getSupportFragmentManager().beginTransaction().replace(R.id.checkoutContainer, new CommonReviewFragment())
                    .addToBackStack("review").commit();
        } else if ("review".equals(event.step)) {
            androidx.fragment.app.Fragment current = getSupportFragmentManager().findFragmentById(R.id.checkoutContainer);
            // A "review" event that arrives while another fragment is shown does nothing.
            if (current instanceof CommonReviewFragment) {
                ((CommonReviewFragment) current).pay();
            }
        }
    }
}
