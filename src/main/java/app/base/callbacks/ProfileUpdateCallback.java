package app.base.callbacks;

import app.service.ResultCallback;

import com.belrito.base.fragment.CommonEditProfileFragment;

/**
 * Sends the profile update result to the UI thread; a fragment that was left skips it.
 */
public final class ProfileUpdateCallback implements ResultCallback {
    public final CommonEditProfileFragment fragment;

    public ProfileUpdateCallback(CommonEditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(boolean success, Object[] args) {
        // read once: the result arrives on a worker thread while the screen may be left
        android.app.Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        if (success) {
            activity.runOnUiThread(new ProfileUpdatedRunnable(fragment));
        } else {
            activity.runOnUiThread(new ProfileErrorRunnable(fragment, args));
        }
    }
}
