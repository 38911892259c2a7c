/*
 * Lists and adds the signed-in customer's shipping addresses and marks the chosen one. onCreate
 * takes the app's selected address, builds the list and calls loadAddresses, which queries the
 * storefront with the customer's access token and refills the adapter on the UI thread.
 * saveAddress reads the form through field and sends a create mutation. On success it hides the
 * form and reloads the whole list, so a new address appears as the server returns it rather than
 * being inserted locally. The adapter reads the activity's selectedAddressId to mark a row; taps
 * go to AddressSelectClickListener and long taps to AddressDeleteRunnable.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.theme2.R;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.AddressDeleteRunnable;
import app.callbacks.AddressSelectClickListener;
import app.data.model.Customer;
import app.evdavo.util.AlertDialogBuilder;
import app.evdavo.util.ProductRepository;
import app.service.CustomerAddressCreateHandler;
import app.service.CustomerAddressCreateMutation;
import app.service.CustomerAddressesHandler;
import app.service.DefaultAddressFields;
import c.w.a.Storefront;
import io.realm.Realm;

/**
 * The shipping address chooser: the signed-in customer's addresses from the storefront; a tap
 * chooses one (kept on the screen and as the app's selected address), a long tap asks to delete it. Add opens a
 * form of the address fields; save creates the address (customerAddressCreate) and lists it.
 */
