/*
 * Closes the order-note screen after a save attempt. It hides the progress view, and on success it
 * sets RESULT_OK, finishes and chooses an exit animation. On failure it stays open and shows an
 * alert with the message from args or a generic one.
 */
package app.callbacks;

import android.app.Activity;
import android.view.View;

import com.belrito.base.activity.CommonOrderNoteActivity;

import app.AnimIds;
import app.StringIds;
import app.evdavo.util.AlertDialogBuilder;

public final class OrderNoteResultRunnable implements Runnable {

	public final CommonOrderNoteActivity activity;
	public final boolean success;
	public final Object[] args;

	public OrderNoteResultRunnable(CommonOrderNoteActivity activity, boolean success, Object[] args) {
		this.activity = activity;
		this.success = success;
		this.args = args;
	}

	@Override
	public final void run() {
		activity.progressView.setVisibility(View.GONE);
		if (success) {
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			// The extra key is read exactly as spelled; "slide_in_top" gives fade in and slide
			// down, while any other value, including a missing one, gives slide left/right.
			if ("slide_in_top".equals(activity.getIntent().getStringExtra("transation"))) {
				activity.overridePendingTransition(AnimIds.fade_in, AnimIds.slide_out_down);
			} else {
				activity.overridePendingTransition(AnimIds.slide_in_left, AnimIds.slide_out_right);
			}
		} else {
			// Falls back to the generic text when args is null, empty, or holds null first.
			new AlertDialogBuilder(activity).showMessage((args == null || args.length <= 0 || args[0] == null) ? activity.getString(StringIds.ann_error_has_occured) : (String) args[0], activity.getString(StringIds.button_title_ok).toUpperCase(), null, false);
		}
	}
}
