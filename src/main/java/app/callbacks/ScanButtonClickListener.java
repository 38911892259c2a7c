/*
 * Opens the scanner on the scan screen when the button is tapped.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.activity.ScanActivity;

public final class ScanButtonClickListener implements View.OnClickListener {

	public final ScanActivity activity;

	public ScanButtonClickListener(ScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.openScanner();
	}
}
