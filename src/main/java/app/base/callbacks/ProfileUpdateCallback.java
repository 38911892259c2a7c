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
        CommonEditProfileFragment fragment = this.fragment;
        if (fragment.getActivity() == null) {
            return;
        }
        if (success) {
            fragment.requireActivity().runOnUiThread(new ProfileUpdatedRunnable(fragment));
        } else {
            fragment.requireActivity().runOnUiThread(new ProfileErrorRunnable(fragment, args));
        }
    }
}
