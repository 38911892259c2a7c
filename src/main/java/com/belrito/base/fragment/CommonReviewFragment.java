/*
 * Shows a checkout for review and then pays it. load fetches the checkout, sends its line nodes to
 * ReviewItemsCallback, and sends its shipping line to ReviewDataCallback, or runs
 * ReviewLoadedRunnable when there is none. showCheckout then shows the rate and the amount due.
 * The pay button runs submit, which hands the address to ReviewSubmitCallback.
 * updateShippingAddress chains two checkout updates, address then rate handle, and posts a
 * "review" event when both succeed. pay completes the checkout with a card payment, and its result
 * leads to onPaid or to fail. setBusy disables the pay button and shows the host checkout
 * activity's progress while each step runs.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.theme2.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import app.base.callbacks.ReviewDataCallback;
import app.base.callbacks.ReviewErrorRunnable;
import app.base.callbacks.ReviewItemsCallback;
import app.base.callbacks.ReviewLoadedRunnable;
import app.base.callbacks.ReviewSubmitCallback;
import app.events.EventPoster;
import app.evdavo.util.AlertDialogBuilder;
import app.helper.CategoryRequestHelper;
import app.service.CheckoutCompleteHandler;

/**
 * Checkout review step and card payment: the checkout's lines, shipping rate and amount due; pay sets the
 * shipping address and rate again (ReviewSubmitCallback -> updateShippingAddress), then completes the checkout with
 * checkoutCompleteWithCreditCardV2 as a test payment (the storefront takes test payments only).
 */
