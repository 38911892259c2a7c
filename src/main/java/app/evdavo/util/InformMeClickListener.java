package app.evdavo.util;

import android.app.Activity;
import android.util.Patterns;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.data.model.Product;
import app.data.model.ProductVariant;

import com.belrito.BelritoApplication;
import com.belrito.base.view.BelritoEditText;

/**
 * The submit button of the guest's "notify me" e-mail dialog: a valid e-mail is kept as the guest's
 * e-mail and the back-in-stock request is sent with it (AppUtils.showNotifyMeDialog's direct path);
 * an invalid one shows an error on the field and keeps the dialog open.
 */
public class InformMeClickListener implements View.OnClickListener {
    public final AlertDialogBuilder builder;
    public final BelritoEditText emailText;
    public final String currentEmail;
    public final ProductVariant variant;
    public final Product product;
    public final AlertDialog dialog;

    public InformMeClickListener(AlertDialogBuilder builder, BelritoEditText emailText, String currentEmail,
                                 ProductVariant variant, Product product, AlertDialog dialog) {
        this.builder = builder;
        this.emailText = emailText;
        this.currentEmail = currentEmail;
        this.variant = variant;
        this.product = product;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String email = emailText.getText() != null ? emailText.getText().toString().trim() : "";
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            // The dialog stays open for another try. The field shows "?" when nothing was typed,
            // otherwise the typed text.
            emailText.setError(email.isEmpty() ? "?" : email);
            return;
        }
        // This is stored before the call below, which sends the request with the kept e-mail.
        // apply() updates the in-memory value at once, so the order holds.
        BelritoApplication.instance.preferences.edit().putString("email", email).apply();
        dialog.dismiss();
        // builder.context must be an Activity here, or the cast throws.
        AppUtils.showNotifyMeDialog((Activity) builder.context, variant, product, true);
    }
}
