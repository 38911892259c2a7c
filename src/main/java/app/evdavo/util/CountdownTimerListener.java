package app.evdavo.util;

import android.view.View;
import android.view.ViewGroup;

import com.belrito.base.view.EvdavoCountdownTimer;

/**
 * A countdown section set to hide when finished: hides the section when its timer runs out.
 */
public class CountdownTimerListener implements EvdavoCountdownTimer.OnCountdownFinishListener {
    public final ShowcaseBuilder builder;
    public final ViewGroup group;

    public CountdownTimerListener(ShowcaseBuilder builder, ViewGroup group) {
        this.builder = builder;
        this.group = group;
    }

    @Override
    public void onFinish() {
        // GONE rather than INVISIBLE, so the section also gives up its space in the layout.
        group.setVisibility(View.GONE);
    }
}
