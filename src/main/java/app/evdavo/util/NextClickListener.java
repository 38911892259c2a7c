package app.evdavo.util;

import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;

/**
 * The showcase video's forward button: jumps ahead by the player's seek-forward step.
 */
public class NextClickListener implements View.OnClickListener {
    public final ExoPlayer player;

    public NextClickListener(ExoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        // The step length is the player's own seek-forward increment, not set here.
        player.seekForward();
    }
}
