/*
 * Drives the checkout's shipping step through a chain of asynchronous calls. onCreateView restores
 * the saved delivery type and e-mail, then starts loadCheckouts. Its result is stored in the
 * shared volatile checkout field, and showCheckout and showOptions draw it on the UI thread.
 * Delivery options come from the checkout itself; pick-up options come from a separately requested
 * location list cached in pickUpLocations. Both kinds are radio buttons whose tag holds the handle
 * that selectedHandle reads back. On continue, the shipping line is set only after any needed
 * e-mail update succeeds, and each successful mutation replaces checkout.
 */
package com.belrito.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.theme2.R;

import java.util.ArrayList;
import java.util.List;

import app.base.callbacks.ShippingErrorDialogRunnable;
import app.base.callbacks.ShippingLoadCallback;
import app.base.callbacks.ShippingRetryRunnable;
import app.base.callbacks.ShippingSaveRunnable;
import app.data.model.PickUpLocation;
import app.evdavo.util.AppUtils;
import app.helper.CategoryRequestHelper;
import app.service.DeliveryOptionsErrorListener;
import app.service.DeliveryOptionsListener;
import app.service.ResultCallback;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

/**
 * Checkout shipping step: the checkout's e-mail (checkoutEmailUpdateV2), the delivery address chosen in the
 * basket (checkoutShippingAddressUpdateV2) and, for delivery, a shipping rate of the storefront's or, for pick-up,
 * one of the shop's pick-up locations (its handle is the shipping line's, checkoutShippingLineUpdate). The web view
 * shows the checkout's own page. Continue posts the "shipping" event.
 */
