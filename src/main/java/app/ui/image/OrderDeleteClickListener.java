/*
 * Passes the order bound at construction to the adapter's onOrderClick when the view is clicked;
 * it keeps no other state.
 */
package app.ui.image;

import android.view.View;

import c.w.a.f6;

import com.belrito.base.adapter.OrderShopifyAdapter;

public final class OrderDeleteClickListener implements View.OnClickListener {
    public final OrderShopifyAdapter adapter;
    public final f6 order;

    public OrderDeleteClickListener(OrderShopifyAdapter orderShopifyAdapter, f6 order) {
        this.adapter = orderShopifyAdapter;
        this.order = order;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.onOrderClick(this.order);
    }
}
