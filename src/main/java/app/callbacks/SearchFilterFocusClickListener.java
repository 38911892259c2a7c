/*
 * Applies search filters on tap. It moves focus to the activity's focus holder, hides the
 * keyboard, and posts a FilterEvent tagged "FILTER" that carries selectedFilters on the default
 * EventBus.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.activity.IntegrationSearchFilterActivity;

import app.data.model.Events;
import app.evdavo.util.AppUtils;
import org.greenrobot.eventbus.EventBus;

public final class SearchFilterFocusClickListener implements View.OnClickListener {

	public final IntegrationSearchFilterActivity activity;

	public SearchFilterFocusClickListener(IntegrationSearchFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.focusHolder.requestFocus();
		AppUtils.hideKeyboard(activity);
		EventBus eventBus = EventBus.getDefault();
		Events.FilterEvent filterEvent = new Events.FilterEvent("FILTER");
		// The event carries the activity's current selection as it is at the time of the tap.
		filterEvent.value = activity.selectedFilters;
		eventBus.post(filterEvent);
	}
}
