package app.callbacks;

import android.view.View;

import com.belrito.base.activity.CommonOrderNoteActivity;

/**
 * Back button on the order-note screen; uses the normal back handling, including any transition it
 * sets.
 */
public final class OrderNoteBackClickListener implements View.OnClickListener {

	public final CommonOrderNoteActivity activity;

	public OrderNoteBackClickListener(CommonOrderNoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view2) {
		activity.onBackPressed();
	}
}
