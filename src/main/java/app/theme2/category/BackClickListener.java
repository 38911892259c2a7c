/*
 * Handles the back tap on the category screen, choosing its action by the host activity. In
 * Theme2MainActivity it selects menu item 0 and swaps the back button for the menu button. In
 * CommonProfileDetailActivity it finishes the activity and posts a RefreshEvent 50 ms later. In
 * Theme2MainTabbarActivity it posts a RefreshEvent at once, and any other host gets no action.
 */
package app.theme2.category;

import android.os.Handler;
import android.view.View;

import app.core.base.model.event.RefreshEvent;

import com.belrito.base.activity.CommonProfileDetailActivity;
import com.belrito.theme2.activity.Theme2MainActivity;
import com.belrito.theme2.activity.Theme2MainTabbarActivity;
import com.belrito.theme2.fragment.Theme2CategoryFragment;

import org.greenrobot.eventbus.EventBus;

public final class BackClickListener implements View.OnClickListener {
    public final Theme2CategoryFragment fragment;

    @Override
    public final void onClick(View view) {
        if (fragment.getActivity() instanceof Theme2MainActivity) {
            ((Theme2MainActivity) fragment.getActivity()).selectMenuItem(0);
            ((Theme2MainActivity) fragment.getActivity()).menuButton.setVisibility(View.VISIBLE);
            ((Theme2MainActivity) fragment.getActivity()).backButton.setVisibility(View.GONE);
        } else if (fragment.getActivity() instanceof CommonProfileDetailActivity) {
            // The Handler is created on the click's thread, so ShowEventRunnable runs there after
            // the 50 ms delay, once finish() below has been called.
            new Handler().postDelayed(ShowEventRunnable.INSTANCE, 50L);
            fragment.getActivity().finish();
        } else if (fragment.getActivity() instanceof Theme2MainTabbarActivity) {
            EventBus.getDefault().post(new RefreshEvent());
        }
    }

    public BackClickListener(Theme2CategoryFragment theme2CategoryFragment) {
        this.fragment = theme2CategoryFragment;
    }
}
