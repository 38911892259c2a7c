/*
 * Deletes one address of the signed-in customer and refreshes the list. run reads the stored
 * customer's access token, builds a customerAddressDelete mutation with the address id and that
 * token, and sends it through the app's graph client. When the callback fires, it switches to the
 * UI thread, clears the activity's and the application's selected address if it was the deleted
 * one, and reloads the addresses.
 */
package app.callbacks;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;

import app.data.model.Customer;
import app.evdavo.util.ProductRepository;
import c.w.a.Storefront;
import io.realm.Realm;
import kotlin.Unit;

/**
 * Delete confirmed: customerAddressDelete on the storefront, then the list is loaded again (a deleted
 * selected address is no longer selected).
 */
public final class AddressDeleteConfirmListener implements Runnable {
	public final CommonChooseAdressActivity.AddressAdapter adapter;
	public final c.w.a.y4 address;

	public AddressDeleteConfirmListener(CommonChooseAdressActivity.AddressAdapter adapter, c.w.a.y4 address) {
		this.adapter = adapter;
		this.address = address;
	}

	@Override
	public final void run() {
		Customer customer = ProductRepository.getCustomer(Realm.getDefaultInstance());
		// With no stored customer or no token, nothing is sent and the list stays as it is.
		if (customer == null || customer.accessToken == null) {
			return;
		}
		String token = customer.accessToken;
		c.w.a.a6 mutation = Storefront.mutation(root -> {
			root.b("customerAddressDelete");
			root.a.append("(id:");
			c.w.b.a.g_2.a(root.a, address.getId().a);
			root.a.append(",customerAccessToken:");
			c.w.b.a.g_2.a(root.a, token);
			// The reply asks for the deleted id and any user errors, but the callback does not
			// read the result and reloads the list in every case.
			root.a.append("){deletedCustomerAddressId,customerUserErrors{code,field,message}}");
		});
		((c.w.a.x9.f) BelritoApplication.app.getGraphClient().d(mutation)).d(result -> {
			adapter.activity.runOnUiThread(() -> {
				// The selection is cleared before the reload so the new list does not mark an
				// address that no longer exists.
				if (address.getId().equals(adapter.activity.selectedAddressId)) {
					adapter.activity.selectedAddress = null;
					adapter.activity.selectedAddressId = null;
					BelritoApplication.app.selectedAddress = null;
				}
				adapter.activity.loadAddresses();
			});
			return Unit.INSTANCE;
		});
	}
}
