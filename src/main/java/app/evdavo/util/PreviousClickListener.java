package app.evdavo.util;

import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;

/**
 * The showcase video's rewind button: jumps back by the player's seek-back step.
 */
public class PreviousClickListener implements View.OnClickListener {
    public final ExoPlayer player;

    public PreviousClickListener(ExoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        // The step length is the player's own seek-back increment, not set here.
        player.seekBack();
    }
}
