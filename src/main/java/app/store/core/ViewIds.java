/*
 * Gathers the view id resources this package looks up, each constant copying the R.id value of the
 * same name. Views are found by these ints, so a constant here and the id in a layout must name
 * the same resource, and renaming an id in a layout means changing the R reference here as well as
 * each use in the package.
 */
package app.store.core;

import com.belrito.theme2.R;

/**
 * The id resources this package uses.
 */
public final class ViewIds {
    public static final int action_title_tv = R.id.action_title_tv;
    public static final int alphaView = R.id.alphaView;
    public static final int arraw_view = R.id.arraw_view;
    public static final int arrow_space = R.id.arrow_space;
    public static final int bottom_layout = R.id.bottom_layout;
    /**
     * buttomLy, indicator, itemTitleTv, layout, priceTv, stockTv and viewPager repeat names in
     * app.shop.theme.ViewIds and hold the same R.id values, so the two classes find the same
     * views.
     */
    public static final int buttomLy = R.id.buttomLy;
    public static final int container = R.id.container;
    public static final int controller_container = R.id.controller_container;
    public static final int countdownSubtitleTv = R.id.countdownSubtitleTv;
    public static final int countdownTimer = R.id.countdownTimer;
    public static final int countdownTitleTv = R.id.countdownTitleTv;
    public static final int countdown_img = R.id.countdown_img;
    public static final int exo_duration = R.id.exo_duration;
    public static final int exo_ffwd = R.id.exo_ffwd;
    public static final int exo_position = R.id.exo_position;
    public static final int exo_restart_btn = R.id.exo_restart_btn;
    public static final int exo_rew = R.id.exo_rew;
    public static final int exo_volume_icon = R.id.exo_volume_icon;
    public static final int imageLy = R.id.imageLy;
    public static final int imageView = R.id.imageView;
    public static final int indicator = R.id.indicator;
    public static final int itemPriceTv = R.id.itemPriceTv;
    public static final int itemRecycler = R.id.itemRecycler;
    public static final int itemTitleLy = R.id.itemTitleLy;
    public static final int itemTitleTv = R.id.itemTitleTv;
    /**
     * Also present, with the same R.id.item_img value, in BaseViewIds and app.shop.theme.ViewIds.
     */
    public static final int item_img = R.id.item_img;
    public static final int item_layout = R.id.item_layout;
    public static final int layout = R.id.layout;
    public static final int play_button = R.id.play_button;
    public static final int player_layout = R.id.player_layout;
    public static final int priceTv = R.id.priceTv;
    public static final int rootLy = R.id.rootLy;
    public static final int searchView = R.id.searchView;
    public static final int shadowView = R.id.shadowView;
    public static final int showcase_video_player = R.id.showcase_video_player;
    public static final int showcase_video_player_thumbnail = R.id.showcase_video_player_thumbnail;
    public static final int stockTv = R.id.stockTv;
    public static final int titleTv = R.id.titleTv;
    public static final int viewAllLy = R.id.viewAllLy;
    public static final int viewAllTv = R.id.viewAllTv;
    public static final int viewPager = R.id.viewPager;
}
