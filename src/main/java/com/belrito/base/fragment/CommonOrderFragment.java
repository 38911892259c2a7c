/*
 * Shows the signed-in customer's orders, up to 50 and newest first by processed date, using a
 * storefront customer query authorised by the access token. showResult is the single place the
 * list and its empty text are updated. It is called directly when there is no token, and otherwise
 * from the query callback on the UI thread. A null order list means the request failed: it is
 * reported through ErrorReporter and shown as a load failure, while an empty list shows the "no
 * orders" text.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.data.model.Customer;
import app.evdavo.util.ProductRepository;
import app.service.ErrorReporter;
import app.service.OrderFields;
import c.w.a.Storefront;
import com.belrito.BelritoApplication;
import com.belrito.base.adapter.OrderShopifyAdapter;
import com.belrito.theme2.R;
import io.realm.Realm;
import java.util.ArrayList;
import java.util.List;

/**
 * The menu's "order" page: the signed-in customer's orders, newest first, from the storefront
 * (customer{orders} with the OrderFields selection) in an OrderShopifyAdapter.
 */
public class CommonOrderFragment extends BaseFragment {
    public RecyclerView orderRecycler;
    public TextView emptyTv;
    public View progressView;
    public OrderShopifyAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_order, container, false);
        orderRecycler = view.findViewById(R.id.orderRecycler);
        emptyTv = view.findViewById(R.id.orderEmptyTv);
        progressView = view.findViewById(R.id.orderProgress);
        // The adapter gets the progress view as well, which showResult also hides.
        adapter = new OrderShopifyAdapter(getActivityContext(), progressView);
        orderRecycler.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        orderRecycler.setAdapter(adapter);
        loadOrders();
        return view;
    }

    public void loadOrders() {
        Customer customer = ProductRepository.getCustomer(Realm.getDefaultInstance());
        String token = customer != null ? customer.accessToken : null;
        if (token == null) {
            // Without a token no request is sent; the list is emptied and the login text shown.
            showResult(null, R.string.order_login_first);
            return;
        }
        // The orders selection is appended to c.a: the first 50 orders, reversed on PROCESSED_AT
        // so the newest come first, with each edge's node carrying the fields OrderFields writes.
        c.w.a.a8 query = Storefront.query(root -> root.d(token, c -> {
            c.b("orders");
            c.a.append("(first:50,reverse:true,sortKey:PROCESSED_AT){edges{node{");
            OrderFields.INSTANCE.writeFields(new c.w.a.p6(c.a));
            c.a.append("}}}");
        }));
        ((c.w.a.x9.f) BelritoApplication.instance.getGraphClient().c(query)).d(response -> {
            // orders stays null unless the response holds a customer with an orders connection. A
            // customer with no orders gives an empty edges list, so orders becomes empty and the
            // "none" text is shown instead of the failure text.
            List<c.w.a.f6> orders = null;
            if (response instanceof c.w.a.b.b_2 && !((c.w.a.b.b_2) response).a.a) {
                c.w.b.a.a root = (c.w.b.a.a) ((c.w.a.b.b_2) response).a.b;
                c.w.b.a.a cust = root != null ? (c.w.b.a.a) root.c("customer") : null;
                c.w.b.a.a connection = cust != null ? (c.w.b.a.a) cust.c("orders") : null;
                if (connection != null) {
                    orders = new ArrayList<>();
                    for (Object edge : (List) connection.c("edges")) {
                        orders.add((c.w.a.f6) ((c.w.b.a.a) edge).c("node"));
                    }
                }
            }
            if (orders == null) {
                ErrorReporter.report(query, response, "Shopify", "getCustomerOrders", null);
            }
            // An effectively final copy so the UI lambda can capture it.
            List<c.w.a.f6> result = orders;
            // With no host activity the result is dropped and the progress view stays as it was.
            if (getHostActivity() != null) {
                getHostActivity().runOnUiThread(() -> showResult(result, result == null ? R.string.order_load_failed : R.string.order_none));
            }
            return kotlin.Unit.INSTANCE;
        });
    }

    /**
     * Replaces the adapter's list rather than adding to it. The text is always set but is only
     * visible when the list ends up empty.
     */
    private void showResult(List<c.w.a.f6> orders, int emptyText) {
        progressView.setVisibility(View.GONE);
        adapter.orders.clear();
        if (orders != null) adapter.orders.addAll(orders);
        adapter.notifyDataSetChanged();
        emptyTv.setText(emptyText);
        emptyTv.setVisibility(adapter.orders.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
