package com.belrito.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrito.base.activity.CommonProfileDetailActivity;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.theme2.R;

import app.core.base.model.event.ProductsChangedEvent;
import app.evdavo.util.AppUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * My account (the MY_ACCOUNT menu entry, signed in): edit profile opens above it in the main screen;
 * favourites and recently viewed open on their own screen (CommonProfileDetailActivity).
 */
public class CommonProfileFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_profile, container, false);
        view.findViewById(R.id.profileEditTv).setOnClickListener(v -> openEditProfile());
        view.findViewById(R.id.profileFavoritesTv).setOnClickListener(v -> openList("FAVORITES", R.string.profile_favorites));
        view.findViewById(R.id.profileRecentlyViewedTv).setOnClickListener(v -> openList("RECENTLY_VIEWED", R.string.profile_recently_viewed));
        return view;
    }

    /** The edit-profile page on the main screen's back stack, under its title. */
    public void openEditProfile() {
        // The cast assumes a ThemeBaseActivity host; any other host throws here.
        ThemeBaseActivity activity = (ThemeBaseActivity) getActivity();
        // The event with the edit-profile title is posted before the fragment is replaced.
        EventBus.getDefault().post(new ProductsChangedEvent(getString(R.string.profile_edit)));
        // The tag matches the name passed to createFragment.
        activity.replaceFragment(activity.getContentContainerId(), activity,
                AppUtils.createFragment("editProfile", false, activity, null), "editProfile", (short) 0);
    }

    /** The favourites or recently viewed list (from) on the account's list screen. */
    public void openList(String from, int title) {
        Intent intent = new Intent(getActivity(), CommonProfileDetailActivity.class);
        // "from" decides which list the screen shows, FAVORITES or RECENTLY_VIEWED. The title is
        // resolved here, so the screen receives a plain string.
        intent.putExtra("from", from);
        intent.putExtra("title", getString(title));
        startActivity(intent);
    }
}