public class CommonReviewFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public TextView shippingText;
    public TextView totalText;
    public View payButton;
    /**
     * Written from request callbacks and read on the UI thread, hence volatile; each successful
     * fetch or update replaces it with the returned checkout.
     */
    public volatile c.w.a.g0 checkout;
    public c.w.a.v8 currentItem;
    public String currentItemId;
    public boolean shippingRequired;
    /**
     * "" means no shipping rate is chosen; submit refuses to go on when shipping is required and
     * this is still empty.
     */
    public String selectedHandle = "";
    /**
     * Set in submit and again in updateShippingAddress; pay uses it as the payment's billing
     * address.
     */
    public c.w.a.f5 billingAddress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_review, container, false);
        recyclerView = view.findViewById(R.id.reviewLinesRv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        shippingText = view.findViewById(R.id.reviewShippingTv);
        totalText = view.findViewById(R.id.reviewTotalTv);
        payButton = view.findViewById(R.id.reviewPayBtn);
        payButton.setOnClickListener(v -> submit());
        load();
        return view;
    }

    private void setBusy(boolean busy) {
        payButton.setEnabled(!busy);
        if (getActivity() instanceof CommonCheckoutActivity) {
            ((CommonCheckoutActivity) getActivity()).progressLayout.setVisibility(busy ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Before the first load it falls back to the app-wide checkout; after that it uses the one
     * loaded here.
     */
    private String checkoutId() {
        return checkout != null ? checkout.getId().a : BelritoApplication.app.checkout.getId().a;
    }

    /** The checkout: its lines to the list, its shipping line to ReviewDataCallback. */
    public void load() {
        setBusy(true);
        CategoryRequestHelper.fetchCheckout(checkoutId(), (ok, args) -> {
            if (!ok) {
                new ReviewDataCallback(this).onResult(false, args);
                return;
            }
            checkout = (c.w.a.g0) args[0];
            // A missing requiresShipping value counts as false.
            shippingRequired = Boolean.TRUE.equals(checkout.c("requiresShipping"));
            c.w.a.v8 line = (c.w.a.v8) checkout.c("shippingLine");
            // selectedHandle takes the line's l() value, or "" when the checkout has no shipping
            // line yet.
            selectedHandle = line == null ? "" : line.l();
            List lines = new ArrayList();
            // Flattens the checkout's edges to their nodes; ItemAdapter reads quantity and title
            // from each node.
            for (Object edge : (List) checkout.o().c("edges")) {
                lines.add(((c.w.b.a.a) edge).c("node"));
            }
            new ReviewItemsCallback(this).onResult(true, lines);
            // A shipping line goes to ReviewDataCallback as a one-element list; without one,
            // ReviewLoadedRunnable runs on the UI thread, and only if the fragment is still
            // attached.
            if (line != null) {
                new ReviewDataCallback(this).onResult(true, new Object[]{Collections.singletonList(line)});
            } else if (getActivity() != null) {
                getActivity().runOnUiThread(new ReviewLoadedRunnable(this));
            }
        });
    }

    /** The shipping rate and the amount due. */
    public void showCheckout() {
        setBusy(false);
        // Shows the rate's title, two spaces, then currentItem.m().l() and currentItem.m().m()
        // joined by a space; it is blank when no rate is current.
        shippingText.setText(currentItem == null ? "" : currentItem.c("title") + "  " + currentItem.m().l() + " " + currentItem.m().m());
        c.w.b.a.a due = (c.w.b.a.a) checkout.c("paymentDueV2");
        totalText.setText(getString(R.string.checkout_total, due.c("amount"), due.c("currencyCode")));
    }

    public void showError(String message) {
        setBusy(false);
        // A null message falls back to the generic error text.
        new AlertDialogBuilder(getContext()).showMessage(message != null ? message : getString(R.string.ann_error_has_occured),
                getString(R.string.button_title_ok), null, true);
    }

    /** Pay: the checkout's shipping address (and rate) set again through ReviewSubmitCallback, which ends with "review". */
    public void submit() {
        // The checkout's own shipping address takes priority; the app's selected address is used
        // only when the checkout has none.
        c.w.a.y4 address = (c.w.a.y4) checkout.c("shippingAddress");
        if (address == null) {
            address = BelritoApplication.app.selectedAddress;
        }
        // With shipping required and an empty handle, an error is shown and nothing is sent. A
        // missing address always stops here, even when no shipping is required.
        if (address == null || (shippingRequired && selectedHandle.isEmpty())) {
            showError(getString(R.string.checkout_no_address));
            return;
        }
        setBusy(true);
        c.w.a.f5[] holder = new c.w.a.f5[1];
        // Set before the updates start, so pay has a billing address even if ReviewSubmitCallback
        // changes nothing.
        billingAddress = CategoryRequestHelper.addressInput(address);
        // Passes the current rate's m() as the price, or null when no rate is current.
        new ReviewSubmitCallback(this, holder, checkout.getId(), currentItem == null ? null : currentItem.m(), selectedHandle)
                .onResult(true, new Object[]{address});
    }

    /** Sets the shipping address, then the rate by handle; "review" when both hold. price: the rate's price as shown. */
    public void updateShippingAddress(c.w.b.a.e_2 checkoutId, c.w.a.u5 price, String handle, c.w.a.f5 address) {
        // The address sent as the shipping address also becomes the billing address used by pay.
        billingAddress = address;
        StringBuilder input = new StringBuilder(",shippingAddress:");
        address.a(input);
        // The rate update is sent only from the address update's success branch, so a failed
        // address update never sends a rate, and each failure goes through fail.
        CategoryRequestHelper.updateCheckout("checkoutShippingAddressUpdateV2", checkoutId.a, input.toString(), (ok, args) -> {
            if (!ok) {
                fail(args);
                return;
            }
            CategoryRequestHelper.updateCheckout("checkoutShippingLineUpdate", checkoutId.a,
                    ",shippingRateHandle:" + CategoryRequestHelper.quote(handle), (lineOk, lineArgs) -> {
                        if (lineOk) {
                            // The checkout returned by the rate update replaces the held one, so
                            // pay reads the updated paymentDueV2.
                            checkout = (c.w.a.g0) lineArgs[0];
                            EventPoster.post("review", org.greenrobot.eventbus.EventBus.getDefault());
                        } else {
                            fail(lineArgs);
                        }
                    });
        });
    }

    /**
     * Errors are shown on the UI thread through ReviewErrorRunnable; they are dropped once the
     * fragment has no activity.
     */
    private void fail(Object[] args) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new ReviewErrorRunnable(this, args));
        }
    }

    /** Completes the checkout with a test card payment of the amount due (CheckoutCompleteHandler reads the answer). */
    public void pay() {
        setBusy(true);
        c.w.b.a.a due = (c.w.b.a.a) checkout.c("paymentDueV2");
        // The amount and currency are taken from the checkout's paymentDueV2, and each call to pay
        // makes a fresh random UUID.
        c.w.a.q2 payment = new c.w.a.q2((String) due.c("amount"), (String) due.c("currencyCode"), UUID.randomUUID().toString(), billingAddress, "test-card");
        c.w.b.a.e_2 id = checkout.getId();
        ((c.w.a.x9.f) BelritoApplication.app.getGraphClient().d(CategoryRequestHelper.buildCheckoutMutation(id, payment)))
                .d(new CheckoutCompleteHandler(id, payment, (ok, args) -> {
                    // On failure args[0] holds the error text; on success the returned object's
                    // errorMessage is checked. Only ok with a null errorMessage reaches onPaid.
                    String error = !ok ? (String) args[0] : (String) ((c.w.a.v6) args[0]).c("errorMessage");
                    if (error != null || !ok) {
                        fail(new Object[]{error});
                    } else if (getActivity() != null) {
                        getActivity().runOnUiThread(this::onPaid);
                    }
                }));
    }

    /** Paid: the basket, checkout and discount start over; the screen closes after the message. */
    public void onPaid() {
        setBusy(false);
        // Iterates over a copy of the keys, so changes setCartQuantity makes to the cart map
        // cannot disturb the loop; every line is set to quantity 0.
        for (String variantId : new ArrayList<>(BelritoApplication.app.getCartItems().keySet())) {
            BelritoApplication.app.setCartQuantity(variantId, 0);
        }
        // Clearing the app-wide checkout and discount means the next checkout starts fresh with no
        // discount code.
        BelritoApplication.app.checkout = null;
        BelritoApplication.app.discountApplied = false;
        BelritoApplication.app.setDiscountCode("");
        BelritoApplication.app.saveDiscountCode("");
        app.evdavo.util.AppUtils.clearCheckout();
        new AlertDialogBuilder(getContext()).showMessage(getString(R.string.checkout_paid), getString(R.string.button_title_ok),
                () -> { if (getActivity() != null) getActivity().finish(); }, false);
    }

    /** The checkout's lines: title and quantity. */
    public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List items;

        public ItemAdapter(List items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // setPadding takes pixels, so each row gets 8 px above and below.
            row.setPadding(0, 8, 0, 8);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Each row reads like "2 x Mug", built from the node's quantity and title.
            c.w.b.a.a item = (c.w.b.a.a) items.get(position);
            ((TextView) holder.itemView).setText(item.c("quantity") + " x " + item.c("title"));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
