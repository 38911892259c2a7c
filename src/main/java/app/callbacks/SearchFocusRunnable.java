/*
 * Gives the search field focus as if it had been touched.
 */
package app.callbacks;

import com.belrito.base.activity.IntegrationSearchFilterActivity;

public final class SearchFocusRunnable implements Runnable {

	public final IntegrationSearchFilterActivity activity;

	public SearchFocusRunnable(IntegrationSearchFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.searchEditText.requestFocusFromTouch();
	}
}
