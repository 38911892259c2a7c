/*
 * Hides the order adapter's progress view with GONE, so it also stops taking layout space;
 * OrderBasketCallback runs it on the UI thread.
 */
package app.ui.image;

import android.view.View;

import com.belrito.base.adapter.OrderShopifyAdapter;

public final class OrderProgressHideRunnable implements Runnable {
    public final OrderShopifyAdapter adapter;

    public OrderProgressHideRunnable(OrderShopifyAdapter orderShopifyAdapter) {
        this.adapter = orderShopifyAdapter;
    }

    @Override
    public final void run() {
        this.adapter.progressView.setVisibility(View.GONE);
    }
}
