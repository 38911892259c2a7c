/*
 * Asks the user to confirm deleting one address from the choose-address list. It builds an
 * OK/cancel confirmation dialog on the adapter's activity and passes the dialog an
 * AddressDeleteConfirmListener created from the same adapter and address.
 */
package app.callbacks;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;

import app.StringIds;
import app.evdavo.util.AlertDialogBuilder;

public final class AddressDeleteRunnable implements Runnable {

	/**
	 * Supplies the activity that hosts the dialog, and is handed on unchanged to the confirm
	 * listener.
	 */
	public final CommonChooseAdressActivity.AddressAdapter adapter;
	public final c.w.a.y4 address;

	public AddressDeleteRunnable(CommonChooseAdressActivity.AddressAdapter adapter, c.w.a.y4 address) {
		this.adapter = adapter;
		this.address = address;
	}

	@Override
	public final void run() {
		// The title and both button labels are upper-cased but the message is not. All strings
		// come from the application's resources, while the dialog itself is bound to the adapter's
		// activity.
		new AlertDialogBuilder(adapter.activity).showConfirmation(
				BelritoApplication.app.getResources().getString(StringIds.checkout_alert_title_address_delete).toUpperCase(),
				BelritoApplication.app.getResources().getString(StringIds.checkout_alert_message_address_delete),
				new AddressDeleteConfirmListener(adapter, address),
				BelritoApplication.app.getResources().getString(StringIds.button_title_ok).toUpperCase(),
				BelritoApplication.app.getResources().getString(StringIds.button_title_cancel).toUpperCase());
	}
}
