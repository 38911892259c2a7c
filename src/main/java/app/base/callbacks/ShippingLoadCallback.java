/*
 * Handles the checkout load result. Success schedules ShippingLoadedRunnable on the UI thread and
 * posts a "shipping" event; failure schedules ShippingLoadErrorRunnable with the args.
 */
package app.base.callbacks;

import app.service.ResultCallback;
import app.events.EventPoster;

import com.belrito.base.fragment.CommonShippingFragment;

public final class ShippingLoadCallback implements ResultCallback {
    public final CommonShippingFragment fragment;

    public ShippingLoadCallback(CommonShippingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(boolean success, Object[] args) {
        if (success) {
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new ShippingLoadedRunnable(fragment));
            }
            // The event is posted even when the fragment has lost its activity, whereas the UI
            // runnables are skipped in that case.
            EventPoster.post("shipping", org.greenrobot.eventbus.EventBus.getDefault());
        } else if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new ShippingLoadErrorRunnable(fragment, args));
        }
    }
}
