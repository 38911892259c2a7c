/*
 * Finishes a basket request for an order list: it hides the adapter's progress view on the UI
 * thread and, if the request succeeded, opens the basket screen. The adapter's context is cast to
 * BelritoBaseActivity to reach runOnUiThread, so it must be one.
 */
package app.ui.image;

import android.content.Intent;

import app.evdavo.util.AppUtils;
import app.evdavo.util.ResultCallback;

import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.adapter.OrderShopifyAdapter;

public final class OrderBasketCallback implements ResultCallback {
    public final OrderShopifyAdapter adapter;

    @Override
    public final void onResult(boolean success) {
        ((BelritoBaseActivity) adapter.context).runOnUiThread(new OrderProgressHideRunnable(adapter));
        // On failure only the progress view is hidden and the user stays on the current screen.
        if (success) {
            OrderShopifyAdapter orderShopifyAdapter2 = this.adapter;
            Intent intent = new Intent(orderShopifyAdapter2.context, AppUtils.getActivityClass("basket", false));
            orderShopifyAdapter2.context.startActivity(intent);
        }
    }

    public OrderBasketCallback(OrderShopifyAdapter orderShopifyAdapter) {
        this.adapter = orderShopifyAdapter;
    }
}
