/*
 * Receives the review data result, stores the first returned item and its decoded id on the
 * fragment, then posts the UI update to the activity's UI thread. The UI work is dropped when the
 * fragment no longer has an activity.
 */
package app.base.callbacks;

import app.service.ResultCallback;
import app.evdavo.util.AppUtils;
import c.w.a.v8;

import com.belrito.base.fragment.CommonReviewFragment;

import java.util.List;

public final class ReviewDataCallback implements ResultCallback {
    public final CommonReviewFragment fragment;

    public ReviewDataCallback(CommonReviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(boolean success, Object[] args) {
        // On success args[0] must be a non-empty List whose first element is a v8. The two
        // fragment fields are written even when the activity is already gone.
        if (success) {
            // keep the first loaded item and its decoded id
            fragment.currentItemId = AppUtils.decodeId((fragment.currentItem = (v8) ((List) args[0]).get(0)).m().l());
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new ReviewLoadedRunnable(fragment));
            }
        } else if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new ReviewErrorRunnable(fragment, args));
        }
    }
}
