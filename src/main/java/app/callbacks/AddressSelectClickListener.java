/*
 * Marks a tapped address row as chosen. It shows the selected icon in that row, records the
 * address on both the activity and the application object, stores the address id on the activity,
 * and then has the adapter redraw every row.
 */
package app.callbacks;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;

import app.DrawableIds;

public final class AddressSelectClickListener implements View.OnClickListener {

	public final CommonChooseAdressActivity.AddressAdapter adapter;
	public final CommonChooseAdressActivity.AddressAdapter.AddressViewHolder holder;
	public final c.w.a.y4 address;

	public AddressSelectClickListener(CommonChooseAdressActivity.AddressAdapter adapter, CommonChooseAdressActivity.AddressAdapter.AddressViewHolder holder, c.w.a.y4 address) {
		this.adapter = adapter;
		this.holder = holder;
		this.address = address;
	}

	@Override
	public final void onClick(View view) {
		// Only this holder's icon changes immediately; the other rows change only through the
		// rebind below.
		holder.selectedIcon.setImageDrawable(adapter.activity.getResources().getDrawable(DrawableIds.selected));
		adapter.activity.selectedAddress = address;
		// The selection lives on both the activity and the application singleton, so both copies
		// are written together.
		BelritoApplication.app.selectedAddress = address;
		adapter.activity.selectedAddressId = address.getId();
		// Rebinds every row after the new selection has been stored.
		adapter.notifyDataSetChanged();
	}
}
