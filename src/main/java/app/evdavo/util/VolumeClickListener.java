/*
 * Toggles the showcase video's sound. A tap reads the player's volume, switches it between 0 and
 * 1, and has Glide load the matching icon into the shared icon view, using the builder's activity.
 */
package app.evdavo.util;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.exoplayer2.ExoPlayer;

import app.store.core.DrawableIds;

/**
 * The showcase video's volume icon: mutes or unmutes the player and shows the matching icon.
 */
public class VolumeClickListener implements View.OnClickListener {
    public final ShowcaseBuilder builder;
    public final ExoPlayer player;
    public final ImageView volumeIcon;

    public VolumeClickListener(ShowcaseBuilder builder, ExoPlayer player, ImageView volumeIcon) {
        this.builder = builder;
        this.player = player;
        this.volumeIcon = volumeIcon;
    }

    @Override
    public void onClick(View view) {
        // True while the player still has sound: at volume 1.0 a tap sets 0.0 and shows the mute
        // icon, while at 0.0 it sets 1.0 and shows the unmute icon.
        boolean muted = player.getVolume() > 0.0F;
        player.setVolume(muted ? 0.0F : 1.0F);
        Glide.with(builder.activity)
                .load(muted ? DrawableIds.video_mute_btn : DrawableIds.video_unmute_btn)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(volumeIcon);
    }
}
