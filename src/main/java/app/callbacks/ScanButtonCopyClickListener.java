/*
 * Also opens the scanner on tap, the same as ScanButtonClickListener.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.activity.ScanActivity;

public final class ScanButtonCopyClickListener implements View.OnClickListener {

	public final ScanActivity activity;

	public ScanButtonCopyClickListener(ScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.openScanner();
	}
}
