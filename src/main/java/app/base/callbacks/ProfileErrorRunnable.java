/*
 * Reports a failed profile save. It hides the fragment's progress view, then opens a dialog with
 * the first argument as its text, or the generic error string when the arguments are null, empty
 * or start with null. It touches views, so it has to run on the UI thread.
 */
package app.base.callbacks;

import android.view.View;

import com.belrito.base.fragment.CommonEditProfileFragment;
import com.belrito.theme2.R;

import app.evdavo.util.AlertDialogBuilder;

/**
 * The profile was not saved: the storefront's message (args[0]) or the generic error.
 */
public final class ProfileErrorRunnable implements Runnable {
    public final CommonEditProfileFragment fragment;
    public final Object[] args;

    public ProfileErrorRunnable(CommonEditProfileFragment fragment, Object[] args) {
        this.fragment = fragment;
        this.args = args;
    }

    @Override
    public final void run() {
        fragment.progressView.setVisibility(View.GONE);
        // String.valueOf takes any object, so a message that is not a string is shown through its
        // toString.
        String message = args != null && args.length > 0 && args[0] != null ? String.valueOf(args[0]) : fragment.getString(R.string.ann_error_has_occured);
        new AlertDialogBuilder(fragment.requireActivity()).showMessage(message, fragment.getString(R.string.button_title_ok).toUpperCase(), null, true);
    }
}
