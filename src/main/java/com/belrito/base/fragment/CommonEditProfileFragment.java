/*
 * Fills a name-and-phone form from the stored customer and sends the edited values to the
 * storefront as a customerUpdate mutation, authorised by the customer's access token. profileForm
 * is created in onCreateView, so it exists before the save button can be pressed. Its g method
 * checks the names and only then calls saveProfile. Every outcome goes through one
 * ProfileUpdateCallback: onResult(true, customer) when there are no user errors, onResult(false,
 * firstError) when there are, and onResult(false) when there is no token or the response is not
 * usable.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belrito.BelritoApplication;
import com.belrito.theme2.R;

import java.util.List;

import app.base.callbacks.ProfileSaveClickListener;
import app.base.callbacks.ProfileUpdateCallback;
import app.data.model.Customer;
import app.evdavo.util.ProductRepository;
import c.w.a.Storefront;
import io.realm.Realm;
import kotlin.Unit;

/**
 * Edit profile: the signed-in customer's first and last name and phone, sent with customerUpdate;
 * ProfileUpdateCallback hands the result to the screen (the customer is kept, or the storefront's
 * message shown).
 */
public class CommonEditProfileFragment extends BaseFragment {
    public ProfileForm profileForm;
    public EditText firstNameEt;
    public EditText lastNameEt;
    public EditText phoneEt;
    public View progressView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_edit_profile, container, false);
        firstNameEt = view.findViewById(R.id.profileFirstNameEt);
        lastNameEt = view.findViewById(R.id.profileLastNameEt);
        phoneEt = view.findViewById(R.id.profilePhoneEt);
        progressView = view.findViewById(R.id.profileProgress);
        // A stored customer pre-fills all three fields; with none stored they stay empty, and
        // saving will then fail at the token check.
        Customer customer = ProductRepository.getCustomer(Realm.getDefaultInstance());
        if (customer != null) {
            firstNameEt.setText(customer.firstName);
            lastNameEt.setText(customer.lastName);
            phoneEt.setText(customer.phone);
        }
        profileForm = new ProfileForm(this);
        view.findViewById(R.id.profileSaveBtn).setOnClickListener(new ProfileSaveClickListener(this));
        return view;
    }

    /** The form's check-then-send step (g = validate): names must not be empty. */
    public static class ProfileForm {
        public final CommonEditProfileFragment fragment;

        public ProfileForm(CommonEditProfileFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Checks both name fields before stopping, so a blank first and a blank last name are both
         * marked with an error at once. The phone is not checked. For example, a first name of "
         * " trims to empty and gets the error while "Ng" passes, and nothing is sent.
         */
        public void g(Object unused) {
            boolean valid = true;
            for (EditText field : new EditText[]{fragment.firstNameEt, fragment.lastNameEt}) {
                if (TextUtils.isEmpty(String.valueOf(field.getText()).trim())) {
                    field.setError(fragment.getString(R.string.profile_required));
                    valid = false;
                }
            }
            if (valid) {
                fragment.saveProfile();
            }
        }
    }

    public void saveProfile() {
        // The customer is read again here instead of being kept from onCreateView. A missing
        // customer or token fails before the progress view is shown, so the spinner is never left
        // visible on that path.
        Customer customer = ProductRepository.getCustomer(Realm.getDefaultInstance());
        app.service.ResultCallback callback = new ProfileUpdateCallback(this);
        if (customer == null || customer.accessToken == null) {
            callback.onResult(false);
            return;
        }
        progressView.setVisibility(View.VISIBLE);
        String token = customer.accessToken;
        // The trimmed values are what is sent. They are held in effectively final locals so the
        // mutation lambda can capture them.
        String first = String.valueOf(firstNameEt.getText()).trim();
        String last = String.valueOf(lastNameEt.getText()).trim();
        String phone = String.valueOf(phoneEt.getText()).trim();
        // The input is built by appending text to root.a: the token, then a customer object with
        // firstName, lastName and an optional phone. The selection asks for the updated customer
        // and any customerUserErrors.
        c.w.a.a6 mutation = Storefront.mutation(root -> {
            root.b("customerUpdate");
            root.a.append("(customerAccessToken:");
            c.w.b.a.g_2.a(root.a, token);
            root.a.append(",customer:{firstName:");
            c.w.b.a.g_2.a(root.a, first);
            root.a.append(",lastName:");
            c.w.b.a.g_2.a(root.a, last);
            // An empty phone is left out of the input entirely rather than being sent as an empty
            // string; for example, phone "" gives an input with only the first and last name.
            if (!phone.isEmpty()) {
                root.a.append(",phone:");
                c.w.b.a.g_2.a(root.a, phone);
            }
            root.a.append("}){customer{firstName,lastName,phone,email},customerUserErrors{code,field,message}}");
        });
        ((c.w.a.x9.f) BelritoApplication.app.getGraphClient().d(mutation)).d(result -> {
            // Only a b_2 result whose a.a is false is read; any other result is reported as a
            // plain failure.
            if (result instanceof c.w.a.b.b_2 && !((c.w.a.b.b_2) result).a.a) {
                c.w.b.a.a payload = (c.w.b.a.a) ((c.w.a.z5) ((c.w.a.b.b_2) result).a.b).c("customerUpdate");
                List errors = (List) payload.c("customerUserErrors");
                // A null or empty customerUserErrors list counts as success and passes on the
                // returned customer; otherwise only the first user error is passed on.
                if (errors == null || errors.isEmpty()) {
                    callback.onResult(true, payload.c("customer"));
                } else {
                    callback.onResult(false, ((c.w.a.q3) errors.get(0)).l());
                }
            } else {
                callback.onResult(false);
            }
            return Unit.INSTANCE;
        });
    }
}
