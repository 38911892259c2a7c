package app.base.callbacks;

import android.view.View;

import com.belrito.base.view.EvdavoCountdownTimer;

/**
 * A collection's campaign countdown finished: its countdown view is hidden.
 */
public final class CountdownListener implements EvdavoCountdownTimer.OnCountdownFinishListener {
    public final View countdownView;

    public CountdownListener(View countdownView) {
        this.countdownView = countdownView;
    }

    @Override
    public void onFinish() {
        // GONE rather than INVISIBLE, so the finished countdown stops taking layout space.
        countdownView.setVisibility(View.GONE);
    }
}
