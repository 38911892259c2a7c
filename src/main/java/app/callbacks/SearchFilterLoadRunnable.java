/*
 * When reload is set, appends filter categories read from the default Realm to the activity's
 * categories and sorts them with LocaleNameComparator. In either case it then posts a BusEvent on
 * the default EventBus.
 */
package app.callbacks;

import com.belrito.base.activity.CommonSearchFilterActivity;

import java.util.Collections;

import app.data.model.Events;
import app.evdavo.util.ProductRepository;
import io.realm.Realm;
import org.greenrobot.eventbus.EventBus;

public final class SearchFilterLoadRunnable implements Runnable {

	public final CommonSearchFilterActivity activity;
	public final boolean reload;

	public SearchFilterLoadRunnable(CommonSearchFilterActivity activity, boolean reload) {
		this.activity = activity;
		this.reload = reload;
	}

	@Override
	public final void run() {
		if (reload) {
			Realm realm = Realm.getDefaultInstance();
			// Appends rather than replaces, so entries already in the list stay.
			activity.categories.addAll(ProductRepository.getFilterCategories(realm));
			// Each getDefaultInstance is paired with a close, done right after the read.
			realm.close();
			Collections.sort(activity.categories, LocaleNameComparator.INSTANCE);
		}
		EventBus.getDefault().post(new Events.BusEvent());
	}
}
