package app.evdavo.util;

import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;

/**
 * The showcase video's replay button: plays it again from the start.
 */
public class ReplayClickListener implements View.OnClickListener {
    public final ExoPlayer player;

    public ReplayClickListener(ExoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        // Seeking alone would leave a paused player paused; play-when-ready restarts playback.
        player.seekTo(0L);
        player.setPlayWhenReady(true);
    }
}