public class CommonShippingFragment extends BaseFragment {
    /** The saved checkoutDeliveryType: delivery to the address, or pick-up at a location. */
    public static final short DELIVERY = 0;
    public static final short PICK_UP = 1;
    public View continueButton;
    public EditText emailInput;
    /**
     * True when the checkout's e-mail equals the trimmed input as last shown; onContinue skips the
     * e-mail mutation only while this holds and the text still matches.
     */
    public boolean emailSaved;
    public WebView webView;
    public RadioGroup ratesGroup;
    public RadioGroup deliveryTypeGroup;
    /**
     * Cache of fetched locations; while it is non-empty, loadPickUpLocations redraws from it
     * without a request, so an empty answer leads to a new request on each switch to pick-up.
     */
    public List<PickUpLocation> pickUpLocations = new ArrayList<>();
    /**
     * Created on the first location request and reused after that.
     */
    public RequestQueue requestQueue;
    public TextView addressText;
    /**
     * Written from network callbacks and read on the UI thread; it stays null until the first
     * successful load, which onContinue and the type listener check before using it.
     */
    public volatile c.w.a.g0 checkout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_shipping, container, false);
        emailInput = view.findViewById(R.id.shippingEmailEt);
        addressText = view.findViewById(R.id.shippingAddressTv);
        ratesGroup = view.findViewById(R.id.shippingRatesRg);
        deliveryTypeGroup = view.findViewById(R.id.shippingTypeRg);
        // Any stored value other than PICK_UP, including a missing one, selects delivery.
        deliveryTypeGroup.check(BelritoApplication.app.preferences.getInt("checkoutDeliveryType", DELIVERY) == PICK_UP
                ? R.id.shippingPickUpRb : R.id.shippingDeliveryRb);
        // Persists each change, but redraws only once a checkout has loaded, since the delivery
        // branch of showOptions reads it.
        deliveryTypeGroup.setOnCheckedChangeListener((group, checkedId) -> {
            AppUtils.saveCheckoutDeliveryType(isPickUp() ? PICK_UP : DELIVERY);
            if (checkout != null) {
                showOptions();
            }
        });
        continueButton = view.findViewById(R.id.shippingContinueBtn);
        webView = view.findViewById(R.id.shippingWv);
        emailInput.setText(BelritoApplication.app.preferences.getString("email", ""));
        continueButton.setOnClickListener(v -> onContinue());
        // Starts the load as soon as the view exists; setBusy(true) inside it disables continue
        // while the load runs.
        loadCheckouts();
        return view;
    }

    /**
     * Falls back to the application context once the fragment is detached, so late callbacks can
     * still build views and the request queue.
     */
    public Context getSafeContext() {
        return getContext() != null ? getContext() : BelritoApplication.app;
    }

    private void setBusy(boolean busy) {
        continueButton.setEnabled(!busy);
        // The progress overlay is only toggled when the host is the checkout activity; in any
        // other host only the button changes.
        if (getActivity() instanceof CommonCheckoutActivity) {
            ((CommonCheckoutActivity) getActivity()).progressLayout.setVisibility(busy ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * When the fragment has no activity, the task is dropped without running.
     */
    private void onUi(Runnable task) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(task);
        }
    }

    /**
     * Before the first load, the id is taken from the application-wide checkout instead.
     */
    private String checkoutId() {
        return checkout != null ? checkout.getId().a : BelritoApplication.app.checkout.getId().a;
    }

    /** Reads the basket's checkout; sets the address chosen in the basket first when it ships to another. A failure offers retry. */
    public void loadCheckouts() {
        setBusy(true);
        // Stores a successful result, then hands control to the UI thread: showCheckout draws the
        // checkout, or ShippingRetryRunnable handles the failure.
        ResultCallback loaded = (ok, args) -> {
            if (ok) {
                checkout = (c.w.a.g0) args[0];
            }
            onUi(ok ? this::showCheckout : new ShippingRetryRunnable(this));
        };
        // The address mutation runs only if the fetched checkout requires shipping, a basket
        // address is selected, and its written form differs from the checkout's; otherwise the
        // fetch result goes straight to loaded. With the same address on both sides the strings
        // are equal, so no mutation is sent.
        CategoryRequestHelper.fetchCheckout(checkoutId(), (ok, args) -> {
            c.w.a.y4 address = BelritoApplication.app.selectedAddress;
            // A failed fetch yields null, which skips the comparison and forwards the failure as
            // it came.
            c.w.a.g0 found = ok ? (c.w.a.g0) args[0] : null;
            if (found != null && Boolean.TRUE.equals(found.c("requiresShipping")) && address != null
                    && !written(address).equals(written((c.w.a.y4) found.c("shippingAddress")))) {
                CategoryRequestHelper.updateCheckout("checkoutShippingAddressUpdateV2", checkoutId(), ",shippingAddress:" + written(address), loaded);
            } else {
                loaded.onResult(ok, args);
            }
        });
    }

    /** The address as the mutation writes it ("" for none), to tell whether the checkout has it already. */
    private static String written(c.w.a.y4 address) {
        // Compares addresses by their written mutation input rather than by object; a null address
        // writes an empty string.
        StringBuilder input = new StringBuilder();
        if (address != null) {
            CategoryRequestHelper.addressInput(address).a(input);
        }
        return input.toString();
    }

    /** The checkout's e-mail, address and delivery choices. */
    public void showCheckout() {
        setBusy(false);
        // Fills the box from the checkout only when it is still empty, so a stored or typed e-mail
        // wins.
        if (String.valueOf(emailInput.getText()).isEmpty() && checkout.c("email") != null) {
            emailInput.setText((String) checkout.c("email"));
        }
        // Compared with the trimmed text, so surrounding spaces alone do not count as a change.
        emailSaved = checkout.c("email") != null && checkout.c("email").equals(String.valueOf(emailInput.getText()).trim());
        c.w.a.y4 address = (c.w.a.y4) checkout.c("shippingAddress");
        addressText.setText(address == null ? "" : getString(R.string.checkout_shipping_to, address.l() + ", " + address.n()));
        showOptions();
        // The web view is loaded last, after the options are drawn.
        webView.loadUrl((String) checkout.c("webUrl"));
    }

    public boolean isPickUp() {
        return deliveryTypeGroup.getCheckedRadioButtonId() == R.id.shippingPickUpRb;
    }

    /** Delivery: the checkout's shipping rates (the one in use checked); pick-up: the shop's locations. */
    public void showOptions() {
        // Cleared in both branches, so options of the other type never linger.
        ratesGroup.removeAllViews();
        if (isPickUp()) {
            loadPickUpLocations();
            return;
        }
        // If either part is missing, the loop adds nothing and nothing is checked; when shipping
        // is required, onContinue then asks for a rate.
        c.w.b.a.a available = (c.w.b.a.a) checkout.c("availableShippingRates");
        c.w.a.v8 line = (c.w.a.v8) checkout.c("shippingLine");
        List rates = available == null ? null : (List) available.c("shippingRates");
        for (int i = 0; rates != null && i < rates.size(); i++) {
            c.w.a.v8 rate = (c.w.a.v8) rates.get(i);
            // The option matching the checkout's current shipping line is checked, so an earlier
            // choice survives a reload.
            addOption(rate.l(), rate.c("title") + "  " + rate.m().l() + " " + rate.m().m(), line != null && rate.l().equals(line.l()));
        }
    }

    private void addOption(String handle, String text, boolean checked) {
        RadioButton button = new RadioButton(getSafeContext());
        // A generated id lets the RadioGroup track the button, and the tag carries the handle that
        // selectedHandle returns.
        button.setId(View.generateViewId());
        button.setTag(handle);
        button.setText(text);
        ratesGroup.addView(button);
        if (checked) {
            ratesGroup.check(button.getId());
        }
    }

    /**
     * The pick-up locations from the delivery-options endpoint (a setting) with Volley, fetched once; the saved one
     * is checked. A failure offers retry.
     */
    public void loadPickUpLocations() {
        // Used for both the cached and the network result; it redraws only if pick-up is still
        // selected, because the user may have switched back to delivery during the request.
        ResultCallback shown = (ok, args) -> {
            setBusy(false);
            if (!ok) {
                new ShippingRetryRunnable(this).run();
            } else if (isPickUp()) {
                ratesGroup.removeAllViews();
                // Fills the cache from a network result, so later calls skip the request.
                pickUpLocations = (List<PickUpLocation>) args[0];
                for (PickUpLocation location : pickUpLocations) {
                    addOption(location.getHandle(), location.getAddress().getFormatted(),
                            location.getHandle().equals(AppUtils.getSelectedPickUpHandle()));
                }
            }
        };
        // The cached list is served synchronously; shown also clears the busy state here.
        if (!pickUpLocations.isEmpty()) {
            shown.onResult(true, pickUpLocations);
            return;
        }
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getSafeContext());
        }
        setBusy(true);
        // The endpoint address is a string resource; both listeners are given shown to report
        // back.
        requestQueue.add(new JsonObjectRequest(Request.Method.GET, getString(R.string.storefront_delivery_options_url), null,
                new DeliveryOptionsListener(shown), new DeliveryOptionsErrorListener(shown)));
    }

    /** The checked rate's or pick-up location's handle, or null. */
    public String selectedHandle() {
        // With nothing checked the id is -1 (View.NO_ID), for which findViewById returns null.
        View checked = ratesGroup.findViewById(ratesGroup.getCheckedRadioButtonId());
        return checked == null ? null : (String) checked.getTag();
    }

    private boolean requiresShipping() {
        // A missing flag counts as no shipping required.
        return Boolean.TRUE.equals(checkout.c("requiresShipping"));
    }

    /** Continue: the chosen pick-up location kept, the e-mail set first when it changed, then the shipping line. */
    public void onContinue() {
        // Without a loaded checkout, continue retries the load instead.
        if (checkout == null) {
            loadCheckouts();
            return;
        }
        // When shipping is required, both an address and a chosen option are needed; the message
        // names what is missing, checking the address first.
        if (requiresShipping() && (checkout.c("shippingAddress") == null || selectedHandle() == null)) {
            new ShippingErrorDialogRunnable(this, new Object[]{getString(checkout.c("shippingAddress") == null
                    ? R.string.checkout_no_address : isPickUp() ? R.string.checkout_choose_pick_up : R.string.checkout_choose_rate)}).run();
            return;
        }
        // Saves the location whose handle is checked, and only in pick-up mode.
        for (PickUpLocation location : pickUpLocations) {
            if (isPickUp() && location.getHandle().equals(selectedHandle())) {
                AppUtils.savePickUpLocation(location);
            }
        }
        setBusy(true);
        String email = String.valueOf(emailInput.getText()).trim();
        if (!emailSaved || !email.equals(checkout.c("email"))) {
            CategoryRequestHelper.updateCheckout("checkoutEmailUpdateV2", checkoutId(), ",email:" + CategoryRequestHelper.quote(email),
                    new EmailUpdateCallback(this));
        } else {
            updateShippingLine();
        }
    }

    /** Sets the chosen rate on the checkout (none needed without shipping); ShippingLoadCallback ends the step. */
    public void updateShippingLine() {
        ShippingLoadCallback done = new ShippingLoadCallback(this);
        // With no shipping required, no mutation is sent and done receives success with no
        // arguments.
        if (!requiresShipping()) {
            done.onResult(true, null);
            return;
        }
        // In pick-up mode the checked location's handle is sent as the rate handle.
        CategoryRequestHelper.updateCheckout("checkoutShippingLineUpdate", checkoutId(),
                ",shippingRateHandle:" + CategoryRequestHelper.quote(selectedHandle()), (ok, args) -> {
                    if (ok) {
                        // Stores the updated checkout before done sees the result.
                        checkout = (c.w.a.g0) args[0];
                    }
                    done.onResult(ok, args);
                });
    }

    /** Result of the e-mail update: ShippingSaveRunnable keeps it (or shows the error), then the shipping line. */
    public static class EmailUpdateCallback implements ResultCallback {
        public final CommonShippingFragment fragment;

        public EmailUpdateCallback(CommonShippingFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResult(boolean success, Object... args) {
            if (success) {
                // Replaces the checkout on the callback's own thread, before either UI task runs.
                fragment.checkout = (c.w.a.g0) args[0];
            }
            // On failure, the arguments are passed on only when they carry a non-null first
            // element; success passes null.
            fragment.onUi(new ShippingSaveRunnable(this, success, success || args == null || args.length == 0 || args[0] == null ? null : args));
            if (success) {
                // Queued after the save runnable, so on the UI thread it runs after it.
                fragment.onUi(fragment::updateShippingLine);
            }
        }
    }
}
