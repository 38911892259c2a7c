/*
 * Runs after the storefront accepts a profile edit. It hides the progress view, saves the customer
 * locally with the form's trimmed first name, last name and phone, and then shows the saved
 * message. The stored email and access token are carried over, and both are saved as null when no
 * customer is stored. It touches views, so it runs on the UI thread.
 */
package app.base.callbacks;

import android.view.View;

import com.belrito.base.fragment.CommonEditProfileFragment;
import com.belrito.theme2.R;

import app.evdavo.util.AlertDialogBuilder;
import app.evdavo.util.AppUtils;

/**
 * The storefront took the new profile: the local customer gets the names and phone, and a message
 * says so.
 */
public final class ProfileUpdatedRunnable implements Runnable {
    public final CommonEditProfileFragment fragment;

    public ProfileUpdatedRunnable(CommonEditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.progressView.setVisibility(View.GONE);
        // The stored customer is read only to carry its email and token over; the names and phone
        // come from the form fields.
        app.data.model.Customer customer = app.evdavo.util.ProductRepository.getCustomer(io.realm.Realm.getDefaultInstance());
        AppUtils.saveCustomer(customer != null ? customer.email : null, String.valueOf(fragment.firstNameEt.getText()).trim(),
                String.valueOf(fragment.lastNameEt.getText()).trim(), String.valueOf(fragment.phoneEt.getText()).trim(),
                customer != null ? customer.accessToken : null);
        new AlertDialogBuilder(fragment.requireActivity()).showMessage(fragment.getString(R.string.profile_saved),
                fragment.getString(R.string.button_title_ok).toUpperCase(), null, true);
    }
}
