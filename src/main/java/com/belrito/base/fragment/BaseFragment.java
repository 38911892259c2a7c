package com.belrito.base.fragment;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's content fragments (created by name through AppUtils.createFragment, so it keeps a
 * public no-argument constructor). Gives the hosting screen as a Context and as an Activity.
 */
public class BaseFragment extends Fragment {
    private Context hostContext;

    public BaseFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so the host can still be returned when getActivity() already gives null.
        hostContext = context;
    }

    /** The hosting screen (still the last one while the fragment is being detached). */
    public Context getActivityContext() {
        Activity activity = getActivity();
        // Falls back to the Context given in onAttach, which is null before the first attach.
        return activity != null ? activity : hostContext;
    }

    public Activity getHostActivity() {
        Context context = getActivityContext();
        // Null when the host is not an Activity or the fragment has never been attached.
        return context instanceof Activity ? (Activity) context : null;
    }
}
