package app.base.callbacks;

import com.belrito.base.fragment.CommonReviewFragment;

import java.util.ArrayList;

import app.service.ResultCallback;

/** The review's lines: args[0] the list of checkout line items; none on failure. */
public final class ReviewItemsCallback implements ResultCallback {
    public final CommonReviewFragment fragment;

    public ReviewItemsCallback(CommonReviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean success, Object... args) {
        // getActivity() is null once the fragment is detached, and the result is then dropped.
        if (fragment.getActivity() != null) {
            // The result is handed to the UI thread along with a fresh empty list.
            fragment.getActivity().runOnUiThread(new ReviewAdapterRunnable(this, success, args, new ArrayList()));
        }
    }
}
