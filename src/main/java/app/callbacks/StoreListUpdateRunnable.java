/*
 * Refreshes the store list on the language-and-currency screen once results arrive. It dismisses
 * the waiting dialog, keeps the activity's selected store (taking the adapter's selection if there
 * is none), replaces the adapter's list with results[0], and sets the selection on the adapter
 * again.
 */
package app.callbacks;

import android.app.AlertDialog;

import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;
import com.belrito.base.adapter.CommonMultiStoreListAdapter;

import java.util.List;

public final class StoreListUpdateRunnable implements Runnable {

	public final CommonChooseLanguageAndCurrencyActivity.StoreListListener host;
	public final AlertDialog dialog;
	public final Object[] results;

	public StoreListUpdateRunnable(CommonChooseLanguageAndCurrencyActivity.StoreListListener host, AlertDialog dialog, Object[] results) {
		this.host = host;
		this.dialog = dialog;
		this.results = results;
	}

	@Override
	public final void run() {
		dialog.dismiss();
		// With no activity selection yet, the adapter's current one is adopted so that it survives
		// the list swap below.
		if (host.activity.selectedStore == null) {
			CommonChooseLanguageAndCurrencyActivity commonChooseLanguageAndCurrencyActivity = host.activity;
			commonChooseLanguageAndCurrencyActivity.selectedStore = ((CommonMultiStoreListAdapter) commonChooseLanguageAndCurrencyActivity.storeRecyclerView.getAdapter()).selectedStore;
		}
		CommonMultiStoreListAdapter listAdapter = (CommonMultiStoreListAdapter) host.activity.storeRecyclerView.getAdapter();
		// results[0] must be a List.
		listAdapter.storeList = (List) results[0];
		listAdapter.notifyDataSetChanged();
		CommonMultiStoreListAdapter commonMultiStoreListAdapter = (CommonMultiStoreListAdapter) host.activity.storeRecyclerView.getAdapter();
		// The selection is set again after the list swap, so the adapter marks the same store in
		// the new data.
		commonMultiStoreListAdapter.selectedStore = host.activity.selectedStore;
		commonMultiStoreListAdapter.notifyDataSetChanged();
	}
}
