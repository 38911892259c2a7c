/*
 * Passes a click on the bound view to the fragment's profileForm by calling g with a null
 * argument; the clicked view itself is not used.
 */
package app.base.callbacks;

import android.view.View;

import com.belrito.base.fragment.CommonEditProfileFragment;

public final class ProfileSaveClickListener implements View.OnClickListener {
    public final CommonEditProfileFragment fragment;

    public ProfileSaveClickListener(CommonEditProfileFragment commonEditProfileFragment) {
        this.fragment = commonEditProfileFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.profileForm.g(null);
    }
}
