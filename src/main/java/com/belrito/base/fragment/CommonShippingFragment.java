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

import java.util.List;

import app.base.callbacks.ShippingErrorDialogRunnable;
import app.base.callbacks.ShippingLoadCallback;
import app.base.callbacks.ShippingRetryRunnable;
import app.base.callbacks.ShippingSaveRunnable;
import app.helper.CategoryRequestHelper;
import app.service.ResultCallback;

/**
 * Checkout shipping step (E5): the checkout's e-mail (checkoutEmailUpdateV2), the delivery address chosen in the
 * basket (checkoutShippingAddressUpdateV2) and a shipping rate of the storefront's
 * (checkoutShippingLineUpdate). The web view shows the checkout's own page. Continue posts the "shipping" event.
 */
public class CommonShippingFragment extends BaseFragment {
    public View continueButton;
    public EditText emailInput;
    public boolean emailSaved;
    public WebView webView;
    public RadioGroup ratesGroup;
    public TextView addressText;
    public volatile c.w.a.g0 checkout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_shipping, container, false);
        emailInput = view.findViewById(R.id.shippingEmailEt);
        addressText = view.findViewById(R.id.shippingAddressTv);
        ratesGroup = view.findViewById(R.id.shippingRatesRg);
        continueButton = view.findViewById(R.id.shippingContinueBtn);
        webView = view.findViewById(R.id.shippingWv);
        emailInput.setText(BelritoApplication.app.preferences.getString("email", ""));
        continueButton.setOnClickListener(v -> onContinue());
        loadCheckouts();
        return view;
    }

    public Context getSafeContext() {
        return getContext() != null ? getContext() : BelritoApplication.app;
    }

    private void setBusy(boolean busy) {
        continueButton.setEnabled(!busy);
        if (getActivity() instanceof CommonCheckoutActivity) {
            ((CommonCheckoutActivity) getActivity()).progressLayout.setVisibility(busy ? View.VISIBLE : View.GONE);
        }
    }

    private void onUi(Runnable task) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(task);
        }
    }

    private String checkoutId() {
        return checkout != null ? checkout.getId().a : BelritoApplication.app.checkout.getId().a;
    }

    /** Reads the basket's checkout; sets the address chosen in the basket first when it ships. A failure offers retry. */
    public void loadCheckouts() {
        setBusy(true);
        ResultCallback loaded = (ok, args) -> {
            if (ok) {
                checkout = (c.w.a.g0) args[0];
            }
            onUi(ok ? this::showCheckout : new ShippingRetryRunnable(this));
        };
        CategoryRequestHelper.fetchCheckout(checkoutId(), (ok, args) -> {
            c.w.a.y4 address = BelritoApplication.app.selectedAddress;
            c.w.a.g0 found = ok ? (c.w.a.g0) args[0] : null;
            if (found != null && Boolean.TRUE.equals(found.c("requiresShipping")) && address != null) {
                StringBuilder input = new StringBuilder(",shippingAddress:");
                CategoryRequestHelper.addressInput(address).a(input);
                CategoryRequestHelper.updateCheckout("checkoutShippingAddressUpdateV2", checkoutId(), input.toString(), loaded);
            } else {
                loaded.onResult(ok, args);
            }
        });
    }

    /** The checkout's e-mail, address and rates (the one in use checked). */
    public void showCheckout() {
        setBusy(false);
        if (String.valueOf(emailInput.getText()).isEmpty() && checkout.c("email") != null) {
            emailInput.setText((String) checkout.c("email"));
        }
        emailSaved = checkout.c("email") != null && checkout.c("email").equals(String.valueOf(emailInput.getText()).trim());
        c.w.a.y4 address = (c.w.a.y4) checkout.c("shippingAddress");
        addressText.setText(address == null ? "" : getString(R.string.checkout_shipping_to, address.l() + ", " + address.n()));
        ratesGroup.removeAllViews();
        c.w.b.a.a available = (c.w.b.a.a) checkout.c("availableShippingRates");
        c.w.a.v8 line = (c.w.a.v8) checkout.c("shippingLine");
        List rates = available == null ? null : (List) available.c("shippingRates");
        for (int i = 0; rates != null && i < rates.size(); i++) {
            c.w.a.v8 rate = (c.w.a.v8) rates.get(i);
            RadioButton button = new RadioButton(getSafeContext());
            button.setId(View.generateViewId());
            button.setTag(rate.l());
            button.setText(rate.c("title") + "  " + rate.m().l() + " " + rate.m().m());
            ratesGroup.addView(button);
            if (line != null && rate.l().equals(line.l())) {
                ratesGroup.check(button.getId());
            }
        }
        webView.loadUrl((String) checkout.c("webUrl"));
    }

    /** The checked rate's handle, or null. */
    public String selectedHandle() {
        View checked = ratesGroup.findViewById(ratesGroup.getCheckedRadioButtonId());
        return checked == null ? null : (String) checked.getTag();
    }

    private boolean requiresShipping() {
        return Boolean.TRUE.equals(checkout.c("requiresShipping"));
    }

    /** Continue: the e-mail first when it changed, then the shipping line. */
    public void onContinue() {
        if (checkout == null) {
            loadCheckouts();
            return;
        }
        if (requiresShipping() && (checkout.c("shippingAddress") == null || selectedHandle() == null)) {
            new ShippingErrorDialogRunnable(this, new Object[]{getString(checkout.c("shippingAddress") == null
                    ? R.string.checkout_no_address : R.string.checkout_choose_rate)}).run();
            return;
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
        if (!requiresShipping()) {
            done.onResult(true, null);
            return;
        }
        CategoryRequestHelper.updateCheckout("checkoutShippingLineUpdate", checkoutId(),
                ",shippingRateHandle:" + CategoryRequestHelper.quote(selectedHandle()), (ok, args) -> {
                    if (ok) {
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
                fragment.checkout = (c.w.a.g0) args[0];
            }
            fragment.onUi(new ShippingSaveRunnable(this, success, success || args == null || args.length == 0 || args[0] == null ? null : args));
            if (success) {
                fragment.onUi(fragment::updateShippingLine);
            }
        }
    }
}
