/*
 * Opens the order tracking screen from an order row. It reads the value at
 * items.get(0).l().get(0).l(), records it with RecentTracker against the order, and then passes it
 * as the "trackingUrl" extra to CommonOrderTrackInfoActivity.
 */
package app.ui.image;

import android.content.Intent;
import android.view.View;

import app.evdavo.util.RecentTracker;

import c.w.a.f6;
import c.w.a.g4;
import c.w.a.l4;

import com.belrito.base.activity.CommonOrderTrackInfoActivity;
import com.belrito.base.adapter.OrderShopifyAdapter;

import java.util.List;

public final class OrderTrackingClickListener implements View.OnClickListener {
    public final OrderShopifyAdapter adapter;
    public final List items;
    public final f6 order;

    public OrderTrackingClickListener(OrderShopifyAdapter orderShopifyAdapter, List list, f6 order) {
        this.adapter = orderShopifyAdapter;
        this.items = list;
        this.order = order;
    }

    @Override
    public final void onClick(View view) {
        OrderShopifyAdapter orderShopifyAdapter = this.adapter;
        List list = this.items;
        f6 order = this.order;
        // A null or empty list, or a first item with no tracking yet, does nothing.
        if (list != null && list.size() > 0 && ((g4) list.get(0)).l().size() > 0) {
            // The same value is read twice, once for the tracker and once for the intent, and the
            // tracker records it before the screen opens.
            RecentTracker.getInstance().track(order, ((l4) ((g4) list.get(0)).l().get(0)).l());
            Intent intent = new Intent(orderShopifyAdapter.context, CommonOrderTrackInfoActivity.class);
            intent.putExtra("trackingUrl", ((l4) ((g4) list.get(0)).l().get(0)).l());
            orderShopifyAdapter.context.startActivity(intent);
        }
    }
}