public class CommonChooseAdressActivity extends BelritoBaseActivity {
    public c.w.a.y4 selectedAddress;
    /**
     * The id each row's id is compared against; null when the app has no selected address, so then
     * no row shows the icon.
     */
    public c.w.b.a.e_2 selectedAddressId;
    public AddressAdapter adapter;
    public TextView emptyTv;
    public View addButton;
    public View formLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_choose_address);
        selectedAddress = BelritoApplication.app.selectedAddress;
        selectedAddressId = selectedAddress != null ? selectedAddress.getId() : null;
        emptyTv = findViewById(R.id.addressEmptyTv);
        RecyclerView list = findViewById(R.id.addressRecycler);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddressAdapter(this);
        list.setAdapter(adapter);
        findViewById(R.id.addressBackBtn).setOnClickListener(v -> onBackPressed());
        addButton = findViewById(R.id.addressAddBtn);
        formLayout = findViewById(R.id.addressFormLayout);
        addButton.setOnClickListener(v -> formLayout.setVisibility(View.VISIBLE));
        findViewById(R.id.addressSaveBtn).setOnClickListener(v -> saveAddress());
        loadAddresses();
    }

    /** customer(customerAccessToken){defaultAddress, addresses} through CustomerAddressesHandler. */
    public void loadAddresses() {
        Customer customer = ProductRepository.getCustomer(Realm.getDefaultInstance());
        String token = customer != null ? customer.accessToken : null;
        // Without a stored customer or token no request is made: the sign-in message is shown and
        // the Add button is hidden.
        if (token == null) {
            emptyTv.setText(R.string.address_login_first);
            addButton.setVisibility(View.GONE);
            return;
        }
        c.w.a.a8 query = Storefront.query(root -> root.d(token, DefaultAddressFields.INSTANCE));
        ((c.w.a.x9.f) BelritoApplication.app.getGraphClient().c(query)).d(new CustomerAddressesHandler(query, (success, args) ->
                runOnUiThread(() -> {
                    // The list is cleared before the result is checked, so a failed request leaves
                    // it empty with the "none" message rather than showing the previous rows.
                    adapter.addresses.clear();
                    // Only a List in the first argument is taken; any other answer counts as no
                    // addresses.
                    if (success && args.length > 0 && args[0] instanceof List) {
                        adapter.addresses.addAll((List<c.w.a.y4>) args[0]);
                    }
                    emptyTv.setText(R.string.address_none);
                    emptyTv.setVisibility(adapter.addresses.isEmpty() ? View.VISIBLE : View.GONE);
                    adapter.notifyDataSetChanged();
                })));
    }

    /** The form's address for the signed-in customer: a required field left empty is refused with a message. */
    public void saveAddress() {
        c.w.a.f5 address = new c.w.a.f5();
        // Optional fields never stop the save; a blank one gets the undefined value from field
        // instead of null.
        address.d = field(R.id.addressCompanyEt, false);
        address.b = field(R.id.addressAddress2Et, false);
        address.m = field(R.id.addressProvinceEt, false);
        address.l = field(R.id.addressPhoneEt, false);
        // the required fields top to bottom: the first one left empty is refused
        if ((address.f_3 = field(R.id.addressFirstNameEt, true)) == null || (address.g = field(R.id.addressLastNameEt, true)) == null
                || (address.a = field(R.id.addressAddress1Et, true)) == null || (address.c_4 = field(R.id.addressCityEt, true)) == null
                || (address.n = field(R.id.addressZipEt, true)) == null || (address.e = field(R.id.addressCountryEt, true)) == null) {
            // Because the || chain short-circuits, the fields after the first empty required one
            // are neither read nor checked, so one tap shows at most one message. The form stays
            // open with what was typed.
            return;
        }
        c.w.a.a6 mutation = Storefront.mutation(new CustomerAddressCreateMutation(ProductRepository.getCustomer(Realm.getDefaultInstance()).accessToken, address));
        ((c.w.a.x9.f) BelritoApplication.app.getGraphClient().d(mutation)).d(new CustomerAddressCreateHandler(mutation, (success, args) ->
                runOnUiThread(() -> {
                    if (success) {
                        formLayout.setVisibility(View.GONE);
                        // Reloading from the server lists the new address alongside the others and
                        // refreshes the empty message.
                        loadAddresses();
                    } else {
                        // The handler's first argument, when present, is shown as the error text;
                        // otherwise a generic error message is shown.
                        new AlertDialogBuilder(this).showMessage(args.length > 0 && args[0] != null ? (String) args[0]
                                : getString(R.string.ann_error_has_occured), getString(R.string.button_title_ok), null, true);
                    }
                })));
    }

    /** A form field's text (undefined when empty); null when it is required and empty, refused with a message. */
    private c.w.b.a.f<String> field(int id, boolean required) {
        EditText field = findViewById(id);
        // The text is trimmed, so a field holding only spaces counts as empty.
        String value = String.valueOf(field.getText()).trim();
        if (value.isEmpty() && required) {
            new AlertDialogBuilder(this).showMessage(getString(R.string.address_required, field.getHint()), getString(R.string.button_title_ok), null, true);
            return null;
        }
        // Blank optional fields return undefined rather than null, which keeps null as the refusal
        // signal that saveAddress tests.
        return value.isEmpty() ? c.w.b.a.f.undefined() : c.w.b.a.f.a(value);
    }

    /** One row per address; the chosen one shows the "selected" icon. */
    public static class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {
        public final CommonChooseAdressActivity activity;
        /**
         * Owned by the adapter but refilled directly by loadAddresses, which then calls
         * notifyDataSetChanged.
         */
        public final ArrayList<c.w.a.y4> addresses = new ArrayList<>();

        public AddressAdapter(CommonChooseAdressActivity activity) {
            this.activity = activity;
        }

        @Override
        public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AddressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, parent, false));
        }

        @Override
        public void onBindViewHolder(AddressViewHolder holder, int position) {
            c.w.a.y4 address = addresses.get(position);
            // Each row joins five of the address's values into three lines, with the last three
            // values on the third line.
            holder.addressTv.setText(address.t() + "\n" + address.l() + "\n" + address.w() + " " + address.n() + ", " + address.p());
            // Rows are matched by id, not by object identity, so the mark still shows after a
            // reload that returns new address objects.
            boolean chosen = activity.selectedAddressId != null && activity.selectedAddressId.equals(address.getId());
            holder.selectedIcon.setImageResource(R.drawable.selected);
            // INVISIBLE rather than GONE keeps the icon's space, so chosen and unchosen rows line
            // up.
            holder.selectedIcon.setVisibility(chosen ? View.VISIBLE : View.INVISIBLE);
            holder.itemView.setOnClickListener(new AddressSelectClickListener(this, holder, address));
            holder.itemView.setOnLongClickListener(v -> {
                new AddressDeleteRunnable(this, address).run();
                // Returning true consumes the long press, so the row's click listener does not
                // also fire.
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return addresses.size();
        }

        public static class AddressViewHolder extends RecyclerView.ViewHolder {
            public final ImageView selectedIcon;
            public final TextView addressTv;

            public AddressViewHolder(View view) {
                super(view);
                selectedIcon = view.findViewById(R.id.addressSelectedIv);
                addressTv = view.findViewById(R.id.addressTv);
            }
        }
    }
}
