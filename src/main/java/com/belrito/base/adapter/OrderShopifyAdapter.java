/*
 * Shows orders held as c.w.a.f6 objects, reading their fields by name through c, and wires each
 * row's buttons to click listeners that are given this adapter. A reorder collects the order's
 * sellable lines and the products they belong to. It then fetches those products one after another
 * through MenuLoader.fetchProduct, adds the lines to the basket on the UI thread and reports the
 * outcome to an OrderBasketCallback.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import app.service.MenuLoader;
import app.ui.image.OrderBasketCallback;
import app.ui.image.OrderDeleteClickListener;
import app.ui.image.OrderRefreshClickListener;
import app.ui.image.OrderTrackingClickListener;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonOrderTrackInfoActivity;
import com.belrito.theme2.R;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The signed-in customer's orders (number, date, total, status). A tap opens the order's status page,
 * "track" the first tracking link, "reorder" puts the order's lines in the basket and opens it.
 */
public class OrderShopifyAdapter extends RecyclerView.Adapter<OrderShopifyAdapter.OrderHolder> {
    public final Context context;
    public final View progressView;
    /**
     * Rows in display order; getItemCount and onBindViewHolder read this list directly, so a
     * change to it only shows after a notify call.
     */
    public final List<c.w.a.f6> orders = new ArrayList<>();

    public OrderShopifyAdapter(Context context, View progressView) {
        this.context = context;
        this.progressView = progressView;
    }

    @NonNull
    @Override
    public OrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OrderHolder holder, int position) {
        c.w.a.f6 order = orders.get(position);
        holder.number.setText("#" + order.c("orderNumber"));
        Object processed = order.c("processedAt");
        // Shows at most the first 10 characters of processedAt as the date: a 25-character value
        // is cut to 10, a 6-character one is shown whole, and a missing one leaves the field
        // empty.
        holder.date.setText(processed != null ? String.valueOf(processed).substring(0, Math.min(10, String.valueOf(processed).length())) : "");
        c.w.b.a.a total = (c.w.b.a.a) order.c("totalPriceV2");
        holder.total.setText(total != null ? total.c("amount") + " " + total.c("currencyCode") : "");
        holder.status.setText(String.valueOf(order.c("fulfillmentStatus")));
        List fulfillments = (List) order.c("successfulFulfillments");
        // The track button shows only when there is a first fulfillment whose l() list is not
        // empty and whose first entry's l() is not null; its listener is set either way.
        boolean tracked = fulfillments != null && !fulfillments.isEmpty()
                && !((c.w.a.g4) fulfillments.get(0)).l().isEmpty() && ((c.w.a.g4) fulfillments.get(0)).l().get(0).l() != null;
        holder.track.setVisibility(tracked ? View.VISIBLE : View.GONE);
        holder.track.setOnClickListener(new OrderTrackingClickListener(this, fulfillments, order));
        holder.reorder.setOnClickListener(new OrderRefreshClickListener(this, order));
        holder.itemView.setOnClickListener(new OrderDeleteClickListener(this, order));
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /** Opens the order's status page (the Storefront API has no cancel). */
    public void onOrderClick(c.w.a.f6 order) {
        Object url = order.c("statusUrl");
        if (url == null) return;
        Intent intent = new Intent(context, CommonOrderTrackInfoActivity.class);
        intent.putExtra("trackingUrl", String.valueOf(url));
        context.startActivity(intent);
    }

    /**
     * Reorder: the order's available lines are added to the basket once their products are fetched
     * again from the storefront (the basket shows stored products); OrderBasketCallback then hides the
     * progress and opens the basket, or only hides it when nothing could be added.
     */
    public void onReorderClick(c.w.a.f6 order) {
        progressView.setVisibility(View.VISIBLE);
        LinkedHashMap<String, Integer> lines = new LinkedHashMap<>();
        ArrayList<c.w.b.a.e_2> products = new ArrayList<>();
        c.w.b.a.a connection = (c.w.b.a.a) order.c("lineItems");
        List edges = connection != null ? (List) connection.c("edges") : null;
        // A missing lineItems connection or edges list gives an empty loop, so lines stays empty
        // and fetchThenAdd reports false at once.
        for (Object edge : edges != null ? edges : new ArrayList<>()) {
            c.w.b.a.a line = (c.w.b.a.a) ((c.w.b.a.a) edge).c("node");
            c.w.b.a.a variant = line != null ? (c.w.b.a.a) line.c("variant") : null;
            // Lines without a variant and variants marked unavailable are skipped; a missing
            // availableForSale value counts as available.
            if (variant == null || Boolean.FALSE.equals(variant.c("availableForSale"))) continue;
            Object quantity = line.c("quantity");
            // Lines of the same variant have their quantities summed, so 2 and 1 give 3; a
            // quantity that is not an Integer counts as 1.
            lines.merge(((c.w.b.a.e_2) variant.c("id")).a, quantity instanceof Integer ? (Integer) quantity : 1, Integer::sum);
            c.w.b.a.e_2 productId = (c.w.b.a.e_2) ((c.w.b.a.a) variant.c("product")).c("id");
            // Each product is fetched once even when several lines share it, in the order it was
            // first met.
            if (!products.contains(productId)) products.add(productId);
        }
        fetchThenAdd(products, 0, lines);
    }

    /**
     * Fetches one product per step and recurses with index + 1 from that fetch's callback, so the
     * basket is only touched after every fetch succeeded. A failed fetch ends the chain with false
     * and nothing is added. Empty lines is checked first, so an order with nothing to add fetches
     * nothing.
     */
    private void fetchThenAdd(List<c.w.b.a.e_2> products, int index, Map<String, Integer> lines) {
        OrderBasketCallback done = new OrderBasketCallback(this);
        if (lines.isEmpty()) {
            done.onResult(false);
        } else if (index < products.size()) {
            MenuLoader.fetchProduct(products.get(index), ok -> {
                if (ok) fetchThenAdd(products, index + 1, lines);
                else done.onResult(false);
            });
        } else {
            ((android.app.Activity) context).runOnUiThread(() -> {
                for (Map.Entry<String, Integer> line : lines.entrySet()) {
                    // Adds in the order the variants were first met, each with its summed
                    // quantity.
                    BelritoApplication.instance.addToCart(line.getKey(), line.getValue());
                }
                done.onResult(true);
            });
        }
    }

    public static class OrderHolder extends RecyclerView.ViewHolder {
        public final TextView number, date, total, status;
        public final View track, reorder;

        public OrderHolder(View view) {
            super(view);
            number = view.findViewById(R.id.orderNumberTv);
            date = view.findViewById(R.id.orderDateTv);
            total = view.findViewById(R.id.orderTotalTv);
            status = view.findViewById(R.id.orderStatusTv);
            track = view.findViewById(R.id.orderTrackButton);
            reorder = view.findViewById(R.id.orderReorderButton);
        }
    }
}
