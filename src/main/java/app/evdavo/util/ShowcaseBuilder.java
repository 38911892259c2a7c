/*
 * Turns showcase section models into configured Android views. createView switches on a section's
 * type string and fills the views it finds in a group the caller has already inflated, handing
 * banner stacks to bindBannerSection and video to bindVideoSection. List-like sections get a
 * ViewPager or RecyclerView with one of the inner adapters, which read products, categories and
 * the sold-out setting from the default Realm through ProductRepository and apply one shared
 * sold-out and final-sale badge rule. Sizes come from the screen width, itemSpacing and each
 * section's padding, spacing, item-size and image-shape flags. Slider page taps go to
 * handleItemClick, which routes on the action type to openCategory, openProductDetail or an
 * activity; the other lists pass the builder and item to their own listener classes.
 */
package app.evdavo.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import c.w.a.c7;

import com.android.tools.r8.GeneratedOutlineSupport;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimationFactory;
import com.bumptech.glide.request.animation.NoAnimation;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.IllegalSeekPositionException;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.ui.PlayerView;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.adapter.ShowcaseAdapter;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.view.AutoScrollWrapViewPager;
import com.belrito.base.view.CenterZoomLayoutManager;
import com.belrito.base.view.GridSpacingItemDecoration;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.EvdavoCountdownTimer;
import com.belrito.base.view.WrapViewPager;
import com.viewpagerindicator.CirclePageIndicator;

import app.store.core.ColorIds;
import app.store.core.DrawableIds;
import app.store.core.LayoutIds;
import app.store.core.StringIds;
import app.store.core.ViewIds;
import app.data.model.CartLine;
import app.data.model.CategoryContent;
import app.data.model.FeatureFlags;
import app.data.model.FontStyle;
import app.data.model.Product;
import app.store.core.model.ShowcaseSection;
import app.data.model.SortOption;
import app.core.base.model.event.ProductsChangedEvent;
import app.listeners.FixedDurationScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Timer;

import org.jetbrains.annotations.NotNull;

/**
 * Builds the views for each showcase section into a host layout supplied by the caller. The host
 * activity must be a FragmentActivity, and the navigation methods also cast it to
 * ThemeBaseActivity and BelritoBaseActivity, so any other activity fails with ClassCastException
 * when an item is tapped.
 */
public class ShowcaseBuilder {
    /**
     * Host used as the Context for inflation, Glide loads, resource lookups and startActivity
     * calls, and handed to every adapter that keeps its own activity field.
     */
    public FragmentActivity activity;
    /**
     * Sections given at construction; createView works on the section passed to it and does not
     * read this list.
     */
    public List<ShowcaseSection> sections;
    /**
     * Carried into navigation: openCategory and openCategorySorted put it in the fragment bundle
     * as "menuId", and openProductDetail looks it up to read the menu title, so a product tap
     * needs it to name a stored menu item.
     */
    public String menuId;
    /**
     * Passed to inflate as the parent for banner rows in bindBannerSection with attachToRoot
     * false, so it only supplies the type of layout params; the rows are added to the section's
     * own image layout instead.
     */
    public ViewGroup container;
    /**
     * Most recently built carousel list. Each SHOWCASE_CAROUSEL section overwrites it, so with
     * several carousels only the last one is reachable here and the others only through
     * recyclerViews.
     */
    public RecyclerView carouselView;
    public ShowcaseAdapter showcaseAdapter;
    /**
     * createView appends the RecyclerView of each SHOWCASE_CAROUSEL section here; horizontal,
     * grid, circle and recently-viewed lists are not added.
     */
    public ArrayList<RecyclerView> recyclerViews;
    /**
     * Pixel value from AppUtils.dpToPx of 10, shared by section padding, title margins, grid gaps
     * and the size formulas below. Worked examples in this class assume a 1080 px wide screen
     * where 1 dp is 3 px, so itemSpacing is 30 px and 5 dp is 15 px.
     */
    public int itemSpacing;

    /**
     * Resolves itemSpacing from the activity once, so every section and adapter built later uses
     * the same pixel value; the activity must be non-null because dpToPx receives it before any
     * field is assigned.
     */
    public ShowcaseBuilder(FragmentActivity activity, ViewGroup container, List<ShowcaseSection> sections, String menuId) {
        this.recyclerViews = new ArrayList<>();
        this.itemSpacing = AppUtils.dpToPx(activity, 10);
        new Timer();
        new ArrayList();
        this.activity = activity;
        this.sections = sections;
        this.container = container;
        this.menuId = menuId;
    }

    /**
     * Configures group, which must already be inflated from the layout for this section's type and
     * contain the ids looked up below. Returns that same group when there is content, a new empty
     * View when the section has nothing to show, or null when the type is not recognised, so
     * callers must handle all three results.
     */
    public View createView(ShowcaseSection section, ViewGroup group) {
        String type = section.getType();
        // Switching on a String throws NullPointerException when the section has no type. Cases
        // that break out of the switch fall through to the indicator-slider code after it.
        switch (type) {
            case "SHOWCASE_BANNER_WITH_INDICATOR":
                break;
            case "SLIDER": {
                // With no items the section's layout is discarded and a fresh empty View is
                // returned, so nothing from group is shown; the same guard opens every item-based
                // case below.
                if (section.getItems() != null && section.getItems().size() != 0) {
                    WrapViewPager pager = (WrapViewPager) group.findViewById(ViewIds.viewPager);
                    BelritoTextView viewAll = (BelritoTextView) group.findViewById(ViewIds.viewAllTv);
                    // Setup shared by every titled section: the view-all label gets the DEFAULT
                    // style through the helper, and the title gets the MEDIUM font id and a
                    // spacing of 0.075.
                    GeneratedOutlineSupport.setFont(FontStyle.DEFAULT, this.activity, viewAll, this.activity);
                    LinearLayout titleLayout = (LinearLayout) group.findViewById(ViewIds.itemTitleLy);
                    LinearLayout viewAllLayout = (LinearLayout) group.findViewById(ViewIds.viewAllLy);
                    BelritoTextView titleText = (BelritoTextView) group.findViewById(ViewIds.itemTitleTv);
                    titleText.setFont(this.activity, AppUtils.getFontResId(this.activity, FontStyle.MEDIUM.toString()));
                    titleText.setSpacing(0.075F);
                    // The title row follows isTitleVisible; an empty title writes "" so text
                    // already present in the layout is cleared rather than left showing.
                    if (section.isTitleVisible()) {
                        titleLayout.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(section.getTitle())) {
                            titleText.setText(section.getTitle());
                        } else {
                            titleText.setText("");
                        }
                    } else {
                        titleLayout.setVisibility(View.GONE);
                    }
                    // With a view-all link the whole title row becomes the tap target, not just
                    // the label; without a link no listener is set and the view-all row is hidden.
                    if (!TextUtils.isEmpty(section.getViewAllLink())) {
                        viewAllLayout.setVisibility(View.VISIBLE);
                        titleLayout.setOnClickListener(new SliderTitleClickListener(this, section));
                    } else {
                        viewAllLayout.setVisibility(View.GONE);
                    }
                    // With padding on, the title row gets a top margin of itemSpacing whatever the
                    // spacing flag says; the cast requires the title row to sit in a
                    // RelativeLayout.
                    if (section.hasPadding() != null && section.hasPadding()) {
                        if (section.hasItemSpacing() != null && section.hasItemSpacing()) {
                            ((RelativeLayout.LayoutParams) titleLayout.getLayoutParams()).setMargins(0, itemSpacing, 0, 0);
                        } else {
                            ((RelativeLayout.LayoutParams) titleLayout.getLayoutParams()).setMargins(0, itemSpacing, 0, 0);
                        }
                    }
                    // ProductSlideAdapter makes each page 85% of the pager width, so the next page
                    // peeks in; the height below is derived from the same factor.
                    pager.setAdapter(new ProductSlideAdapter(this.activity, section));
                    int padding;
                    // Extra width used only in the height formula: itemSpacing when padding is
                    // explicitly on, otherwise 0.
                    if (section.hasPadding() != null && section.hasPadding()) {
                        padding = itemSpacing;
                    } else {
                        padding = 0;
                    }
                    // A non-null text position other than INNER means outer text: the pager gets
                    // isOuterStyle and the group wraps its content. A null text position takes the
                    // inner branch with a fixed height.
                    if (section.getTextPosition() != null && !section.getTextPosition().equalsIgnoreCase("INNER")) {
                        pager.isOuterStyle = true;
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                        // Margins apply only when padding is explicitly true and item spacing
                        // explicitly false; a null flag skips them. The top margin is added only
                        // when the title row is hidden.
                        if (section.hasPadding() != null && section.hasItemSpacing() != null && section.hasPadding() && !section.hasItemSpacing()) {
                            if (titleLayout.getVisibility() == View.VISIBLE) {
                                params.setMargins(itemSpacing, 0, 0, itemSpacing);
                            } else {
                                params.setMargins(itemSpacing, itemSpacing, 0, itemSpacing);
                            }
                        }
                        // These are LinearLayout params, so they take effect only when the group
                        // is placed in a LinearLayout.
                        group.setLayoutParams(params);
                    } else {
                        LinearLayout.LayoutParams params;
                        // Half of 85% of the padded width, matching the 0.85 page width: a 1080 px
                        // screen with padding 0 gives 1080 × 0.85 / 2 = 459 px, and with padding
                        // 30 it gives 1140 × 0.85 / 2 = 484 px.
                        int pagerHeight = (int) ((padding * 2 + AppUtils.getScreenWidth(this.activity)) * 0.85 / 2.0);
                        if (titleLayout.getVisibility() == View.VISIBLE) {
                            // A visible title row adds 48 dp to the pager height, because this
                            // fixed height covers the whole group including the title.
                            params = new LinearLayout.LayoutParams(-1, AppUtils.dpToPx(this.activity, 48) + pagerHeight);
                        } else {
                            params = new LinearLayout.LayoutParams(-1, pagerHeight);
                        }
                        if (section.hasPadding() != null && section.hasItemSpacing() != null && section.hasPadding() && !section.hasItemSpacing()) {
                            if (titleLayout.getVisibility() == View.VISIBLE) {
                                params.setMargins(itemSpacing, 0, 0, itemSpacing);
                            } else {
                                params.setMargins(itemSpacing, itemSpacing, 0, itemSpacing);
                            }
                        }
                        group.setLayoutParams(params);
                    }
                    // The group itself is made non-focusable; most cases end with the same call
                    // before returning it.
                    group.setFocusable(false);
                    return group;
                }
                return new View(this.activity);
            }
            // Carousel: a horizontal snapping list whose first and last items can reach the
            // centre, scaled by CenterZoomLayoutManager.
            case "SHOWCASE_CAROUSEL": {
                if (section.getItems() != null && section.getItems().size() != 0) {
                    BelritoTextView viewAll = (BelritoTextView) group.findViewById(ViewIds.viewAllTv);
                    GeneratedOutlineSupport.setFont(FontStyle.DEFAULT, this.activity, viewAll, this.activity);
                    // Stored in the carouselView field, replacing any earlier carousel.
                    this.carouselView = (RecyclerView) group.findViewById(ViewIds.itemRecycler);
                    LinearLayout titleLayout = (LinearLayout) group.findViewById(ViewIds.itemTitleLy);
                    LinearLayout viewAllLayout = (LinearLayout) group.findViewById(ViewIds.viewAllLy);
                    BelritoTextView titleText = (BelritoTextView) group.findViewById(ViewIds.itemTitleTv);
                    FontStyle mediumFont = FontStyle.MEDIUM;
                    int fontType = AppUtils.getFontResId(this.activity, mediumFont.toString());
                    titleText.setFont(this.activity, fontType);
                    titleText.setSpacing(0.075F);
                    // Padding puts itemSpacing on every side of the group, and the title row's
                    // negative horizontal margins of the same size cancel it so the title still
                    // spans the full width; the cast needs a RelativeLayout parent.
                    if (section.hasPadding() != null && section.hasPadding()) {
                        group.setPadding(itemSpacing, itemSpacing, itemSpacing, itemSpacing);
                        ((RelativeLayout.LayoutParams) titleLayout.getLayoutParams()).setMargins(-itemSpacing, 0, -itemSpacing, 0);
                    }
                    if (section.isTitleVisible()) {
                        titleLayout.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(section.getTitle())) {
                            titleText.setText(section.getTitle());
                            // Carousel, horizontal, grid and recently-viewed titles apply the
                            // MEDIUM style a second time through the helper once text is set;
                            // slider, circle and banner titles do not.
                            GeneratedOutlineSupport.setFont(mediumFont, this.activity, titleText, this.activity);
                        } else {
                            titleText.setText("");
                        }
                    } else {
                        titleLayout.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(section.getViewAllLink())) {
                        viewAllLayout.setVisibility(View.VISIBLE);
                        titleLayout.setOnClickListener(new CarouselTitleClickListener(this, section));
                    } else {
                        viewAllLayout.setVisibility(View.GONE);
                    }
                    // getSpanScale turns the item size into a scale; a larger scale shrinks the
                    // divisor 4 − scale and so widens each item.
                    double sizeScale = getSpanScale(section);
                    int spacingMargin = section.hasItemSpacing() != null && section.hasItemSpacing().booleanValue() ? AppUtils.dpToPx(this.activity, 5) : 0;
                    int itemPadding = AppUtils.dpToPx(this.activity, 5);
                    // Screen width minus both gutters, divided by 4 − scale, minus twice the 5 dp
                    // item padding and half the optional 5 dp spacing. With the default scale 2:
                    // 1020 / 2 = 510, minus 30 + 7 = 473 with spacing on, or minus 30 = 480
                    // without.
                    int itemWidth = (int) ((AppUtils.getScreenWidth(this.activity) - itemSpacing * 2) / (4.0 - sizeScale) - (itemPadding * 2 + spacingMargin / 2));
                    // Half an item width of padding on each side lets PagerSnapHelper centre the
                    // first and last items: 473 gives 236 px per side.
                    int sidePadding = itemWidth / 2;
                    this.carouselView.setPadding(sidePadding, 0, sidePadding, 0);
                    // Orientation 0 is horizontal and the layout is not reversed.
                    CenterZoomLayoutManager layoutManager = new CenterZoomLayoutManager(this.activity, 0, false);
                    this.carouselView.setLayoutManager(layoutManager);
                    this.carouselView.setAdapter(new CarouselAdapter(this.activity, section));
                    SnapHelper snapHelper = new PagerSnapHelper();
                    // attachToRecyclerView throws IllegalStateException when the list already has
                    // a fling listener, so one left by an earlier snap helper on this same view is
                    // cleared first.
                    this.carouselView.setOnFlingListener(null);
                    snapHelper.attachToRecyclerView(this.carouselView);
                    // Starts on the second item, then smooth-scrolls by one pixel so a real scroll
                    // pass runs after the jump rather than only a static layout.
                    if (this.carouselView.getAdapter() != null) {
                        this.carouselView.scrollToPosition(1);
                        this.carouselView.smoothScrollBy(1, 0);
                    }
                    // Kept in recyclerViews as well as in carouselView.
                    recyclerViews.add(this.carouselView);
                    return group;
                }
                return new View(this.activity);
            }
            // All three types render as a vertical stack of banners through bindBannerSection;
            // with no items they break out of the switch and reach the empty View at the end of
            // createView.
            case "SHOWCASE_DISCOUNT":
            case "SHOWCASE_LOYALTY":
            case "SHOWCASE_BANNER":
                if (section.getItems() != null && section.getItems().size() > 0) {
                    return bindBannerSection(section, group);
                }
                break;
            // Horizontal list: plain LinearLayoutManager without snapping; cell sizes come from
            // HorizontalAdapter.
            case "HORIZONTAL_SCROLL": {
                if (section.getItems() != null && section.getItems().size() != 0) {
                    BelritoTextView viewAll = (BelritoTextView) group.findViewById(ViewIds.viewAllTv);
                    GeneratedOutlineSupport.setFont(FontStyle.DEFAULT, this.activity, viewAll, this.activity);
                    // The list is found by itemRecycler, the same id the carousel, grid, circle
                    // and recently-viewed layouts use.
                    RecyclerView recyclerView = (RecyclerView) group.findViewById(ViewIds.itemRecycler);
                    LinearLayout titleLayout = (LinearLayout) group.findViewById(ViewIds.itemTitleLy);
                    LinearLayout viewAllLayout = (LinearLayout) group.findViewById(ViewIds.viewAllLy);
                    BelritoTextView titleText = (BelritoTextView) group.findViewById(ViewIds.itemTitleTv);
                    FontStyle mediumFont = FontStyle.MEDIUM;
                    int fontType = AppUtils.getFontResId(this.activity, mediumFont.toString());
                    titleText.setFont(this.activity, fontType);
                    titleText.setSpacing(0.075F);
                    if (section.hasPadding() != null && section.hasPadding()) {
                        group.setPadding(itemSpacing, itemSpacing, itemSpacing, itemSpacing);
                        ((RelativeLayout.LayoutParams) titleLayout.getLayoutParams()).setMargins(-itemSpacing, 0, -itemSpacing, 0);
                    }
                    if (section.isTitleVisible()) {
                        titleLayout.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(section.getTitle())) {
                            titleText.setText(section.getTitle());
                            GeneratedOutlineSupport.setFont(mediumFont, this.activity, titleText, this.activity);
                        } else {
                            titleText.setText("");
                        }
                    } else {
                        titleLayout.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(section.getViewAllLink())) {
                        viewAllLayout.setVisibility(View.VISIBLE);
                        titleLayout.setOnClickListener(new HorizontalTitleClickListener(this, section));
                    } else {
                        viewAllLayout.setVisibility(View.GONE);
                    }
                    // Each call builds a fresh layout manager and adapter, replacing whatever the
                    // list held before.
                    recyclerView.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
                    recyclerView.setAdapter(new HorizontalAdapter(this.activity, section));
                    // Only the list is made non-focusable here; the group keeps its own focus
                    // setting.
                    recyclerView.setFocusable(false);
                    return group;
                }
                return new View(this.activity);
            }
            // Search bar needs no items, but getSearchBarType must be non-null or equals throws.
            // TYPE1 picks the square background, TYPE2 the rounded one, and any other value the
            // ellipse.
            case "SEARCH_BAR": {
                BelritoTextView searchView = (BelritoTextView) group.findViewById(ViewIds.searchView);
                if (section.getSearchBarType().equals("TYPE1")) {
                    searchView.setBackground(this.activity.getResources().getDrawable(DrawableIds.search_view_square_corner_bg));
                } else if (section.getSearchBarType().equals("TYPE2")) {
                    searchView.setBackground(this.activity.getResources().getDrawable(DrawableIds.search_view_rounded_corner_bg));
                } else {
                    searchView.setBackground(this.activity.getResources().getDrawable(DrawableIds.search_view_ellipse_corner_bg));
                }
                // The search field uses the LIGHT font; taps go to SearchBarClickListener with
                // this builder and the section.
                searchView.setFont(this.activity, AppUtils.getFontResId(this.activity, FontStyle.LIGHT.toString()));
                searchView.setOnClickListener(new SearchBarClickListener(this, section));
                group.setFocusable(false);
                return group;
            }
            // Grid: column count from item size, gap and background from the spacing flag, and
            // margins from the padding flag.
            case "GRID": {
                if (section.getItems() != null && section.getItems().size() != 0) {
                    int titleLayoutId = ViewIds.itemTitleLy;
                    LinearLayout titleLayout = (LinearLayout) group.findViewById(titleLayoutId);
                    BelritoTextView viewAll = (BelritoTextView) group.findViewById(ViewIds.viewAllTv);
                    GeneratedOutlineSupport.setFont(FontStyle.DEFAULT, this.activity, viewAll, this.activity);
                    LinearLayout viewAllLayout = (LinearLayout) group.findViewById(ViewIds.viewAllLy);
                    BelritoTextView titleText = (BelritoTextView) group.findViewById(ViewIds.itemTitleTv);
                    FontStyle mediumFont = FontStyle.MEDIUM;
                    titleText.setFont(this.activity, AppUtils.getFontResId(this.activity, mediumFont.toString()));
                    titleText.setSpacing(0.075F);
                    RecyclerView recyclerView = (RecyclerView) group.findViewById(ViewIds.itemRecycler);
                    if (section.isTitleVisible()) {
                        titleLayout.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(section.getTitle())) {
                            titleText.setText(section.getTitle());
                            GeneratedOutlineSupport.setFont(mediumFont, this.activity, titleText, this.activity);
                        } else {
                            titleText.setText("");
                        }
                    } else {
                        titleLayout.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(section.getViewAllLink())) {
                        viewAllLayout.setVisibility(View.VISIBLE);
                        titleLayout.setOnClickListener(new GridTitleClickListener(this, section));
                    } else {
                        viewAllLayout.setVisibility(View.GONE);
                    }
                    // Padding on gives the title row a top margin of itemSpacing; the cast needs a
                    // RelativeLayout parent.
                    if (section.hasPadding() != null && section.hasPadding()) {
                        ((RelativeLayout.LayoutParams) titleLayout.getLayoutParams()).setMargins(0, itemSpacing, 0, 0);
                    }
                    int spanCount;
                    // MEDIUM gives 3 columns, SMALL 4, and LARGE, any other value or no size 2.
                    if (!TextUtils.isEmpty(section.getItemSize())) {
                        String itemSize = section.getItemSize();
                        if (itemSize.equals("MEDIUM")) {
                            spanCount = 3;
                        } else if (itemSize.equals("SMALL")) {
                            spanCount = 4;
                        } else {
                            spanCount = 2;
                        }
                    } else {
                        spanCount = 2;
                    }
                    // A new GridLayoutManager on each bind uses the span count just chosen; the
                    // decoration and adapter below take the same count.
                    recyclerView.setLayoutManager(new GridLayoutManager(this.activity, spanCount));
                    int spacing;
                    // A null spacing flag counts as spacing on. With spacing explicitly off, a
                    // last row that is not full (5 items in 2 columns leaves remainder 1) gets an
                    // opaque white background (-1) and no gap, while a full grid of 6 keeps a 1 px
                    // gap; spacing on gives a gap of itemSpacing on white.
                    if (section.hasItemSpacing() != null && !section.hasItemSpacing()) {
                        if (section.getItems() != null && section.getItems().size() % spanCount != 0) {
                            recyclerView.setBackgroundColor(-1);
                            spacing = 0;
                        } else {
                            spacing = 1;
                        }
                    } else {
                        spacing = itemSpacing;
                        recyclerView.setBackgroundColor(-1);
                    }
                    // Padding on: explicit spacing on keeps the grid flush, otherwise itemSpacing
                    // margins on left, right and bottom, plus top when the title row is hidden.
                    // Every branch keeps the grid below the title row.
                    if (section.hasPadding() != null && section.hasPadding()) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
                        if (section.hasItemSpacing() != null && section.hasItemSpacing()) {
                            params.setMargins(0, 0, 0, 0);
                        } else if (titleLayout.getVisibility() == View.VISIBLE) {
                            params.setMargins(itemSpacing, 0, itemSpacing, itemSpacing);
                        } else {
                            params.setMargins(itemSpacing, itemSpacing, itemSpacing, itemSpacing);
                        }
                        params.addRule(RelativeLayout.BELOW, titleLayoutId);
                        recyclerView.setLayoutParams(params);
                    } else {
                        // Padding off: with spacing explicitly on, negative itemSpacing margins
                        // extend the grid past both side edges of the section; otherwise no
                        // margins.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
                        if (section.hasItemSpacing() != null && section.hasItemSpacing()) {
                            params.setMargins(-itemSpacing, 0, -itemSpacing, 0);
                        } else {
                            params.setMargins(0, 0, 0, 0);
                        }
                        params.addRule(RelativeLayout.BELOW, titleLayoutId);
                        recyclerView.setLayoutParams(params);
                    }
                    // The decoration is added when spacing is on or borders are shown. Removing
                    // the first existing decoration beforehand keeps a rebind of the same list
                    // from stacking a second one.
                    if ((section.hasItemSpacing() != null && section.hasItemSpacing()) || !section.isBorderHidden()) {
                        if (recyclerView.getItemDecorationCount() > 0) {
                            recyclerView.removeItemDecorationAt(0);
                        }
                        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, true));
                    }
                    // The adapter gets the same span count and gap, which its onCreateViewHolder
                    // uses to size each image.
                    recyclerView.setAdapter(new GridAdapter(this.activity, section, spanCount, spacing));
                    // Nested scrolling off means the grid does not scroll on its own inside the
                    // enclosing scrolling page.
                    recyclerView.setNestedScrollingEnabled(false);
                    recyclerView.setFocusable(false);
                    return group;
                }
                return new View(this.activity);
            }
            // Title section needs no items. The arrow and its spacer appear only with a view-all
            // link, and then the whole group is the tap target.
            case "TITLE": {
                ImageView arrowView = (ImageView) group.findViewById(ViewIds.arraw_view);
                // arrow_space is a separate spacer view toggled together with the arrow.
                View arrowSpace = group.findViewById(ViewIds.arrow_space);
                if (!TextUtils.isEmpty(section.getViewAllLink())) {
                    arrowSpace.setVisibility(View.VISIBLE);
                    arrowView.setVisibility(View.VISIBLE);
                    group.setOnClickListener(new TitleClickListener(this, section));
                } else {
                    arrowSpace.setVisibility(View.GONE);
                    arrowView.setVisibility(View.GONE);
                }
                BelritoTextView titleText = (BelritoTextView) group.findViewById(ViewIds.titleTv);
                // A null alignment compares as "" and falls to RIGHT, as does any value other than
                // LEFT or CENTER. LEFT also hides the spacer, even when a link made it visible
                // just before.
                if ((section.getTitleAlignment() == null ? "" : section.getTitleAlignment()).equals("LEFT")) {
                    arrowSpace.setVisibility(View.GONE);
                    titleText.setGravity(Gravity.LEFT);
                } else if ((section.getTitleAlignment() != null ? section.getTitleAlignment() : "").equals("CENTER")) {
                    titleText.setGravity(Gravity.CENTER);
                } else {
                    titleText.setGravity(Gravity.RIGHT);
                }
                // Fixed 16 sp text with 16 dp horizontal and 2 dp vertical padding. The text is
                // set only when the title is non-empty, so an empty title leaves the layout's own
                // text.
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
                int horizontalPadding = AppUtils.dpToPx(this.activity, 16);
                int verticalPadding = AppUtils.dpToPx(this.activity, 2);
                titleText.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                titleText.setFont(this.activity, AppUtils.getFontResId(this.activity, FontStyle.MEDIUM.toString()));
                titleText.setSpacing(0.075F);
                if (!TextUtils.isEmpty(section.getTitle())) {
                    titleText.setText(section.getTitle());
                }
                titleText.setFocusable(false);
                return group;
            }
            // Separator: the type string is matched exactly as written. TYPE1 to TYPE4 load
            // bundled drawables through the helper; any value not handled leaves the image view as
            // inflated.
            case "SEPERATOR": {
                ImageView separatorView = (ImageView) group.findViewById(ViewIds.imageView);
                if ("TYPE3".equals(section.getSeparatorType())) {
                    RequestManager requestManager = Glide.with(this.activity);
                    GeneratedOutlineSupport.loadDrawable(DrawableIds.line, requestManager, separatorView);
                } else if ("TYPE2".equals(section.getSeparatorType())) {
                    RequestManager requestManager = Glide.with(this.activity);
                    GeneratedOutlineSupport.loadDrawable(DrawableIds.wave, requestManager, separatorView);
                } else if ("TYPE1".equals(section.getSeparatorType())) {
                    RequestManager requestManager = Glide.with(this.activity);
                    GeneratedOutlineSupport.loadDrawable(DrawableIds.zigzag, requestManager, separatorView);
                } else if ("TYPE4".equals(section.getSeparatorType())) {
                    RequestManager requestManager = Glide.with(this.activity);
                    GeneratedOutlineSupport.loadDrawable(DrawableIds.dash, requestManager, separatorView);
                } else if ("CUSTOM".equals(section.getSeparatorType()) && section.getSeparatorImage() != null && section.getSeparatorImage().getUrl() != null) {
                    // CUSTOM needs both a separator image and its URL, and caches the downloaded
                    // original with DiskCacheStrategy.SOURCE.
                    DrawableTypeRequest<String> builder = Glide.with(this.activity).load(section.getSeparatorImage().getUrl());
                    builder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                    builder.into(separatorView);
                }
                group.setFocusable(false);
                return group;
            }
            // Countdown banner built from the section plus its first item, which must be a
            // CartLine because of the casts below.
            case "SHOWCASE_COUNTDOWNTIMER": {
                if (section.getItems() != null && section.getItems().size() != 0) {
                    CountdownTimerListener timerListener = null;
                    ImageView countdownImage = (ImageView) group.findViewById(ViewIds.countdown_img);
                    BelritoTextView countdownTitle = (BelritoTextView) group.findViewById(ViewIds.countdownTitleTv);
                    BelritoTextView countdownSubtitle = (BelritoTextView) group.findViewById(ViewIds.countdownSubtitleTv);
                    EvdavoCountdownTimer timer = (EvdavoCountdownTimer) group.findViewById(ViewIds.countdownTimer);
                    timer.setType(1);
                    // hideWhenFinished reaches the timer only when the section sets it; a null
                    // flag leaves the timer's own setting.
                    if (section.getHideWhenFinished() != null) {
                        timer.setHideWhenFinished(section.getHideWhenFinished());
                    }
                    // Title and subtitle share the MEDIUM font id and a letter spacing of 0.075.
                    int fontType = AppUtils.getFontResId(this.activity, FontStyle.MEDIUM.toString());
                    countdownTitle.setFont(this.activity, fontType);
                    countdownSubtitle.setFont(this.activity, fontType);
                    countdownTitle.setLetterSpacing(0.075F);
                    countdownSubtitle.setLetterSpacing(0.075F);
                    if (section.isTitleVisible()) {
                        countdownTitle.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(section.getTitle())) {
                            countdownTitle.setText(section.getTitle());
                        } else {
                            countdownTitle.setText("");
                        }
                    } else {
                        countdownTitle.setVisibility(View.GONE);
                    }
                    // The subtitle always comes from the first item, under its own item-title
                    // flag; an empty subtitle writes "".
                    if (section.isItemTitleVisible()) {
                        countdownSubtitle.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(((CartLine) section.getItems().get(0)).getSubtitle())) {
                            countdownSubtitle.setText(((CartLine) section.getItems().get(0)).getSubtitle());
                        } else {
                            countdownSubtitle.setText("");
                        }
                    } else {
                        countdownSubtitle.setVisibility(View.GONE);
                    }
                    if (section.hasPadding() != null && section.hasPadding()) {
                        group.setPadding(itemSpacing, itemSpacing, itemSpacing, itemSpacing);
                    }
                    // buildImageLayoutParams returns params of the same kind the image view
                    // already has, so this cast holds only while the countdown image sits in a
                    // LinearLayout.
                    countdownImage.setLayoutParams((LinearLayout.LayoutParams) buildImageLayoutParams(section, countdownImage));
                    CartLine firstItem = (CartLine) section.getItems().get(0);
                    String imageUrl;
                    // Without an image URL on the first item the image view is hidden rather than
                    // showing the placeholder.
                    if (firstItem.getCountdownImage() != null && firstItem.getCountdownImage().getUrl() != null) {
                        imageUrl = firstItem.getCountdownImage().getUrl();
                    } else {
                        imageUrl = null;
                    }
                    if (imageUrl != null) {
                        // Loaded without animation, showing no_product_icon while loading and on
                        // error.
                        DrawableTypeRequest<String> builder = Glide.with(this.activity).load(imageUrl);
                        builder.dontAnimate();
                        builder.placeholder(DrawableIds.no_product_icon).error(DrawableIds.no_product_icon);
                        builder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                        builder.into(countdownImage);
                    } else {
                        countdownImage.setVisibility(View.GONE);
                    }
                    // Only clickable sections get a listener, set on the whole group.
                    if (section.isItemClickable()) {
                        group.setOnClickListener(new CountdownClickListener(this, section));
                    }
                    // No end date hides the section. With one, the group is first made visible so
                    // that the check below alone decides whether it stays.
                    if (section.getCountdownEndDate() != null) {
                        group.setVisibility(View.VISIBLE);
                        // hideWhenFinished explicitly true: an end date already reached (remaining
                        // time 0 or less) hides the group at once, and a CountdownTimerListener
                        // holding the group is created; otherwise the listener stays null.
                        if (section.getHideWhenFinished() != null && section.getHideWhenFinished()) {
                            if (timer.getRemainingTime(section.getCountdownEndDate()) <= 0L) {
                                group.setVisibility(View.GONE);
                            }
                            timerListener = new CountdownTimerListener(this, group);
                        }
                        // Text color is applied only when the section sets one.
                        if (section.getCountdownTextColor() != null) {
                            timer.setTextColor(section.getCountdownTextColor());
                        }
                        timer.setCountdownTimerListener(timerListener);
                        // The listener, possibly null, is in place before start is called with the
                        // end date.
                        timer.start(section.getCountdownEndDate());
                    } else {
                        group.setVisibility(View.GONE);
                    }
                    return group;
                }
                return new View(this.activity);
            }
            // Video sections are built entirely by bindVideoSection, including its own empty-item
            // checks.
            case "SHOWCASE_VIDEO":
                return bindVideoSection(section, group);
            // Circle row: horizontal list with nested scrolling off; each cell is a quarter of the
            // screen width, as computed in CircleViewHolder.
            case "CIRCLE": {
                if (section.getItems() != null && section.getItems().size() != 0) {
                    BelritoTextView viewAll = (BelritoTextView) group.findViewById(ViewIds.viewAllTv);
                    GeneratedOutlineSupport.setFont(FontStyle.DEFAULT, this.activity, viewAll, this.activity);
                    RecyclerView recyclerView = (RecyclerView) group.findViewById(ViewIds.itemRecycler);
                    LinearLayout titleLayout = (LinearLayout) group.findViewById(ViewIds.itemTitleLy);
                    LinearLayout viewAllLayout = (LinearLayout) group.findViewById(ViewIds.viewAllLy);
                    BelritoTextView titleText = (BelritoTextView) group.findViewById(ViewIds.itemTitleTv);
                    int fontType = AppUtils.getFontResId(this.activity, FontStyle.MEDIUM.toString());
                    titleText.setFont(this.activity, fontType);
                    titleText.setSpacing(0.075F);
                    if (section.hasPadding() != null && section.hasPadding()) {
                        group.setPadding(itemSpacing, itemSpacing, itemSpacing, itemSpacing);
                        ((RelativeLayout.LayoutParams) titleLayout.getLayoutParams()).setMargins(-itemSpacing, 0, -itemSpacing, 0);
                    }
                    if (section.isTitleVisible()) {
                        titleLayout.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(section.getTitle())) {
                            titleText.setText(section.getTitle());
                        } else {
                            titleText.setText("");
                        }
                    } else {
                        titleLayout.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(section.getViewAllLink())) {
                        viewAllLayout.setVisibility(View.VISIBLE);
                        titleLayout.setOnClickListener(new CircleTitleClickListener(this, section));
                    } else {
                        viewAllLayout.setVisibility(View.GONE);
                    }
                    recyclerView.setNestedScrollingEnabled(false);
                    recyclerView.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
                    recyclerView.setAdapter(new CircleAdapter(section));
                    recyclerView.setFocusable(false);
                    return group;
                }
                return new View(this.activity);
            }
            // Recently viewed: the list comes from the application's recently viewed products, not
            // from the section's items. With none, the group is hidden and a new empty View
            // returned instead of group.
            case "SHOWCASE_RECENTLY_VIEW": {
                BelritoApplication.instance.getRecentlyViewedProducts();
                if (BelritoApplication.instance.getRecentlyViewedProducts().size() < 1) {
                    group.setVisibility(View.GONE);
                    return new View(this.activity);
                }
                BelritoTextView viewAll = (BelritoTextView) group.findViewById(ViewIds.viewAllTv);
                GeneratedOutlineSupport.setFont(FontStyle.DEFAULT, this.activity, viewAll, this.activity);
                RecyclerView recyclerView = (RecyclerView) group.findViewById(ViewIds.itemRecycler);
                LinearLayout titleLayout = (LinearLayout) group.findViewById(ViewIds.itemTitleLy);
                ((LinearLayout) group.findViewById(ViewIds.viewAllLy)).setVisibility(View.GONE);
                // The view-all row is always hidden for this section and no title click listener
                // is set.
                BelritoTextView titleText = (BelritoTextView) group.findViewById(ViewIds.itemTitleTv);
                FontStyle mediumFont = FontStyle.MEDIUM;
                int fontType = AppUtils.getFontResId(this.activity, mediumFont.toString());
                titleText.setFont(this.activity, fontType);
                titleText.setSpacing(0.075F);
                if (section.hasPadding() != null && section.hasPadding()) {
                    group.setPadding(itemSpacing, itemSpacing, itemSpacing, itemSpacing);
                    ((RelativeLayout.LayoutParams) titleLayout.getLayoutParams()).setMargins(-itemSpacing, 0, -itemSpacing, 0);
                }
                if (section.isTitleVisible()) {
                    titleLayout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(section.getTitle())) {
                        titleText.setText(section.getTitle());
                        GeneratedOutlineSupport.setFont(mediumFont, this.activity, titleText, this.activity);
                    } else {
                        titleText.setText("");
                    }
                } else {
                    titleLayout.setVisibility(View.GONE);
                }
                recyclerView.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
                // The adapter copies at most 20 recently viewed products when it is created.
                recyclerView.setAdapter(new RecentlyViewedAdapter(this.activity, section));
                recyclerView.setFocusable(false);
                return group;
            }
            // Unknown types return null rather than an empty View.
            default:
                return null;
        }
        // Banner slider with page indicator; banner sections without items also end up here.
        if (section.getItems() != null && section.getItems().size() != 0) {
            int titleLayoutId = ViewIds.itemTitleLy;
            LinearLayout titleLayout = (LinearLayout) group.findViewById(titleLayoutId);
            BelritoTextView viewAll = (BelritoTextView) group.findViewById(ViewIds.viewAllTv);
            GeneratedOutlineSupport.setFont(FontStyle.DEFAULT, this.activity, viewAll, this.activity);
            LinearLayout viewAllLayout = (LinearLayout) group.findViewById(ViewIds.viewAllLy);
            BelritoTextView titleText = (BelritoTextView) group.findViewById(ViewIds.itemTitleTv);
            titleText.setFont(this.activity, AppUtils.getFontResId(this.activity, FontStyle.MEDIUM.toString()));
            titleText.setSpacing(0.075F);
            // Padding here matches the carousel: itemSpacing on every side, cancelled for the
            // title by negative margins; the cast needs a RelativeLayout parent.
            if (section.hasPadding() != null && section.hasPadding()) {
                group.setPadding(itemSpacing, itemSpacing, itemSpacing, itemSpacing);
                ((RelativeLayout.LayoutParams) titleLayout.getLayoutParams()).setMargins(-itemSpacing, 0, -itemSpacing, 0);
            }
            if (section.isTitleVisible()) {
                titleLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(section.getTitle())) {
                    titleText.setText(section.getTitle());
                } else {
                    titleText.setText("");
                }
            } else {
                titleLayout.setVisibility(View.GONE);
            }
            // A view-all link makes the title row the tap target through BannerTitleClickListener.
            if (!TextUtils.isEmpty(section.getViewAllLink())) {
                viewAllLayout.setVisibility(View.VISIBLE);
                titleLayout.setOnClickListener(new BannerTitleClickListener(this, section));
            } else {
                viewAllLayout.setVisibility(View.GONE);
            }
            // Indicator slider: an auto-scrolling pager with a dot indicator filled in the app's
            // primary color.
            AutoScrollWrapViewPager pager = (AutoScrollWrapViewPager) group.findViewById(ViewIds.viewPager);
            CirclePageIndicator indicator = (CirclePageIndicator) group.findViewById(ViewIds.indicator);
            indicator.setFillColor(AppUtils.getPrimaryColor());
            indicator.setPageColor(this.activity.getResources().getColor(ColorIds.base_indicator));
            BannerSlideAdapter bannerAdapter = new BannerSlideAdapter(this.activity, section);
            // A single banner hides the indicator but keeps the pager and its auto-scroll.
            if (section.getItems().size() == 1) {
                indicator.setVisibility(View.GONE);
            }
            // Outer text marks the pager isOuterText and keeps its inflated size; INNER or a
            // missing text position sizes the pager from the screen width below.
            if (section.getTextPosition() != null && (section.getTextPosition() == null || !section.getTextPosition().equalsIgnoreCase("INNER"))) {
                pager.isOuterText = true;
            } else {
                // Height starts square at the screen width. HORIZONTAL_RECTANGLE takes two thirds
                // and VERTICAL_RECTANGLE four thirds, less both gutters when padding is on: 1080
                // px gives 720 or 1440, and with padding 1020 / 3 = 340 gives 680 or 1360.
                // getImageShape must be non-null.
                int screenWidth = AppUtils.getScreenWidth(this.activity);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, screenWidth);
                if (section.getImageShape().equals("HORIZONTAL_RECTANGLE")) {
                    if (section.hasPadding() != null && section.hasPadding()) {
                        params = new RelativeLayout.LayoutParams(-1, (AppUtils.getScreenWidth(this.activity) - itemSpacing * 2) / 3 * 2);
                    } else {
                        params = new RelativeLayout.LayoutParams(-1, AppUtils.getScreenWidth(this.activity) / 3 * 2);
                    }
                } else if (section.getImageShape().equals("VERTICAL_RECTANGLE")) {
                    if (section.hasPadding() != null && section.hasPadding()) {
                        params = new RelativeLayout.LayoutParams(-1, (AppUtils.getScreenWidth(this.activity) - itemSpacing * 2) / 3 * 4);
                    } else {
                        params = new RelativeLayout.LayoutParams(-1, AppUtils.getScreenWidth(this.activity) / 3 * 4);
                    }
                }
                // Every size keeps the pager below the title row.
                params.addRule(RelativeLayout.BELOW, titleLayoutId);
                pager.setLayoutParams(params);
            }
            // Exact OUTER adds a bottom margin of itemSpacing; the cast requires the pager's
            // params to be RelativeLayout params.
            if (section.getTextPosition() != null && section.getTextPosition().equals("OUTER")) {
                ((RelativeLayout.LayoutParams) pager.getLayoutParams()).setMargins(0, 0, 0, itemSpacing);
            }
            // The adapter is set before setViewPager, since the indicator needs a pager that
            // already has an adapter and throws IllegalStateException otherwise.
            pager.setAdapter(bannerAdapter);
            indicator.setViewPager(pager);
            // Page changes animate over 800 ms through setPagerScrollDuration; if reflection fails
            // the pager keeps its default speed.
            setPagerScrollDuration(pager, 800);
            // Auto-scroll every 6000 ms: any pending message 0 is removed before a new delayed one
            // is posted, so building the same pager twice does not queue two ticks.
            pager.setInterval(6000);
            pager.isAutoScroll = true;
            // The delay is read back from the pager after setInterval, so the first tick uses the
            // value just stored.
            long interval = pager.interval;
            pager.handler.removeMessages(0);
            pager.handler.sendEmptyMessageDelayed(0, interval);
            group.setFocusable(false);
            return group;
        }
        return new View(this.activity);
    }

    /**
     * Every item tap logs the item id first, then routes on the action type. NONE and unrecognised
     * types only log, and a null action type throws NullPointerException.
     */
    public void handleItemClick(CartLine item) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        tracker.logShowcaseItemClick(item.getId());
        if (item.getActionType().equals("CATEGORY")) {
            openCategory(item.getTargetId());
        } else if (item.getActionType().equals("PRODUCT")) {
            // A single product is opened as a one-element id list at position 0.
            openProductDetail(new String[]{item.getTargetId()});
        } else if (!item.getActionType().equals("NONE")) {
            // URL opens CommonShowcaseUrlActivity with "url" and "isStory" always set and "title"
            // only when the item has one.
            if (item.getActionType().equals("URL")) {
                String link = item.getLink();
                String title = item.getTitle();
                boolean isStory = item.isStory();
                Intent intent = new Intent(this.activity, CommonShowcaseUrlActivity.class);
                intent.putExtra("url", link);
                if (title != null) {
                    intent.putExtra("title", title);
                }
                intent.putExtra("isStory", isStory);
                this.activity.startActivity(intent);
            } else if (item.getActionType().equals("LOYALTY")) {
                // LOYALTY starts the loyalty activity only when FeatureFlags reports loyalty
                // enabled; otherwise the tap does nothing beyond the log.
                Context context = this.activity;
                if (FeatureFlags.isLoyaltyEnabled()) {
                    context.startActivity(new Intent(context, AppUtils.getActivityClass("loyalty", false)));
                }
            } else if (item.getActionType().equals("DISCOUNT")) {
                // The discount code is stored on the application object before the cart check, so
                // it is kept even when the empty-basket alert is shown instead of the basket.
                String discountCode = item.getDiscountCode();
                BelritoApplication belritoApplication = BelritoApplication.instance;
                belritoApplication.discountCode = discountCode;
                // A cart with at least one line opens the basket activity and returns; an empty
                // cart shows the empty-basket alert.
                if (belritoApplication.getCartItems().size() > 0) {
                    Intent intent = new Intent(this.activity, AppUtils.getActivityClass("basket", false));
                    this.activity.startActivity(intent);
                    return;
                }
                new AlertDialogBuilder(this.activity).showEmptyBasketAlert();
            }
        }
    }

    /**
     * Opens a category's product list with a preset sort. The category must exist in the default
     * Realm, otherwise nothing happens. The sort option is applied, a ProductsChangedEvent is
     * posted, and a PRODUCT page fragment built from sortKey, menuId, from = SHOWCASE and
     * categoryId replaces the host's container content.
     */
    public final void openCategorySorted(String categoryId, String sortKey, boolean sortOrder) {
        if (ProductRepository.getCategory(io.realm.Realm.getDefaultInstance(), categoryId) == null) {
            return;
        }
        // reverse takes sortOrder as given, and apply(false) runs before the event is posted and
        // before the option goes into the bundle.
        SortOption sortOption = new SortOption();
        sortOption.reverse = sortOrder;
        sortOption.sortKey = c7.fromGraphQl(sortKey);
        sortOption.apply(false);
        // The event carries the category title from a second Realm lookup of the id checked above.
        org.greenrobot.eventbus.EventBus.getDefault().post(new ProductsChangedEvent(ProductRepository.getCategory(io.realm.Realm.getDefaultInstance(), categoryId).getTitle()));
        // RequestParams collects the extras in its values map, and toBundle supplies the fragment
        // arguments from them.
        RequestParams requestParams = new RequestParams();
        requestParams.values.put("sortKey", sortOption);
        requestParams.values.put("menuId", this.menuId);
        requestParams.values.put("from", "SHOWCASE");
        requestParams.values.put("categoryId", categoryId);
        Bundle bundle = requestParams.toBundle();
        // The cast runs before requireNonNull, which then throws only for a null activity.
        ThemeBaseActivity themeActivity = (ThemeBaseActivity) this.activity;
        String pageType = FragmentTypes.PageType.PRODUCT.toString();
        Objects.requireNonNull(themeActivity);
        BaseFragment fragment = AppUtils.createFragment(pageType, true, themeActivity, bundle);
        ((BelritoBaseActivity) this.activity).replaceFragment(ViewIds.container, (BelritoBaseActivity) this.activity, fragment, "showcase", (short) 0);
    }

    /**
     * Same flow as openCategorySorted without a sort option or sortKey entry: unknown category ids
     * are ignored, otherwise the event is posted and the PRODUCT fragment replaces the container
     * content.
     */
    public final void openCategory(String categoryId) {
        if (ProductRepository.getCategory(io.realm.Realm.getDefaultInstance(), categoryId) == null) {
            return;
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(new ProductsChangedEvent(ProductRepository.getCategory(io.realm.Realm.getDefaultInstance(), categoryId).getTitle()));
        RequestParams requestParams = new RequestParams();
        requestParams.values.put("menuId", this.menuId);
        requestParams.values.put("from", "SHOWCASE");
        requestParams.values.put("categoryId", categoryId);
        Bundle bundle = requestParams.toBundle();
        ThemeBaseActivity themeActivity = (ThemeBaseActivity) this.activity;
        String pageType = FragmentTypes.PageType.PRODUCT.toString();
        Objects.requireNonNull(themeActivity);
        BaseFragment fragment = AppUtils.createFragment(pageType, true, themeActivity, bundle);
        ((BelritoBaseActivity) this.activity).replaceFragment(ViewIds.container, (BelritoBaseActivity) this.activity, fragment, "showcase", (short) 0);
    }

    /**
     * Starts the product detail activity for the first id, also passing the whole array and
     * position 0. The array needs at least one element, and menuId must resolve to a stored menu
     * item because its title is read without a null check on the item.
     */
    public final void openProductDetail(String[] productIdList) {
        FragmentActivity fragmentActivity = this.activity;
        // The cast to ThemeBaseActivity runs first; requireNonNull only rejects a null activity.
        Objects.requireNonNull((ThemeBaseActivity) fragmentActivity);
        Class activityClass = AppUtils.getActivityClass("productDetail", true);
        Intent intent = new Intent(fragmentActivity, activityClass);
        // menuName is added only when the menu item has a title.
        if (ProductRepository.getMenuItem(io.realm.Realm.getDefaultInstance(), this.menuId).getTitle() != null) {
            intent.putExtra("menuName", ProductRepository.getMenuItem(io.realm.Realm.getDefaultInstance(), this.menuId).getTitle());
        }
        intent.putExtra("productId", productIdList[0]);
        intent.putExtra("productIdList", productIdList);
        intent.putExtra("position", 0);
        this.activity.startActivity(intent);
    }

    /**
     * Replaces ViewPager's private mScroller with a FixedDurationScroller so programmatic page
     * changes take scrollDuration milliseconds. A missing field or refused access is swallowed and
     * the pager keeps its stock scroller.
     */
    public final void setPagerScrollDuration(ViewPager viewPager, int scrollDuration) {
        try {
            // getDeclaredField looks the field up on ViewPager itself, so setting it works on
            // subclasses such as the auto-scroll pager passed from createView.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mScroller.set(viewPager, new FixedDurationScroller(viewPager.getContext(), scrollDuration));
        } catch (NoSuchFieldException | IllegalArgumentException |
                IllegalAccessException ignored) {
        }
    }

    /**
     * Vertical stack of banners: one row is inflated per item and added to the section's image
     * layout. Returns group, or a new empty View when there are no items.
     */
    public View bindBannerSection(ShowcaseSection section, ViewGroup group) {
        LinearLayout viewAllLayout;
        BelritoTextView stockSubscript;
        if (section.getItems() == null || section.getItems().size() == 0) {
            return new View(this.activity);
        }
        // Title setup follows the other titled sections; BannerSectionTitleClickListener handles
        // the view-all tap.
        LinearLayout titleLayout = group.findViewById(ViewIds.itemTitleLy);
        BelritoTextView viewAll = group.findViewById(ViewIds.viewAllTv);
        GeneratedOutlineSupport.setFont(FontStyle.DEFAULT, this.activity, viewAll, this.activity);
        viewAllLayout = group.findViewById(ViewIds.viewAllLy);
        BelritoTextView titleText = group.findViewById(ViewIds.itemTitleTv);
        titleText.setFont(this.activity, AppUtils.getFontResId(this.activity, FontStyle.MEDIUM.toString()));
        titleText.setSpacing(0.075f);
        // Padding mirrors the other sections, but the title row's params are cast to LinearLayout
        // params, so this layout must hold the title row in a LinearLayout.
        if (section.hasPadding() != null && section.hasPadding()) {
            group.setPadding(this.itemSpacing, this.itemSpacing, this.itemSpacing, this.itemSpacing);
            ((LinearLayout.LayoutParams) titleLayout.getLayoutParams()).setMargins(-this.itemSpacing, 0, -this.itemSpacing, 0);
        }
        if (section.isTitleVisible()) {
            titleLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(section.getTitle())) {
                titleText.setText(section.getTitle());
            } else {
                titleText.setText("");
            }
        } else {
            titleLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(section.getViewAllLink())) {
            viewAllLayout.setVisibility(View.VISIBLE);
            titleLayout.setOnClickListener(new BannerSectionTitleClickListener(this, section));
        } else {
            viewAllLayout.setVisibility(View.GONE);
        }
        // Rows from an earlier bind are removed first, so rebinding the same group does not
        // duplicate banners.
        LinearLayout imageLayout = group.findViewById(ViewIds.imageLy);
        if (imageLayout != null) {
            imageLayout.removeAllViews();
        }
        // Loops until the iterator is exhausted, then returns group; each pass inflates one row.
        Iterator<CartLine> it = section.getItems().iterator();
        while (true) {
            View layoutItem = null;
            if (!it.hasNext()) {
                return group;
            }
            CartLine product = it.next();
            // A missing or non-INNER text position uses the outer banner row; INNER uses the row
            // with text over the image.
            if (section.getTextPosition() == null || !section.getTextPosition().equalsIgnoreCase("INNER")) {
                layoutItem = this.activity.getLayoutInflater().inflate(LayoutIds.showcase_banner_layout, this.container, false);
            } else {
                layoutItem = this.activity.getLayoutInflater().inflate(LayoutIds.showcase_banner_inner_layout, this.container, false);
            }
            // Without an image layout the rows are still inflated but never configured or added.
            if (imageLayout != null) {
                if (section.getItems() == null || section.getItems().size() == 0) {
                    layoutItem = new View(this.activity);
                } else {
                    LinearLayout itemLayout = (LinearLayout) layoutItem.findViewById(ViewIds.item_layout);
                    // The bottom margin applies only with spacing explicitly on and at least two
                    // banners; a lone banner gets none.
                    if (section.hasItemSpacing() != null && section.hasItemSpacing()) {
                        if (section.getItems() != null && section.getItems().size() > 1) {
                            // Each banner gets a bottom margin of the item spacing.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemLayout.getLayoutParams());
                            layoutParams.setMargins(0, 0, 0, this.itemSpacing);
                            itemLayout.setLayoutParams(layoutParams);
                        }
                    }
                    // Each row's image, title, price, bottom bar and badge are looked up inside
                    // the inflated row, not in group.
                    ImageView imageView = layoutItem.findViewById(ViewIds.item_img);
                    BelritoTextView title = layoutItem.findViewById(
                            ViewIds.itemTitleTv);
                    BelritoTextView price = layoutItem.findViewById(
                            ViewIds.priceTv);
                    GeneratedOutlineSupport.setFont(FontStyle.DEFAULT, this.activity, title, this.activity);
                    GeneratedOutlineSupport.setFont(FontStyle.DEFAULT, this.activity, price, this.activity);
                    LinearLayout bottomLayout = layoutItem.findViewById(
                            ViewIds.buttomLy);
                    stockSubscript = layoutItem.findViewById(ViewIds.stockTv);
                    GeneratedOutlineSupport.setFont(FontStyle.DEFAULT, this.activity, stockSubscript, this.activity);
                    // The cast requires the banner image to sit in a FrameLayout, since
                    // buildImageLayoutParams copies the kind of params it finds.
                    imageView.setLayoutParams((FrameLayout.LayoutParams) buildImageLayoutParams(section, imageView));
                    String url = null;
                    if (product.getImage() != null && product.getImage().getUrl() != null) {
                        url = product.getImage().getUrl();
                    }
                    // With a URL the image loads without animation and falls back to
                    // no_product_icon on error; without one the icon itself is loaded.
                    if (url != null) {
                        DrawableTypeRequest<String> builder = Glide.with(this.activity).load(url);
                        builder.dontAnimate();
                        builder.error(DrawableIds.no_product_icon);
                        builder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                        builder.into(imageView);
                    } else {
                        RequestManager requestManager = Glide.with(this.activity);
                        GeneratedOutlineSupport.loadDrawable(DrawableIds.no_product_icon, requestManager, imageView);
                    }
                    // Only clickable sections make the row tappable, with a listener bound to this
                    // item.
                    if (section.isItemClickable()) {
                        itemLayout.setOnClickListener(new BannerItemClickListener(this, section, product));
                    }
                    layoutItem.setFocusable(false);
                    // CATEGORY rows show only the category title: price and badge are hidden, the
                    // bottom bar goes when item titles are off, and a missing category leaves the
                    // title view as inflated.
                    if (product.getActionType().equals("CATEGORY")) {
                        CategoryContent category = ProductRepository.getCategory(io.realm.Realm.getDefaultInstance(), product.getTargetId());
                        if (!section.isItemTitleVisible()) {
                            bottomLayout.setVisibility(View.GONE);
                        }
                        price.setVisibility(View.GONE);
                        stockSubscript.setVisibility(View.GONE);
                        if (category != null) {
                            if (!TextUtils.isEmpty(category.getTitle()) && section.isItemTitleVisible()) {
                                title.setText(category.getTitle());
                            } else {
                                title.setVisibility(View.GONE);
                            }
                        }
                    } else if (product.getActionType().equals("PRODUCT")) {
                        // PRODUCT rows read title, price and badge from the stored product; a
                        // missing product leaves them as inflated after the price and bottom-bar
                        // visibility rules have run.
                        Product p = ProductRepository.getProduct(io.realm.Realm.getDefaultInstance(), product.getTargetId());
                        if (!section.isPriceVisible()) {
                            price.setVisibility(View.GONE);
                        }
                        // The bottom bar hides only when both price and item title are off.
                        if (!section.isPriceVisible() && !section.isItemTitleVisible()) {
                            bottomLayout.setVisibility(View.GONE);
                        }
                        if (p != null) {
                            if (!TextUtils.isEmpty(p.getTitle()) && section.isItemTitleVisible()) {
                                title.setText(p.getTitle());
                            } else {
                                title.setVisibility(View.GONE);
                            }
                            // A missing or non-INNER text position uses the default price colors;
                            // INNER passes white for both color arguments.
                            if (section.getTextPosition() == null || !section.getTextPosition().equalsIgnoreCase("INNER")) {
                                price.setText(AppUtils.buildPriceSpan(p.getCompareAtPriceText(), p.getPriceText(), null, null, true, false));
                            } else {
                                Resources resources = this.activity.getResources();
                                price.setText(AppUtils.buildPriceSpan(p.getCompareAtPriceText(), p.getPriceText(), Integer.valueOf(resources.getColor(ColorIds.base_white)), Integer.valueOf(this.activity.getResources().getColor(ColorIds.base_white)), true, false));
                            }
                            // Badge rule shared by every adapter: when the sold-out badge is
                            // enabled and AppUtils.filterAvailable leaves no variants, a sold-out
                            // badge with color_39 background and white text shows; otherwise a
                            // final-sale badge appears when any tag equals "finalsale", else the
                            // badge is hidden.
                            Boolean stockFlag = ProductRepository.getAppConfig(io.realm.Realm.getDefaultInstance()).isSoldOutBadgeEnabled();
                            if (stockFlag == null || !stockFlag.booleanValue() || AppUtils.filterAvailable(p.getVariants()).size() >= 1) {
                                if (p.getTags() != null && p.getTags().size() > 0) {
                                    // For tags [new, finalsale] the first pass hides the badge and
                                    // the second shows it and stops, so the badge ends visible
                                    // whenever any tag matches.
                                    Iterator<String> it2 = p.getTags().iterator();
                                    while (true) {
                                        if (!it2.hasNext()) {
                                            break;
                                        } else if ("finalsale".equals(it2.next())) {
                                            stockSubscript.setVisibility(View.VISIBLE);
                                            stockSubscript.setBackgroundColor(AppUtils.getBadgeColor());
                                            stockSubscript.setTextColor(AppUtils.getBadgeTextColor());
                                            GeneratedOutlineSupport.setTextResource(BelritoApplication.instance.getResources(), StringIds.product_badge_final_sale, stockSubscript);
                                            break;
                                        } else {
                                            stockSubscript.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    stockSubscript.setVisibility(View.GONE);
                                }
                            } else {
                                stockSubscript.setVisibility(View.VISIBLE);
                                stockSubscript.setBackgroundColor(this.activity.getResources().getColor(ColorIds.color_39));
                                // -1 is opaque white as an ARGB int.
                                stockSubscript.setTextColor(-1);
                                GeneratedOutlineSupport.setTextResource(BelritoApplication.instance.getResources(), StringIds.product_list_text_sold_out, stockSubscript);
                            }
                        }
                    } else {
                        // Other action types show the item's own title, hiding the title view when
                        // it is empty, and never a price or badge.
                        stockSubscript.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(product.getTitle())) {
                            title.setText(product.getTitle());
                        } else {
                            title.setVisibility(View.GONE);
                        }
                        price.setVisibility(View.GONE);
                        stockSubscript.setVisibility(View.GONE);
                        if (!section.isItemTitleVisible()) {
                            bottomLayout.setVisibility(View.GONE);
                        }
                    }
                }
                imageLayout.addView(layoutItem);
            }
        }
    }

    /**
     * Single-video section: sizes the player, configures an ExoPlayer for the first item's link
     * and wires play, seek, replay and volume controls to it. Returns a new empty View when there
     * are no items or the first item is null, otherwise group.
     */
    public View bindVideoSection(ShowcaseSection section, ViewGroup group) {
        if (section.getItems() == null || section.getItems().size() == 0) {
            return new View(this.activity);
        }
        // A null first item is checked separately from an empty list; only item 0 is ever used.
        if (section.getItems().get(0) == null) {
            return new View(this.activity);
        }
        final CartLine videoItem = (CartLine) section.getItems().get(0);
        // Title views come from group; the view-all row is always hidden for video.
        LinearLayout titleLayout = (LinearLayout) group.findViewById(ViewIds.itemTitleLy);
        BelritoTextView titleText = (BelritoTextView) group.findViewById(ViewIds.itemTitleTv);
        BelritoTextView actionTitle = (BelritoTextView) group.findViewById(ViewIds.action_title_tv);
        ((LinearLayout) group.findViewById(ViewIds.viewAllLy)).setVisibility(View.GONE);
        final PlayerView playerView = (PlayerView) group.findViewById(ViewIds.showcase_video_player);
        final ImageView playButton = (ImageView) group.findViewById(ViewIds.play_button);
        // Controller parts are looked up inside playerView, so the player view's controller layout
        // must contain these ids.
        final RelativeLayout controllerContainer = (RelativeLayout) playerView.findViewById(ViewIds.controller_container);
        final ImageView thumbnail = (ImageView) playerView.findViewById(ViewIds.showcase_video_player_thumbnail);
        final ImageView volumeIcon = (ImageView) playerView.findViewById(ViewIds.exo_volume_icon);
        final ImageView restartButton = (ImageView) playerView.findViewById(ViewIds.exo_restart_btn);
        BelritoTextView durationText = (BelritoTextView) playerView.findViewById(ViewIds.exo_duration);
        BelritoTextView positionText = (BelritoTextView) playerView.findViewById(ViewIds.exo_position);
        ImageView forwardButton = (ImageView) playerView.findViewById(ViewIds.exo_ffwd);
        ImageView rewindButton = (ImageView) playerView.findViewById(ViewIds.exo_rew);
        LinearLayout playerLayout = (LinearLayout) group.findViewById(ViewIds.player_layout);
        FontStyle mediumFont = FontStyle.MEDIUM;
        GeneratedOutlineSupport.setFont(mediumFont, this.activity, durationText, this.activity);
        GeneratedOutlineSupport.setFont(mediumFont, this.activity, positionText, this.activity);
        titleText.setFont(this.activity, AppUtils.getFontResId(this.activity, mediumFont.toString()));
        titleText.setSpacing(0.075f);
        actionTitle.setFont(this.activity, AppUtils.getFontResId(this.activity, FontStyle.DEFAULT.toString()));
        // The action title shows the item's title when item titles are on.
        if (section.isItemTitleVisible()) {
            actionTitle.setVisibility(View.VISIBLE);
            actionTitle.setText(videoItem.getTitle());
        } else {
            actionTitle.setVisibility(View.GONE);
        }
        // Padding follows the banner stack: LinearLayout title params and negative margins
        // cancelling the group padding.
        if (section.hasPadding() != null && section.hasPadding()) {
            group.setPadding(this.itemSpacing, this.itemSpacing, this.itemSpacing, this.itemSpacing);
            ((LinearLayout.LayoutParams) titleLayout.getLayoutParams()).setMargins(-this.itemSpacing, 0, -this.itemSpacing, 0);
        }
        if (section.isTitleVisible()) {
            titleLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(section.getTitle())) {
                titleText.setText(section.getTitle());
            } else {
                titleText.setText("");
            }
        } else {
            titleLayout.setVisibility(View.GONE);
        }
        // A new player is built on every call and attached to the view before any option is set.
        ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(this.activity);
        // build() guards against building the player twice from one builder.
        final ExoPlayer commonPlayer = playerBuilder.build();
        playerView.setPlayer(commonPlayer);
        // Width is the screen less an 8 dp margin per side when spacing is on; height is width
        // divided by the aspect ratio. 1080 − 48 = 1032, and ratio 1.7778 gives 580. A value that
        // does not parse (null becomes "null") or a height below 1 falls back to a square 1032 ×
        // 1032.
        int marginInPixels = (section.hasItemSpacing() != null && section.hasItemSpacing()) ? AppUtils.dpToPx(this.activity, 8) : 0;
        int screenWidth = AppUtils.getScreenWidth(this.activity) - (2 * marginInPixels);
        float playerWidth = screenWidth;
        int finalHeight;
        try {
            finalHeight = (int) (playerWidth / (float) Double.parseDouble(String.valueOf(videoItem.getAspectRatio())));
            if (finalHeight < 1) {
                finalHeight = screenWidth;
            }
        } catch (Exception e) {
            finalHeight = screenWidth;
        }
        // Width plus both margins equals the screen width, so with spacing on the player is inset
        // evenly.
        LinearLayout.LayoutParams parentPlayerLayoutParams = new LinearLayout.LayoutParams(screenWidth, finalHeight);
        parentPlayerLayoutParams.setMargins(marginInPixels, 0, marginInPixels, 0);
        playerLayout.setLayoutParams(parentPlayerLayoutParams);
        // Auto-play only when the flag is explicitly true; the play button shows exactly when the
        // player will not start by itself.
        commonPlayer.setPlayWhenReady(videoItem.getAutoPlay() != null && videoItem.getAutoPlay());
        playButton.setVisibility(commonPlayer.getPlayWhenReady() ? View.GONE : View.VISIBLE);
        // With a thumbnail URL the thumbnail is loaded and touches stop hiding the controller
        // until the first playing change turns that back on.
        if (videoItem.getImage() != null && !TextUtils.isEmpty(videoItem.getImage().getUrl())) {
            DrawableTypeRequest<String> builder = Glide.with(this.activity).load(videoItem.getImage().getUrl());
            // DiskCacheStrategy.ALL caches both the original and the resized image.
            builder.diskCacheStrategy(DiskCacheStrategy.ALL);
            builder.into(thumbnail);
            playerView.setControllerHideOnTouch(false);
        }
        if (videoItem.getLoop() != null && videoItem.getLoop()) {
            // REPEAT_MODE_ALL repeats all items; with a single item, the video loops.
            commonPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
        }
        // With auto-play the controller shows only when showControls is explicitly true; without
        // auto-play its visibility is left as inflated.
        if (videoItem.getAutoPlay() != null && videoItem.getAutoPlay()) {
            controllerContainer.setVisibility(videoItem.getShowControls() != null && videoItem.getShowControls().booleanValue() ? View.VISIBLE : View.GONE);
        }
        // Resize mode 0 is RESIZE_MODE_FIT; FILL maps to 4, RESIZE_MODE_ZOOM, which crops to fill
        // the view. Other scale modes keep the view's default.
        if ("FIT".equals(videoItem.getScaleMode())) {
            playerView.setResizeMode(0);
        } else if ("FILL".equals(videoItem.getScaleMode())) {
            playerView.setResizeMode(4);
        }
        // Forward, rewind and restart listeners all receive this same player.
        forwardButton.setOnClickListener(new NextClickListener(commonPlayer));
        rewindButton.setOnClickListener(new PreviousClickListener(commonPlayer));
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping play at the end restarts from 0. getDuration returns C.TIME_UNSET, a
                // large negative value, while the duration is unknown, so the seek to 0 also
                // happens before the media is loaded.
                if (commonPlayer.getDuration() <= commonPlayer.getCurrentPosition()) {
                    commonPlayer.seekTo(0L);
                }
                commonPlayer.setPlayWhenReady(true);
            }
        });
        // The restart button gets a ReplayClickListener on the same player.
        ReplayClickListener replayClickListener = new ReplayClickListener(commonPlayer);
        restartButton.setOnClickListener(replayClickListener);
        // Volume is either full or, without the sound-on flag, muted.
        commonPlayer.setVolume(videoItem.getSoundOn() != null && videoItem.getSoundOn().booleanValue() ? 1.0F : 0.0F);
        // The icon is chosen from the volume just set: the unmute image above 0, the mute image at
        // 0.
        DrawableTypeRequest<Integer> volumeBuilder = Glide.with(this.activity)
                .load(commonPlayer.getVolume() > 0.0F ? DrawableIds.video_unmute_btn : DrawableIds.video_mute_btn);
        volumeBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
        volumeBuilder.into(volumeIcon);
        // VolumeClickListener gets the builder, the player and the icon view.
        volumeIcon.setOnClickListener(new VolumeClickListener(this, commonPlayer, volumeIcon));
        Player.Listener playerListener = new Player.Listener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // State 4 is Player.STATE_ENDED. Only when showControls is explicitly false does
                // the end bring back the play button and hide the controller; a null flag leaves
                // both.
                if (playbackState == 4 && videoItem.getShowControls() != null && !videoItem.getShowControls()) {
                    playButton.setVisibility(View.VISIBLE);
                    controllerContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                // Playing hides the thumbnail and play button. When playback stops with no pending
                // play request and controls not on, the play button returns; the lines after run
                // on every change.
                if (isPlaying) {
                    thumbnail.setVisibility(View.GONE);
                    playButton.setVisibility(View.GONE);
                } else if (!commonPlayer.getPlayWhenReady() && (videoItem.getShowControls() == null || !videoItem.getShowControls())) {
                    playButton.setVisibility(View.VISIBLE);
                }
                // From the first playing change on, touches hide the controller; the restart
                // button follows showReplay, the volume icon appears, and explicit showControls
                // shows the controller.
                playerView.setControllerHideOnTouch(true);
                restartButton.setVisibility(videoItem.getShowReplay() != null && videoItem.getShowReplay().booleanValue() ? View.VISIBLE : View.GONE);
                volumeIcon.setVisibility(View.VISIBLE);
                if (videoItem.getShowControls() != null && videoItem.getShowControls()) {
                    controllerContainer.setVisibility(View.VISIBLE);
                }
            }
        };
        // The listener is added before media is set, so it sees the first state changes.
        commonPlayer.addListener(playerListener);
        // Media is set only for a link that AppUtils.isValidUrl accepts and that is non-empty;
        // otherwise the player is never prepared and only the thumbnail and controls remain.
        if (AppUtils.isValidUrl(videoItem.getLink())) {
            String videoUrl = videoItem.getLink();
            Context context = this.activity;
            // ExoPlayer's Util builds the user agent from the context and the given name for the
            // data source.
            String userAgent = Util.getUserAgent(context, "StoreAppExoPlayer");
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, userAgent);
            if (videoUrl != null && !TextUtils.isEmpty(videoUrl)) {
                // Builds a progressive media source and sets it on the player.
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                // A progressive source plays the link as a plain media file through the default
                // data source and extractors, not as an adaptive stream.
                ProgressiveMediaSource.Factory mediaSourceFactory = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory);
                Uri uri = Uri.parse(videoUrl);
                MediaItem.Builder mediaItemBuilder = new MediaItem.Builder();
                mediaItemBuilder.setUri(uri);
                MediaItem mediaItem = mediaItemBuilder.build();
                ProgressiveMediaSource mediaSource = mediaSourceFactory.createMediaSource(mediaItem);
                commonPlayer.setMediaSource(mediaSource);
                // prepare follows setMediaSource; with playWhenReady set earlier, auto-play starts
                // once the media is ready.
                commonPlayer.prepare();
            }
        }
        return group;
    }

    /**
     * Image params sized from the section's shape, of the same class as the image view's current
     * params so the caller's cast matches its parent. getImageShape must be non-null.
     */
    @NotNull
    public final ViewGroup.LayoutParams buildImageLayoutParams(final ShowcaseSection section, ImageView imageView) {
        float dimenFactor;
        // Height factor against a third of the screen width: VERTICAL_RECTANGLE 4,
        // HORIZONTAL_RECTANGLE 2, SQUARE 3, and any shape not listed 1.
        if (section.getImageShape().equals("VERTICAL_RECTANGLE")) {
            dimenFactor = 4.0F;
        } else if (section.getImageShape().equals("HORIZONTAL_RECTANGLE")) {
            dimenFactor = 2.0F;
        } else if (section.getImageShape().equals("SQUARE")) {
            dimenFactor = 3.0F;
        } else {
            // AUTO_SCALE skips fixed heights: full width, wrap-content height, adjustViewBounds
            // and FIT_CENTER, so the height follows the image's own proportions.
            if (section.getImageShape().equals("AUTO_SCALE")) {
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                return imageView.getLayoutParams() instanceof LinearLayout.LayoutParams
                        ? new LinearLayout.LayoutParams(-1, -2)
                        : new FrameLayout.LayoutParams(-1, -2);
            }
            dimenFactor = 1.0F;
        }

        // The width is divided by 3 as an int before the float factor: 1080 px gives 360, so 1440
        // for vertical, 720 for horizontal, 1080 for square and 360 for other shapes.
        ViewGroup.MarginLayoutParams imageParams = imageView.getLayoutParams() instanceof LinearLayout.LayoutParams
                ? new LinearLayout.LayoutParams(-1, (int) ((AppUtils.getScreenWidth(activity) / 3) * dimenFactor))
                : new FrameLayout.LayoutParams(-1, (int) ((AppUtils.getScreenWidth(activity) / 3) * dimenFactor));

        // With padding on, the base comes from GeneratedOutlineSupport.partSize with itemSpacing,
        // 2, the screen width and 3 instead of the plain third, and the factor multiplies that.
        if (section.hasPadding() != null && section.hasPadding()) {
            imageParams = imageView.getLayoutParams() instanceof LinearLayout.LayoutParams
                    ? new LinearLayout.LayoutParams(-1, (int) (GeneratedOutlineSupport.partSize(itemSpacing, 2, AppUtils.getScreenWidth(activity), 3) * dimenFactor))
                    : new FrameLayout.LayoutParams(-1, (int) (GeneratedOutlineSupport.partSize(itemSpacing, 2, AppUtils.getScreenWidth(activity), 3) * dimenFactor));
        }
        return imageParams;
    }

    /**
     * Scale for the divisor 4 − scale: LARGE 2.25 (divisor 1.75), SMALL 1.75 (divisor 2.25),
     * MEDIUM, null or any other value 2.0 (divisor 2). A bigger scale means wider items.
     */
    public final double getSpanScale(ShowcaseSection section) {
        double scale = 2.0;
        if (section.getItemSize() != null) {
            String itemSize = section.getItemSize();
            switch (itemSize) {
                case "LARGE":
                    scale = 2.25;
                    break;
                case "SMALL":
                    scale = 1.75;
                    break;
                case "MEDIUM":
                default:
                    break;
            }
        }
        return scale;
    }

    /**
     * Pager adapter for the indicator slider: builds one banner page per section item on demand
     * and removes it when the pager drops it.
     */
    public class BannerSlideAdapter extends PagerAdapter {
        /**
         * Horizontal page padding: 5 dp when item spacing is explicitly on, else 0;
         * instantiateItem applies it the same way in both branches.
         */
        public int padding = 0;
        public ShowcaseSection section;
        public Context context;

        /**
         * context drives the Glide loads, while inflation and resources use the builder's
         * activity.
         */
        public BannerSlideAdapter(Context context, ShowcaseSection section) {
            this.section = section;
            this.context = context;
            if (section.hasItemSpacing() != null && section.hasItemSpacing()) {
                padding = AppUtils.dpToPx(activity, 5);
            }
        }

        /**
         * Removes the exact view returned by instantiateItem, which is why isViewFromObject
         * compares identity.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * A Realm list that is no longer valid reports 0 pages instead of being read.
         */
        @Override
        public int getCount() {
            if (section.getItems() == null || !section.getItems().isValid()) {
                return 0;
            }
            return section.getItems().size();
        }

        /**
         * Every path adds the page view to group before returning it, as PagerAdapter expects; the
         * early returns for missing categories or products still add the bare view.
         */
        @Override
        public Object instantiateItem(ViewGroup group, int position) {
            final CartLine item = (CartLine) section.getItems().get(position);
            View view;
            // A non-null, non-INNER text position uses the outer banner page; otherwise the slider
            // page, whose alpha overlay shows only for INNER.
            if (section.getTextPosition() != null && !section.getTextPosition().equalsIgnoreCase("INNER")) {
                view = LayoutInflater.from(activity)
                        .inflate(LayoutIds.item_showcase_slide_outter_banner, group, false);
            } else {
                view = LayoutInflater.from(activity).inflate(LayoutIds.item_showcase_slider, group, false);
                if (section.getTextPosition() == null) {
                    view.findViewById(ViewIds.alphaView).setVisibility(View.GONE);
                } else {
                    view.findViewById(ViewIds.alphaView).setVisibility(View.VISIBLE);
                }
            }
            if (section.hasItemSpacing() != null && section.hasItemSpacing()) {
                view.setPadding(padding, 0, padding, 0);
            } else {
                view.setPadding(padding, 0, padding, 0);
            }
            ImageView imageView = (ImageView) view.findViewById(ViewIds.imageView);
            // Only OUTER, ignoring case, resizes the image: square at screen width, or two thirds
            // or four thirds of the width less both gutters when padding is on, the same sizes
            // createView gives an inner slider.
            if (section.getTextPosition() != null && section.getTextPosition().equalsIgnoreCase("OUTER")) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, AppUtils.getScreenWidth(activity));
                if (section.getImageShape().equals("HORIZONTAL_RECTANGLE")) {
                    params = section.hasPadding() != null && section.hasPadding().booleanValue()
                            ? new LinearLayout.LayoutParams(-1, (AppUtils.getScreenWidth(activity) - itemSpacing * 2) / 3 * 2)
                            : new LinearLayout.LayoutParams(-1, AppUtils.getScreenWidth(activity) / 3 * 2);
                } else if (section.getImageShape().equals("VERTICAL_RECTANGLE")) {
                    params = section.hasPadding() != null && section.hasPadding().booleanValue()
                            ? new LinearLayout.LayoutParams(-1, (AppUtils.getScreenWidth(activity) - itemSpacing * 2) / 3 * 4)
                            : new LinearLayout.LayoutParams(-1, AppUtils.getScreenWidth(activity) / 3 * 4);
                }
                imageView.setLayoutParams(params);
            }
            // Title and price use the LIGHT font with spacing 0.125 here, while the product slider
            // uses MEDIUM.
            BelritoTextView titleText = (BelritoTextView) view.findViewById(ViewIds.itemTitleTv);
            BelritoTextView priceText = (BelritoTextView) view.findViewById(ViewIds.priceTv);
            LinearLayout bottomLayout = (LinearLayout) view.findViewById(ViewIds.buttomLy);
            BelritoTextView stockText = (BelritoTextView) view.findViewById(ViewIds.stockTv);
            GeneratedOutlineSupport.setFont(FontStyle.DEFAULT, activity, stockText, activity);
            FontStyle lightFont = FontStyle.LIGHT;
            titleText.setFont(activity, AppUtils.getFontResId(activity, lightFont.toString()));
            titleText.setSpacing(0.125F);
            priceText.setFont(activity, AppUtils.getFontResId(activity, lightFont.toString()));
            priceText.setSpacing(0.125F);
            View shadowView = view.findViewById(ViewIds.shadowView);
            if (shadowView != null) {
                // The shadow covers the bottom quarter of the screen height.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, AppUtils.getScreenHeight(activity) / 4);
                params.gravity = Gravity.BOTTOM;
                shadowView.setLayoutParams(params);
            }
            // Non-clickable pages get an explicit null listener.
            if (section.isItemClickable()) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clickedView) {
                        handleItemClick(item);
                    }
                });
            } else {
                view.setOnClickListener(null);
            }
            // CATEGORY pages show the category title when item titles are on and never a price or
            // badge. A missing category loads the placeholder icon and returns without further
            // setup.
            if (item.getActionType().equals("CATEGORY")) {
                CategoryContent category = ProductRepository.getCategory(io.realm.Realm.getDefaultInstance(), item.getTargetId());
                if (category == null) {
                    DrawableTypeRequest<Integer> builder = Glide.with(context).load(DrawableIds.no_product_icon);
                    builder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                    builder.dontAnimate();
                    builder.into(imageView);
                    group.addView(view);
                    return view;
                }
                if (!TextUtils.isEmpty(category.getTitle()) && section.isItemTitleVisible()) {
                    titleText.setText(category.getTitle());
                } else {
                    titleText.setVisibility(View.GONE);
                }
                priceText.setVisibility(View.GONE);
                if (!section.isItemTitleVisible()) {
                    bottomLayout.setVisibility(View.GONE);
                }
                stockText.setVisibility(View.GONE);
            } else if (item.getActionType().equals("PRODUCT")) {
                Product product = ProductRepository.getProduct(io.realm.Realm.getDefaultInstance(), item.getTargetId());
                // A missing product returns with no image request, so the page keeps its inflated
                // image.
                if (product == null) {
                    group.addView(view);
                    return view;
                }
                if (!TextUtils.isEmpty(product.getTitle()) && section.isItemTitleVisible()) {
                    titleText.setText(product.getTitle());
                } else {
                    titleText.setVisibility(View.GONE);
                }
                // INNER text uses white for both price colors; any other or missing text position
                // uses the defaults.
                if (section.getTextPosition() != null && section.getTextPosition().equalsIgnoreCase("INNER")) {
                    Resources resources = activity.getResources();
                    priceText.setText(AppUtils.buildPriceSpan(product.getCompareAtPriceText(), product.getPriceText(), Integer.valueOf(resources.getColor(ColorIds.base_white)),
                            Integer.valueOf(activity.getResources().getColor(ColorIds.base_white)), true, false));
                } else {
                    priceText.setText(AppUtils.buildPriceSpan(product.getCompareAtPriceText(), product.getPriceText(), null, null, true, false));
                }
                // Price hides when prices are off; the bottom bar goes only when both price and
                // item title are off.
                if (!section.isPriceVisible()) {
                    priceText.setVisibility(View.GONE);
                }
                if (!section.isPriceVisible() && !section.isItemTitleVisible()) {
                    bottomLayout.setVisibility(View.GONE);
                }
                // Same badge rule as the banner stack: sold out wins over final sale.
                Boolean stockFlag = ProductRepository.getAppConfig(io.realm.Realm.getDefaultInstance()).isSoldOutBadgeEnabled();
                if (stockFlag != null && stockFlag && AppUtils.filterAvailable(product.getVariants()).size() < 1) {
                    stockText.setVisibility(View.VISIBLE);
                    stockText.setBackgroundColor(activity.getResources().getColor(ColorIds.color_39));
                    stockText.setTextColor(-1);
                    GeneratedOutlineSupport.setTextResource(BelritoApplication.instance.getResources(), StringIds.product_list_text_sold_out, stockText);
                } else if (product.getTags() != null && product.getTags().size() > 0) {
                    // The loop hides the badge for each tag that does not match and shows it at
                    // the first match, then stops.
                    for (String tag : (io.realm.RealmList<String>) product.getTags()) {
                        if ("finalsale".equals(tag)) {
                            stockText.setVisibility(View.VISIBLE);
                            stockText.setBackgroundColor(AppUtils.getBadgeColor());
                            stockText.setTextColor(AppUtils.getBadgeTextColor());
                            GeneratedOutlineSupport.setTextResource(BelritoApplication.instance.getResources(), StringIds.product_badge_final_sale, stockText);
                            break;
                        }
                        stockText.setVisibility(View.GONE);
                    }
                } else {
                    stockText.setVisibility(View.GONE);
                }
            } else {
                // Other types: an empty item title hides the whole bottom bar, not just the title.
                if (!TextUtils.isEmpty(item.getTitle())) {
                    titleText.setText(item.getTitle());
                } else {
                    bottomLayout.setVisibility(View.GONE);
                }
                if (!section.isItemTitleVisible()) {
                    bottomLayout.setVisibility(View.GONE);
                }
                stockText.setVisibility(View.GONE);
            }
            new GradientDrawable().setShape(0);
            // The view is added before the image request starts, so Glide loads into a view
            // already in the pager.
            group.addView(view);
            // With an image object its URL loads with no_product_icon as placeholder and error
            // image; without one the icon itself is loaded.
            if (item.getImage() != null) {
                if (!section.getImageShape().equals("HORIZONTAL_RECTANGLE")) {
                    section.getImageShape().equals("VERTICAL_RECTANGLE");
                }
                DrawableTypeRequest<String> builder = Glide.with(context).load(item.getImage().getUrl());
                builder.placeholder(DrawableIds.no_product_icon).error(DrawableIds.no_product_icon);
                builder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                builder.dontAnimate();
                builder.into(imageView);
            } else {
                RequestManager requestManager = Glide.with(activity);
                GeneratedOutlineSupport.loadDrawable(DrawableIds.no_product_icon, requestManager, imageView);
            }
            return view;
        }

        /**
         * Pages are matched by identity with the object instantiateItem returned.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Pager adapter for SLIDER sections: like the banner adapter, but pages are 85% wide, padding
     * follows both the padding and spacing flags, and the image placeholder is an empty rectangle
     * drawable.
     */
    public class ProductSlideAdapter extends PagerAdapter {
        public ShowcaseSection section;
        public Context context;

        public ProductSlideAdapter(Context context, ShowcaseSection section) {
            this.section = section;
            this.context = context;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            if (this.section.getItems() == null || !this.section.getItems().isValid()) {
                return 0;
            }
            return this.section.getItems().size();
        }

        /**
         * Each page is inflated fresh and added to group on every path, including early returns
         * for missing categories or products, which skip the click listener and image load.
         */
        @Override
        public Object instantiateItem(ViewGroup group, int position) {
            final CartLine item = (CartLine) section.getItems().get(position);
            View view;
            // Same page layouts and alpha overlay rule as the banner adapter.
            if (section.getTextPosition() != null && !section.getTextPosition().equalsIgnoreCase("INNER")) {
                view = LayoutInflater.from(activity)
                        .inflate(LayoutIds.item_showcase_slide_outter_banner, group, false);
            } else {
                view = LayoutInflater.from(activity).inflate(LayoutIds.item_showcase_slider, group, false);
                if (section.getTextPosition() == null) {
                    view.findViewById(ViewIds.alphaView).setVisibility(View.GONE);
                } else {
                    view.findViewById(ViewIds.alphaView).setVisibility(View.VISIBLE);
                }
            }
            // Padding and spacing both on: left and bottom padding, plus top padding when the
            // title is hidden. Padding explicitly off with spacing on: right padding only.
            if (section.hasPadding() != null && section.hasItemSpacing() != null && section.hasPadding() && section.hasItemSpacing()) {
                if (section.isTitleVisible()) {
                    view.setPadding(itemSpacing, 0, 0, itemSpacing);
                } else {
                    view.setPadding(itemSpacing, itemSpacing, 0, itemSpacing);
                }
            } else if (section.hasPadding() != null && !section.hasPadding() && section.hasItemSpacing() != null && section.hasItemSpacing()) {
                view.setPadding(0, 0, itemSpacing, 0);
            } else {
                view.setPadding(0, 0, 0, 0);
            }
            ImageView imageView = (ImageView) view.findViewById(ViewIds.imageView);
            // OUTER text sizes the image with createView's inner pager formula: a 1080 px screen
            // with no padding gives 1080 × 0.85 / 2 = 459 px. In outer style the pager wraps its
            // content, so this height sets the page height.
            int padding = section.hasPadding() != null && section.hasPadding().booleanValue() ? itemSpacing : 0;
            if (section.getTextPosition() != null && section.getTextPosition().equalsIgnoreCase("OUTER")) {
                imageView.setLayoutParams(new LinearLayout.LayoutParams(-1,
                        (int) ((padding * 2 + AppUtils.getScreenWidth(activity)) * 0.85 / 2.0)));
            }
            // Title and price use the MEDIUM font with spacing 0.125.
            BelritoTextView titleText = (BelritoTextView) view.findViewById(ViewIds.itemTitleTv);
            BelritoTextView priceText = (BelritoTextView) view.findViewById(ViewIds.priceTv);
            LinearLayout bottomLayout = (LinearLayout) view.findViewById(ViewIds.buttomLy);
            BelritoTextView stockText = (BelritoTextView) view.findViewById(ViewIds.stockTv);
            GeneratedOutlineSupport.setFont(FontStyle.DEFAULT, activity, stockText, activity);
            FontStyle mediumFont = FontStyle.MEDIUM;
            titleText.setFont(activity, AppUtils.getFontResId(activity, mediumFont.toString()));
            titleText.setSpacing(0.125F);
            priceText.setFont(activity, AppUtils.getFontResId(activity, mediumFont.toString()));
            priceText.setSpacing(0.125F);
            // CATEGORY: title only, under the item-title flag; a missing category returns before
            // any click listener or image is set.
            if (item.getActionType().equals("CATEGORY")) {
                CategoryContent category = ProductRepository.getCategory(io.realm.Realm.getDefaultInstance(), item.getTargetId());
                if (category == null) {
                    group.addView(view);
                    return view;
                }
                if (!TextUtils.isEmpty(category.getTitle()) && section.isItemTitleVisible()) {
                    titleText.setText(category.getTitle());
                } else {
                    titleText.setVisibility(View.GONE);
                }
                priceText.setVisibility(View.GONE);
                if (!section.isItemTitleVisible()) {
                    bottomLayout.setVisibility(View.GONE);
                }
                stockText.setVisibility(View.GONE);
            } else if (item.getActionType().equals("PRODUCT")) {
                Product product = ProductRepository.getProduct(io.realm.Realm.getDefaultInstance(), item.getTargetId());
                if (product == null) {
                    group.addView(view);
                    return view;
                }
                if (!TextUtils.isEmpty(product.getTitle()) && section.isItemTitleVisible()) {
                    titleText.setText(product.getTitle());
                } else {
                    titleText.setVisibility(View.GONE);
                }
                // Price colors: defaults for a non-INNER text position, white for INNER or a
                // missing one.
                if (section.getTextPosition() != null && !section.getTextPosition().equalsIgnoreCase("INNER")) {
                    priceText.setText(AppUtils.buildPriceSpan(product.getCompareAtPriceText(), product.getPriceText(), null, null, true, false));
                } else {
                    Resources resources = activity.getResources();
                    priceText.setText(AppUtils.buildPriceSpan(product.getCompareAtPriceText(), product.getPriceText(), Integer.valueOf(resources.getColor(ColorIds.base_white)),
                            Integer.valueOf(activity.getResources().getColor(ColorIds.base_white)), true, false));
                }
                if (!section.isPriceVisible()) {
                    priceText.setVisibility(View.GONE);
                }
                if (!section.isPriceVisible() && !section.isItemTitleVisible()) {
                    bottomLayout.setVisibility(View.GONE);
                }
                // Badge rule as in the other adapters: sold out first, then final sale, else
                // hidden.
                Boolean stockFlag = ProductRepository.getAppConfig(io.realm.Realm.getDefaultInstance()).isSoldOutBadgeEnabled();
                if (stockFlag != null && stockFlag && AppUtils.filterAvailable(product.getVariants()).size() < 1) {
                    stockText.setVisibility(View.VISIBLE);
                    stockText.setBackgroundColor(activity.getResources().getColor(ColorIds.color_39));
                    stockText.setTextColor(-1);
                    GeneratedOutlineSupport.setTextResource(BelritoApplication.instance.getResources(), StringIds.product_list_text_sold_out, stockText);
                } else if (product.getTags() != null && product.getTags().size() > 0) {
                    for (String tag : (io.realm.RealmList<String>) product.getTags()) {
                        if ("finalsale".equals(tag)) {
                            stockText.setVisibility(View.VISIBLE);
                            stockText.setBackgroundColor(AppUtils.getBadgeColor());
                            stockText.setTextColor(AppUtils.getBadgeTextColor());
                            GeneratedOutlineSupport.setTextResource(BelritoApplication.instance.getResources(), StringIds.product_badge_final_sale, stockText);
                            break;
                        }
                        stockText.setVisibility(View.GONE);
                    }
                } else {
                    stockText.setVisibility(View.GONE);
                }
            } else {
                // Other types show the item's own title and never a price or badge; the bottom bar
                // hides when item titles are off.
                if (!TextUtils.isEmpty(item.getTitle())) {
                    titleText.setText(item.getTitle());
                } else {
                    titleText.setVisibility(View.GONE);
                }
                if (!section.isItemTitleVisible()) {
                    bottomLayout.setVisibility(View.GONE);
                }
                priceText.setVisibility(View.GONE);
                stockText.setVisibility(View.GONE);
            }
            // Clickable sections route taps on the whole page to handleItemClick; other pages get
            // no listener.
            if (section.isItemClickable()) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clickedView) {
                        handleItemClick(item);
                    }
                });
            }
            // Shape 0 is GradientDrawable.RECTANGLE; the empty drawable serves as a blank
            // placeholder while the image loads.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(0);
            group.addView(view);
            // NoAnimation is set as the animation factory, so the image appears without a fade;
            // no_product_icon is used only as the error image.
            if (item.getImage() != null) {
                DrawableTypeRequest<String> builder = Glide.with(context).load(item.getImage().getUrl());
                GlideAnimationFactory<GlideDrawable> animation = NoAnimation.getFactory();
                builder.animate(animation);
                builder.placeholder(drawable);
                builder.error(DrawableIds.no_product_icon);
                builder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                builder.animate(animation);
                builder.into(imageView);
            } else {
                RequestManager requestManager = Glide.with(activity);
                GeneratedOutlineSupport.loadDrawable(DrawableIds.no_product_icon, requestManager, imageView);
            }
            return view;
        }

        /**
         * Each page takes 85% of the pager width, so part of the next page shows; the height
         * formulas for this pager use the same factor.
         */
        @Override
        public float getPageWidth(int position) {
            return 0.85f;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Grid adapter: cell image height is fixed per section when holders are created, and each bind
     * fills title, price, badge and tap target from the item's product or category.
     */
    public class GridAdapter extends RecyclerView.Adapter {
        public ShowcaseSection section;
        public FragmentActivity activity;
        public io.realm.RealmList<CartLine> items;
        public int spanCount;
        public int spacing;

        /**
         * spanCount and spacing come from createView's grid setup and drive the image size in
         * onCreateViewHolder.
         */
        public GridAdapter(FragmentActivity activity, ShowcaseSection section, int spanCount, int spacing) {
            this.section = section;
            this.activity = activity;
            // Holds the section's Realm list directly; getItemCount guards against it becoming
            // invalid.
            this.items = section.getItems();
            this.spanCount = spanCount;
            this.spacing = spacing;
        }

        @Override
        public int getItemCount() {
            if (items == null || !items.isValid()) {
                return 0;
            }
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The cast holds because onCreateViewHolder always returns a GridViewHolder.
            GridViewHolder gridViewHolder = (GridViewHolder) viewHolder;
            CartLine page = items.get(position);
            String type = page.getActionType();
            // Price shows only for products when prices are on, and in that case the bottom bar is
            // forced visible.
            if (section.isPriceVisible() && type.equals("PRODUCT")) {
                gridViewHolder.bottomLayout.setVisibility(View.VISIBLE);
                gridViewHolder.priceText.setVisibility(View.VISIBLE);
            } else {
                gridViewHolder.priceText.setVisibility(View.GONE);
            }
            // Image: the item URL with no_product_icon as placeholder and error, or the icon
            // directly when the item has no image URL.
            if (page.getImage() != null && page.getImage().getUrl() != null) {
                DrawableTypeRequest<String> item = Glide.with(activity).load(page.getImage().getUrl());
                item.dontAnimate();
                item.placeholder(DrawableIds.no_product_icon).error(DrawableIds.no_product_icon);
                item.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                item.into(gridViewHolder.imageView);
            } else {
                Glide.with(activity).load(DrawableIds.no_product_icon).into(gridViewHolder.imageView);
            }
            // A missing product clears title and price and returns before the title-visibility and
            // click rules at the end of the method.
            if (type.equals("PRODUCT")) {
                Product product = ProductRepository.getProduct(io.realm.Realm.getDefaultInstance(), page.getTargetId());
                if (product == null) {
                    gridViewHolder.titleText.setText("");
                    gridViewHolder.priceText.setText("");
                    return;
                }
                if (TextUtils.isEmpty(product.getTitle())) {
                    gridViewHolder.titleText.setText("");
                } else {
                    gridViewHolder.titleText.setText(product.getTitle());
                }
                gridViewHolder.priceText.setText(AppUtils.buildPriceSpan(product.getCompareAtPriceText(), product.getPriceText(), null, null, true, false));
                Boolean stockFlag = ProductRepository.getAppConfig(io.realm.Realm.getDefaultInstance()).isSoldOutBadgeEnabled();
                // Badge: sold out when enabled and no variant is available, else final sale when a
                // tag matches, else hidden.
                if (!(stockFlag != null && stockFlag && AppUtils.filterAvailable(product.getVariants()).size() < 1)) {
                    if (product.getTags() == null || product.getTags().size() <= 0) {
                        gridViewHolder.stockText.setVisibility(View.GONE);
                    } else {
                        for (String s : (io.realm.RealmList<String>) product.getTags()) {
                            if ("finalsale".equals(s)) {
                                gridViewHolder.stockText.setVisibility(View.VISIBLE);
                                gridViewHolder.stockText.setBackgroundColor(AppUtils.getBadgeColor());
                                gridViewHolder.stockText.setTextColor(AppUtils.getBadgeTextColor());
                                GeneratedOutlineSupport.setTextResource(BelritoApplication.instance.getResources(), StringIds.product_badge_final_sale, gridViewHolder.stockText);
                                break;
                            }
                            gridViewHolder.stockText.setVisibility(View.GONE);
                        }
                    }
                } else {
                    gridViewHolder.stockText.setVisibility(View.VISIBLE);
                    gridViewHolder.stockText.setBackgroundColor(activity.getResources().getColor(ColorIds.color_39));
                    gridViewHolder.stockText.setTextColor(-1);
                    GeneratedOutlineSupport.setTextResource(BelritoApplication.instance.getResources(), StringIds.product_list_text_sold_out, gridViewHolder.stockText);
                }
            } else if (type.equals("CATEGORY")) {
                // CATEGORY hides the badge; a missing category returns before the title,
                // bottom-bar and click rules.
                gridViewHolder.stockText.setVisibility(View.GONE);
                CategoryContent category = ProductRepository.getCategory(io.realm.Realm.getDefaultInstance(), page.getTargetId());
                if (category == null) {
                    return;
                }
                if (TextUtils.isEmpty(category.getTitle())) {
                    gridViewHolder.titleText.setText("");
                } else {
                    gridViewHolder.titleText.setText(category.getTitle());
                }
            } else {
                // Other types: an empty title hides the title view; price and badge are always
                // hidden.
                if (TextUtils.isEmpty(page.getTitle())) {
                    gridViewHolder.titleText.setVisibility(View.GONE);
                } else {
                    gridViewHolder.titleText.setText(page.getTitle());
                }
                gridViewHolder.priceText.setVisibility(View.GONE);
                gridViewHolder.stockText.setVisibility(View.GONE);
            }
            // Section flags are applied last: item titles off hide the title, and the bottom bar
            // hides when titles are off and no price shows for this item.
            if (!section.isItemTitleVisible()) {
                gridViewHolder.titleText.setVisibility(View.GONE);
            }
            if (!section.isItemTitleVisible() && (!section.isPriceVisible() || !"PRODUCT".equals(type))) {
                gridViewHolder.bottomLayout.setVisibility(View.GONE);
            }
            // Non-clickable sections clear the listener, since holders are reused across
            // positions.
            if (section.isItemClickable()) {
                gridViewHolder.clickLayout.setOnClickListener(new GridItemClickListener(ShowcaseBuilder.this, page));
            } else {
                gridViewHolder.clickLayout.setOnClickListener(null);
            }
        }

        /**
         * Builds one grid cell; the image height depends only on the section, so every cell of a
         * grid gets the same size.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(activity).inflate(LayoutIds.item_showcase_grid, viewGroup, false);
            // Base height from GeneratedOutlineSupport.partSize with spanCount + 1, the gap, the
            // screen width and spanCount, then reshaped: HORIZONTAL_RECTANGLE keeps two thirds and
            // VERTICAL_RECTANGLE three halves, so 300 becomes 200 or 450; SQUARE and other shapes
            // keep it.
            int imgHeight = GeneratedOutlineSupport.partSize(spanCount + 1, spacing, AppUtils.getScreenWidth(activity), spanCount);
            if (!section.getImageShape().equals("SQUARE")) {
                if (section.getImageShape().equals("HORIZONTAL_RECTANGLE")) {
                    imgHeight = (imgHeight / 3) * 2;
                } else if (section.getImageShape().equals("VERTICAL_RECTANGLE")) {
                    imgHeight = (imgHeight / 2) * 3;
                }
            }
            RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
            FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(-1, imgHeight);
            // Cells get the grid background and a 1 px inset on the image when borders are shown
            // and either spacing is on or the last row is incomplete: 5 items in 2 columns
            // qualifies even with spacing off.
            if ((section.hasItemSpacing() != null && section.hasItemSpacing() || section.getItems() != null && section.getItems().size() % spanCount != 0) && !section.isBorderHidden()) {
                view.setBackground(activity.getResources().getDrawable(DrawableIds.item_grid_bg));
                imageLayoutParams.setMargins(1, 1, 1, 1);
            }
            view.findViewById(ViewIds.item_img).setLayoutParams(imageLayoutParams);
            view.setLayoutParams(containerLayoutParams);
            return new GridViewHolder(view);
        }

        /**
         * Holds the cell's views; fonts and badge padding are set once here, not on every bind.
         */
        public class GridViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public View clickLayout;
            public LinearLayout bottomLayout;
            public BelritoTextView titleText;
            public BelritoTextView priceText;
            public BelritoTextView stockText;

            /**
             * Views come from item_showcase_grid; clickLayout, found by ViewIds.layout, is the tap
             * target.
             */
            public GridViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(ViewIds.item_img);
                clickLayout = itemView.findViewById(ViewIds.layout);
                bottomLayout = itemView.findViewById(ViewIds.buttomLy);
                titleText = itemView.findViewById(ViewIds.itemTitleTv);
                priceText = itemView.findViewById(
                        ViewIds.priceTv);
                BelritoTextView belritoTextView = itemView.findViewById(ViewIds.stockTv);
                stockText = belritoTextView;
                GeneratedOutlineSupport.setFont(FontStyle.DEFAULT, activity, belritoTextView, activity);
                // Badge padding of 12 dp horizontally and 4 dp vertically.
                int minHorizontalPadding = AppUtils.dpToPx(activity, 12);
                int minverticalPadding = AppUtils.dpToPx(activity, 4);
                stockText.setPadding(minHorizontalPadding, minverticalPadding, minHorizontalPadding, minverticalPadding);
                GeneratedOutlineSupport.setFont(FontStyle.MEDIUM, activity, titleText, activity);
                GeneratedOutlineSupport.setFont(FontStyle.LIGHT, activity, priceText
                        , activity);
            }
        }
    }

    /**
     * Horizontal-scroll adapter: one item size is computed from screen width, padding, spacing,
     * item size and image shape, and each bind fills image, title, price and badge.
     */
    public class HorizontalAdapter extends RecyclerView.Adapter {
        public FragmentActivity activity;
        public ShowcaseSection section;
        public io.realm.RealmList<CartLine> items;
        /**
         * Gap after each image, 5 dp with spacing on; onCreateViewHolder applies it as the right
         * margin.
         */
        public int leftMargin;
        public int itemWidth;
        public int itemHeight;

        public HorizontalAdapter(FragmentActivity activity, ShowcaseSection section) {
            this.activity = activity;
            this.section = section;
            items = section.getItems();
            // The 5 dp item padding enters the width formula twice; the gutter is itemSpacing when
            // padding is on.
            int itemPadding = AppUtils.dpToPx(this.activity, 5);
            int marginInPixels = this.section.hasPadding() != null && this.section.hasPadding() ? itemSpacing : 0;
            if (this.section.hasItemSpacing() != null && this.section.hasItemSpacing()) {
                leftMargin = AppUtils.dpToPx(this.activity, 5);
            } else {
                leftMargin = 0;
            }
            // Scale for the divisor 4 − scale: 0.75 by default and for SMALL or any size not
            // listed (divisor 3.25), 1.25 for MEDIUM (2.75), 1.75 for LARGE (2.25).
            double scale = 0.75;
            if (this.section.getItemSize() != null) {
                String itemSize = this.section.getItemSize();
                if (itemSize.equals("MEDIUM")) {
                    scale = 1.25;
                } else if (itemSize.equals("LARGE")) {
                    scale = 1.75;
                }
            }
            if (this.section.getImageShape().equals("SQUARE")) {
                // The width is the same for every shape: 1080 px with no padding or spacing gives
                // 1080 / 3.25 − 30 = 302. SQUARE keeps 302 as height, VERTICAL_RECTANGLE gives 302
                // / 2 × 3 = 453, and any other shape 302 / 3 × 2 = 200.
                itemWidth = (int) (((AppUtils.getScreenWidth(this.activity) - (2 * marginInPixels)) / (4.0d - scale)) - ((itemPadding * 2) + (leftMargin / 2)));
                itemHeight = itemWidth;
            } else if (this.section.getImageShape().equals("VERTICAL_RECTANGLE")) {
                itemWidth = (int) (((AppUtils.getScreenWidth(this.activity) - (2 * marginInPixels)) / (4.0d - scale)) - ((itemPadding * 2) + (leftMargin / 2)));
                itemHeight = (itemWidth / 2) * 3;
            } else {
                itemWidth = (int) (((AppUtils.getScreenWidth(this.activity) - (2 * marginInPixels)) / (4.0d - scale)) - ((itemPadding * 2) + (leftMargin / 2)));
                itemHeight = (itemWidth / 3) * 2;
            }
        }

        @Override
        public int getItemCount() {
            if (this.items == null || !this.items.isValid()) {
                return 0;
            }
            return this.items.size();
        }

        /**
         * Binds the image first, then text, badge and click target by action type.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The cast holds because onCreateViewHolder always returns a HorizontalViewHolder.
            HorizontalViewHolder holder = (HorizontalViewHolder) viewHolder;
            CartLine item = items.get(position);
            item.getActionType();
            String imageUrl;
            if (item.getImage() != null && item.getImage().getUrl() != null) {
                imageUrl = item.getImage().getUrl();
            } else {
                imageUrl = null;
            }
            // centerCrop fills the fixed cell; with no URL the placeholder icon loads instead.
            if (imageUrl != null) {
                DrawableTypeRequest<String> builder = Glide.with(activity).load(imageUrl);
                builder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                builder.dontAnimate();
                builder.placeholder(DrawableIds.no_product_icon).error(DrawableIds.no_product_icon);
                builder.centerCrop();
                builder.into(holder.imageView);
            } else {
                DrawableTypeRequest<Integer> builder = Glide.with(activity).load(DrawableIds.no_product_icon);
                builder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                builder.into(holder.imageView);
            }
            // PRODUCT: a missing product blanks title and price, hides the badge and removes the
            // click listener before returning.
            if (item.getActionType().equals("PRODUCT")) {
                Product product = ProductRepository.getProduct(io.realm.Realm.getDefaultInstance(), item.getTargetId());
                if (product == null) {
                    holder.titleText.setText("");
                    holder.priceText.setText("");
                    holder.stockText.setVisibility(View.GONE);
                    holder.itemView.setOnClickListener(null);
                    return;
                }
                if (!TextUtils.isEmpty(product.getTitle())) {
                    holder.titleText.setText(product.getTitle());
                } else {
                    holder.titleText.setText("");
                }
                holder.priceText.setText(AppUtils.buildPriceSpan(product.getCompareAtPriceText(), product.getPriceText(), null, null, true, false));
                Boolean stockFlag = ProductRepository.getAppConfig(io.realm.Realm.getDefaultInstance()).isSoldOutBadgeEnabled();
                // Badge rule as elsewhere: sold out wins over final sale.
                if (stockFlag != null && stockFlag && AppUtils.filterAvailable(product.getVariants()).size() < 1) {
                    holder.stockText.setVisibility(View.VISIBLE);
                    holder.stockText.setBackgroundColor(activity.getResources().getColor(ColorIds.color_39));
                    holder.stockText.setTextColor(-1);
                    GeneratedOutlineSupport.setTextResource(BelritoApplication.instance.getResources(), StringIds.product_list_text_sold_out, holder.stockText);
                } else if (product.getTags() != null && product.getTags().size() > 0) {
                    for (String tag : (io.realm.RealmList<String>) product.getTags()) {
                        if ("finalsale".equals(tag)) {
                            holder.stockText.setVisibility(View.VISIBLE);
                            holder.stockText.setBackgroundColor(AppUtils.getBadgeColor());
                            holder.stockText.setTextColor(AppUtils.getBadgeTextColor());
                            GeneratedOutlineSupport.setTextResource(BelritoApplication.instance.getResources(), StringIds.product_badge_final_sale, holder.stockText);
                            break;
                        }
                        holder.stockText.setVisibility(View.GONE);
                    }
                } else {
                    holder.stockText.setVisibility(View.GONE);
                }
            } else if (item.getActionType().equals("CATEGORY")) {
                // CATEGORY never shows a price or badge; a missing category blanks the title and
                // removes the click listener.
                holder.priceText.setText("");
                holder.stockText.setVisibility(View.GONE);
                CategoryContent category = ProductRepository.getCategory(io.realm.Realm.getDefaultInstance(), item.getTargetId());
                if (category == null) {
                    holder.titleText.setText("");
                    holder.itemView.setOnClickListener(null);
                    return;
                }
                if (!TextUtils.isEmpty(category.getTitle())) {
                    holder.titleText.setText(category.getTitle());
                } else {
                    holder.titleText.setText("");
                }
            } else {
                // Other types show the item's own title and no price or badge.
                holder.stockText.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(item.getTitle())) {
                    holder.titleText.setText(item.getTitle());
                } else {
                    holder.titleText.setText("");
                }
                holder.priceText.setText("");
            }
            // Clickable sections attach a HorizontalItemClickListener for this item.
            if (section.isItemClickable()) {
                holder.itemView.setOnClickListener(new HorizontalItemClickListener(ShowcaseBuilder.this, item));
            }
        }

        /**
         * Applies the size from the constructor; every cell of the list is the same size.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(activity).inflate(LayoutIds.item_showcase_horizantal, viewGroup, false);
            ImageView imageView = view.findViewById(ViewIds.imageView);
            LinearLayout layout = view.findViewById(ViewIds.rootLy);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemWidth, itemHeight);
            // The gap goes on the image's right edge only, so the last item also gets one.
            layoutParams.setMargins(0, 0, leftMargin, 0);
            imageView.setLayoutParams(layoutParams);
            BelritoTextView titleView = view.findViewById(ViewIds.itemTitleTv);
            // The title is set exactly as wide as the image.
            titleView.setWidth(itemWidth);
            if (section.isItemTitleVisible()) {
                view.findViewById(ViewIds.itemTitleTv).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(ViewIds.itemTitleTv).setVisibility(View.GONE);
            }

            return new HorizontalViewHolder(view);
        }

        /**
         * Price visibility is decided per holder by scanning the section items: prices show only
         * when enabled and at least one item is a PRODUCT.
         */
        public class HorizontalViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public BelritoTextView stockText;
            public BelritoTextView titleText;
            public BelritoTextView priceText;
            public LinearLayout bottomLayout;

            /**
             * Fonts: DEFAULT for the badge, MEDIUM for the title, LIGHT for the price; the price
             * view is as wide as the image.
             */
            public HorizontalViewHolder(View itemView) {
                super(itemView);
                boolean hasProduct;
                imageView = itemView.findViewById(ViewIds.imageView);
                stockText = itemView.findViewById(ViewIds.stockTv);
                GeneratedOutlineSupport.setFont(FontStyle.DEFAULT, activity, stockText, activity);
                titleText = itemView.findViewById(ViewIds.itemTitleTv);
                priceText = itemView.findViewById(ViewIds.itemPriceTv);
                bottomLayout = itemView.findViewById(ViewIds.bottom_layout);
                // The scan reruns for each holder created and stops at the first PRODUCT.
                Iterator<CartLine> it = section.getItems().iterator();
                hasProduct = false;
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    CartLine sectionItem = it.next();
                    if (sectionItem.getActionType().equals("PRODUCT")) {
                        hasProduct = true;
                        break;
                    }
                }
                if (!section.isPriceVisible() || !hasProduct) {
                    priceText.setVisibility(View.GONE);
                } else {
                    priceText.setVisibility(View.VISIBLE);
                }
                priceText.setWidth(itemWidth);
                GeneratedOutlineSupport.setFont(FontStyle.MEDIUM, activity, titleText, activity);
                GeneratedOutlineSupport.setFont(FontStyle.LIGHT, activity, priceText, activity);
                // The bottom bar hides only when both prices and item titles are off.
                if (!section.isPriceVisible() && !section.isItemTitleVisible()) {
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Recently-viewed adapter: shows products from the application's recently viewed list rather
     * than section items, sized with the same formula as HorizontalAdapter.
     */
    public class RecentlyViewedAdapter extends RecyclerView.Adapter {
        public FragmentActivity activity;
        public ShowcaseSection section;
        public ArrayList<Product> products;
        public int leftMargin;
        public int itemWidth;
        public int itemHeight;

        public RecentlyViewedAdapter(FragmentActivity activity, ShowcaseSection section) {
            this.activity = activity;
            this.section = section;
            // The list is copied once, so later changes to the application's list do not show
            // here; 25 products keep only the first 20.
            ArrayList<Product> arrayListTemp = new ArrayList<>(BelritoApplication.instance.getRecentlyViewedProducts());
            if (arrayListTemp.size() > 20) {
                products = new ArrayList<>(arrayListTemp.subList(0, 20));
            } else {
                products = arrayListTemp;
            }

            int itemPadding = AppUtils.dpToPx(this.activity, 5);
            int paddingLeft = 0;

            // Gutter is itemSpacing with padding on, else 0.
            int marginInPixels = this.section.hasPadding() != null && this.section.hasPadding() ? itemSpacing : paddingLeft;
            if (this.section.hasItemSpacing() != null && this.section.hasItemSpacing()) {
                leftMargin = AppUtils.dpToPx(this.activity, 5);
            } else {
                leftMargin = 0;
            }

            double scale = 0.75;
            if (this.section.getItemSize() != null) {
                String itemSize = this.section.getItemSize();
                if (itemSize.equals("MEDIUM")) {
                    scale = 1.25;
                } else if (itemSize.equals("LARGE")) {
                    scale = 1.75;
                }
            }
            // Shape rules match HorizontalAdapter: SQUARE equal sides, VERTICAL_RECTANGLE height
            // 1.5 × width, any other shape two thirds of the width.
            if (this.section.getImageShape().equals("SQUARE")) {
                itemWidth = (int) (((AppUtils.getScreenWidth(this.activity) - (2 * marginInPixels)) / (4.0d - scale)) - ((itemPadding * 2) + (leftMargin / 2)));
                itemHeight = itemWidth;
            } else if (this.section.getImageShape().equals("VERTICAL_RECTANGLE")) {
                itemWidth = (int) (((AppUtils.getScreenWidth(this.activity) - (2 * marginInPixels)) / (4.0d - scale)) - ((itemPadding * 2) + (leftMargin / 2)));
                itemHeight = (itemWidth / 2) * 3;
            } else {
                itemWidth = (int) (((AppUtils.getScreenWidth(this.activity) - (2 * marginInPixels)) / (4.0d - scale)) - ((itemPadding * 2) + (leftMargin / 2)));
                itemHeight = (itemWidth / 3) * 2;
            }
        }

        /**
         * Counts the copied list, which the constructor always sets.
         */
        @Override
        public int getItemCount() {
            if (products == null) {
                return 0;
            } else {
                return products.size();
            }
        }

        /**
         * Each bind reloads the image from the copied product and re-reads the stored product by
         * id for the text.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            RecentlyViewedViewHolder holder = (RecentlyViewedViewHolder) viewHolder;
            Product product = products.get(position);
            String imageUrl;
            if (product.getImageUrl() != null && product.getImageUrl() != null) {
                imageUrl = product.getImageUrl();
            } else {
                imageUrl = null;
            }
            if (imageUrl != null) {
                DrawableTypeRequest<String> builder = Glide.with(activity).load(imageUrl);
                builder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                builder.dontAnimate();
                builder.placeholder(DrawableIds.no_product_icon).error(DrawableIds.no_product_icon);
                builder.centerCrop();
                builder.into(holder.imageView);
            } else {
                DrawableTypeRequest<Integer> builder = Glide.with(activity).load(DrawableIds.no_product_icon);
                builder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                builder.into(holder.imageView);
            }
            // Title, price and badge come from the repository copy; if it is missing, the text is
            // blanked, the badge hidden and the cell takes no click.
            Product storedProduct = ProductRepository.getProduct(io.realm.Realm.getDefaultInstance(), product.getId());
            if (storedProduct == null) {
                holder.titleText.setText("");
                holder.priceText.setText("");
                holder.stockText.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(null);
            } else {
                if (!TextUtils.isEmpty(storedProduct.getTitle())) {
                    holder.titleText.setText(storedProduct.getTitle());
                } else {
                    holder.titleText.setText("");
                }
                holder.priceText.setText(AppUtils.buildPriceSpan(storedProduct.getCompareAtPriceText(), storedProduct.getPriceText(), null, null, true, false));
                Boolean stockFlag = ProductRepository.getAppConfig(io.realm.Realm.getDefaultInstance()).isSoldOutBadgeEnabled();
                if (stockFlag != null && stockFlag && AppUtils.filterAvailable(storedProduct.getVariants()).size() < 1) {
                    holder.stockText.setVisibility(View.VISIBLE);
                    holder.stockText.setBackgroundColor(activity.getResources().getColor(ColorIds.color_39));
                    holder.stockText.setTextColor(-1);
                    GeneratedOutlineSupport.setTextResource(BelritoApplication.instance.getResources(), StringIds.product_list_text_sold_out, holder.stockText);
                } else if (storedProduct.getTags() != null && storedProduct.getTags().size() > 0) {
                    for (String tag : (io.realm.RealmList<String>) storedProduct.getTags()) {
                        if ("finalsale".equals(tag)) {
                            holder.stockText.setVisibility(View.VISIBLE);
                            holder.stockText.setBackgroundColor(AppUtils.getBadgeColor());
                            holder.stockText.setTextColor(AppUtils.getBadgeTextColor());
                            GeneratedOutlineSupport.setTextResource(BelritoApplication.instance.getResources(), StringIds.product_badge_final_sale, holder.stockText);
                            break;
                        }
                        holder.stockText.setVisibility(View.GONE);
                    }
                } else {
                    holder.stockText.setVisibility(View.GONE);
                }
                if (section.isItemClickable()) {
                    // The click passes the recently viewed copy, not the stored product.
                    holder.itemView.setOnClickListener(new RecentlyViewedItemClickListener(ShowcaseBuilder.this, product));
                }
            }
        }

        /**
         * Same cell setup as HorizontalAdapter: fixed image size with the gap on the right and a
         * title as wide as the image.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(activity).inflate(LayoutIds.item_showcase_horizantal, viewGroup, false);
            ImageView imageView = view.findViewById(ViewIds.imageView);
            LinearLayout layout = view.findViewById(ViewIds.rootLy);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemWidth,
                    itemHeight);
            layoutParams.setMargins(0, 0, leftMargin, 0);
            imageView.setLayoutParams(layoutParams);
            BelritoTextView titleView = view.findViewById(ViewIds.itemTitleTv);
            titleView.setWidth(itemWidth);

            if (section.isItemTitleVisible()) {
                view.findViewById(ViewIds.itemTitleTv).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(ViewIds.itemTitleTv).setVisibility(View.GONE);
            }

            return new RecentlyViewedViewHolder(view);
        }

        public class RecentlyViewedViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public BelritoTextView stockText;
            public BelritoTextView titleText;
            public BelritoTextView priceText;
            public LinearLayout bottomLayout;

            /**
             * Same views and fonts as the horizontal holder, read from the same item layout.
             */
            public RecentlyViewedViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(ViewIds.imageView);
                stockText = itemView.findViewById(ViewIds.stockTv);
                GeneratedOutlineSupport.setFont(FontStyle.DEFAULT, activity, stockText, activity);
                titleText = itemView.findViewById(ViewIds.itemTitleTv);
                priceText = itemView.findViewById(ViewIds.itemPriceTv);
                bottomLayout = itemView.findViewById(ViewIds.bottom_layout);
                // Unlike the horizontal holder, price visibility follows only the section flag,
                // since every entry here is a product.
                if (section.isPriceVisible()) {
                    priceText.setVisibility(View.VISIBLE);
                } else {
                    priceText.setVisibility(View.GONE);
                }

                priceText.setWidth(itemWidth);
                GeneratedOutlineSupport.setFont(FontStyle.MEDIUM, activity, titleText, activity);
                GeneratedOutlineSupport.setFont(FontStyle.LIGHT, activity, priceText, activity);
                if (!section.isPriceVisible() && !section.isItemTitleVisible()) {
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Carousel adapter: like HorizontalAdapter, but sized with getSpanScale, a margin on both
     * sides of each image, and the carousel item layout.
     */
    public class CarouselAdapter extends RecyclerView.Adapter {
        public FragmentActivity activity;
        public ShowcaseSection section;
        public io.realm.RealmList<CartLine> items;
        public int sideMargin;
        public int itemWidth;
        public int itemHeight;

        /**
         * The gutter is itemSpacing with padding on; getSpanScale supplies the scale, so item
         * width grows from SMALL to LARGE.
         */
        public CarouselAdapter(FragmentActivity activity, ShowcaseSection section) {
            this.activity = activity;
            this.section = section;
            items = section.getItems();
            int itemPadding = AppUtils.dpToPx(this.activity, 5);
            int marginInPixels = this.section.hasPadding() != null && this.section.hasPadding() ? itemSpacing : 0;
            // Side margin per image: 2 dp with spacing explicitly on.
            if (this.section.hasItemSpacing() != null && this.section.hasItemSpacing()) {
                sideMargin = AppUtils.dpToPx(this.activity, 2);
            } else {
                // Without spacing the margin is −12 dp on each side, so neighbouring cells are
                // drawn 24 dp closer together.
                sideMargin = AppUtils.dpToPx(this.activity, -12);
            }
            double scale = getSpanScale(this.section);
            // 1080 px, no padding, default scale 2: spacing off gives 540 − (30 − 18) = 528,
            // spacing on with 6 px margins gives 540 − (30 + 3) = 507. Heights follow the shape as
            // in HorizontalAdapter.
            if (this.section.getImageShape().equals("SQUARE")) {
                itemWidth = (int) (((AppUtils.getScreenWidth(this.activity) - (2 * marginInPixels)) / (4.0d - scale)) - ((itemPadding * 2) + (sideMargin / 2)));
                itemHeight = itemWidth;
            } else if (this.section.getImageShape().equals("VERTICAL_RECTANGLE")) {
                itemWidth = (int) (((AppUtils.getScreenWidth(this.activity) - (2 * marginInPixels)) / (4.0d - scale)) - ((itemPadding * 2) + (sideMargin / 2)));
                itemHeight = (itemWidth / 2) * 3;
            } else {
                itemWidth = (int) (((AppUtils.getScreenWidth(this.activity) - (2 * marginInPixels)) / (4.0d - scale)) - ((itemPadding * 2) + (sideMargin / 2)));
                itemHeight = (itemWidth / 3) * 2;
            }
        }

        @Override
        public int getItemCount() {
            if (this.items == null || !this.items.isValid()) {
                return 0;
            }
            return this.items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // Binding mirrors HorizontalAdapter; only the click listener class differs.
            CarouselViewHolder holder = (CarouselViewHolder) viewHolder;
            CartLine item = items.get(position);
            item.getActionType();
            String imageUrl;
            if (item.getImage() != null && item.getImage().getUrl() != null) {
                imageUrl = item.getImage().getUrl();
            } else {
                imageUrl = null;
            }
            if (imageUrl != null) {
                DrawableTypeRequest<String> builder = Glide.with(activity).load(imageUrl);
                builder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                builder.dontAnimate();
                builder.placeholder(DrawableIds.no_product_icon).error(DrawableIds.no_product_icon);
                builder.centerCrop();
                builder.into(holder.imageView);
            } else {
                DrawableTypeRequest<Integer> builder = Glide.with(activity).load(DrawableIds.no_product_icon);
                builder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                builder.into(holder.imageView);
            }
            // A missing product or category clears the text, hides the badge and removes the click
            // listener before returning.
            if (item.getActionType().equals("PRODUCT")) {
                Product product = ProductRepository.getProduct(io.realm.Realm.getDefaultInstance(), item.getTargetId());
                if (product == null) {
                    holder.titleText.setText("");
                    holder.priceText.setText("");
                    holder.stockText.setVisibility(View.GONE);
                    holder.itemView.setOnClickListener(null);
                    return;
                }
                if (!TextUtils.isEmpty(product.getTitle())) {
                    holder.titleText.setText(product.getTitle());
                } else {
                    holder.titleText.setText("");
                }
                holder.priceText.setText(AppUtils.buildPriceSpan(product.getCompareAtPriceText(), product.getPriceText(), null, null, true, false));
                Boolean stockFlag = ProductRepository.getAppConfig(io.realm.Realm.getDefaultInstance()).isSoldOutBadgeEnabled();
                if (stockFlag != null && stockFlag && AppUtils.filterAvailable(product.getVariants()).size() < 1) {
                    holder.stockText.setVisibility(View.VISIBLE);
                    holder.stockText.setBackgroundColor(activity.getResources().getColor(ColorIds.color_39));
                    holder.stockText.setTextColor(-1);
                    GeneratedOutlineSupport.setTextResource(BelritoApplication.instance.getResources(), StringIds.product_list_text_sold_out, holder.stockText);
                } else if (product.getTags() != null && product.getTags().size() > 0) {
                    for (String tag : (io.realm.RealmList<String>) product.getTags()) {
                        if ("finalsale".equals(tag)) {
                            holder.stockText.setVisibility(View.VISIBLE);
                            holder.stockText.setBackgroundColor(AppUtils.getBadgeColor());
                            holder.stockText.setTextColor(AppUtils.getBadgeTextColor());
                            GeneratedOutlineSupport.setTextResource(BelritoApplication.instance.getResources(), StringIds.product_badge_final_sale, holder.stockText);
                            break;
                        }
                        holder.stockText.setVisibility(View.GONE);
                    }
                } else {
                    holder.stockText.setVisibility(View.GONE);
                }
            } else if (item.getActionType().equals("CATEGORY")) {
                holder.priceText.setText("");
                holder.stockText.setVisibility(View.GONE);
                CategoryContent category = ProductRepository.getCategory(io.realm.Realm.getDefaultInstance(), item.getTargetId());
                if (category == null) {
                    holder.titleText.setText("");
                    holder.itemView.setOnClickListener(null);
                    return;
                }
                if (!TextUtils.isEmpty(category.getTitle())) {
                    holder.titleText.setText(category.getTitle());
                } else {
                    holder.titleText.setText("");
                }
            } else {
                holder.stockText.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(item.getTitle())) {
                    holder.titleText.setText(item.getTitle());
                } else {
                    holder.titleText.setText("");
                }
                holder.priceText.setText("");
            }
            // Clickable sections attach a CarouselItemClickListener for this item.
            if (section.isItemClickable()) {
                holder.itemView.setOnClickListener(new CarouselItemClickListener(ShowcaseBuilder.this, item));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(activity).inflate(LayoutIds.item_showcase_carousel, viewGroup, false);
            ImageView imageView = view.findViewById(ViewIds.imageView);
            LinearLayout layout = view.findViewById(ViewIds.rootLy);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemWidth, itemHeight);
            // The margin goes on both sides of the image, unlike the one-sided gap in the
            // horizontal list.
            layoutParams.setMargins(sideMargin, 0, sideMargin, 0);
            imageView.setLayoutParams(layoutParams);
            BelritoTextView titleView = view.findViewById(ViewIds.itemTitleTv);
            titleView.setWidth(itemWidth);
            if (section.isItemTitleVisible()) {
                view.findViewById(ViewIds.itemTitleTv).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(ViewIds.itemTitleTv).setVisibility(View.GONE);
            }
            return new CarouselViewHolder(view);
        }

        public class CarouselViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public BelritoTextView stockText;
            public BelritoTextView titleText;
            public BelritoTextView priceText;
            public LinearLayout bottomLayout;

            /**
             * Holder setup matches HorizontalViewHolder: fonts, a price view as wide as the image,
             * and a PRODUCT scan for price visibility.
             */
            public CarouselViewHolder(View itemView) {
                super(itemView);
                boolean hasProduct;
                imageView = itemView.findViewById(ViewIds.imageView);
                stockText = itemView.findViewById(ViewIds.stockTv);
                GeneratedOutlineSupport.setFont(FontStyle.DEFAULT, activity, stockText, activity);
                titleText = itemView.findViewById(ViewIds.itemTitleTv);
                priceText = itemView.findViewById(ViewIds.itemPriceTv);
                bottomLayout = itemView.findViewById(ViewIds.bottom_layout);
                Iterator<CartLine> it = section.getItems().iterator();
                hasProduct = false;
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    CartLine sectionItem = it.next();
                    if (sectionItem.getActionType().equals("PRODUCT")) {
                        hasProduct = true;
                        break;
                    }
                }
                if (!section.isPriceVisible() || !hasProduct) {
                    priceText.setVisibility(View.GONE);
                } else {
                    priceText.setVisibility(View.VISIBLE);
                }

                priceText.setWidth(itemWidth);
                GeneratedOutlineSupport.setFont(FontStyle.MEDIUM, activity, titleText, activity);
                GeneratedOutlineSupport.setFont(FontStyle.LIGHT, activity, priceText, activity);
                if (!section.isPriceVisible() && !section.isItemTitleVisible()) {
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Circle adapter: square cells a quarter of the screen wide, with an ImageLoadListener on
     * every image load.
     */
    public class CircleAdapter extends RecyclerView.Adapter {
        public ShowcaseSection section;
        public io.realm.RealmList<CartLine> items;

        /**
         * Keeps the section's Realm list; there is no activity field, so binds and holders use
         * ShowcaseBuilder's activity.
         */
        public CircleAdapter(ShowcaseSection section) {
            this.section = section;
            items = section.getItems();
        }

        /**
         * Any exception while reading the list counts as no items.
         */
        @Override
        public int getItemCount() {
            try {
                if (items != null) {
                    return items.size();
                }
                return 0;
            } catch (Exception e) {
                return 0;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            CircleViewHolder holder = (CircleViewHolder) viewHolder;
            CartLine item = items.get(position);
            String type = item.getActionType();
            if (item.getImage() != null && item.getImage().getUrl() != null) {
                DrawableTypeRequest<String> builder = Glide.with(activity).load(item.getImage().getUrl());
                // Every load, URL or placeholder icon, gets an ImageLoadListener built from the
                // activity.
                builder.listener(new ImageLoadListener(activity));
                builder.dontAnimate();
                builder.placeholder(DrawableIds.no_product_icon).error(DrawableIds.no_product_icon);
                builder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                builder.into(holder.imageView);
            } else {
                DrawableTypeRequest<Integer> builder = Glide.with(activity).load(DrawableIds.no_product_icon);
                builder.listener(new ImageLoadListener(activity));
                builder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                builder.into(holder.imageView);
            }
            // A missing product or category blanks title and price, hides the badge and clears the
            // click listener before returning.
            if (type.equals("PRODUCT")) {
                Product product = ProductRepository.getProduct(io.realm.Realm.getDefaultInstance(), item.getTargetId());
                if (product == null) {
                    holder.titleText.setText("");
                    holder.priceText.setText("");
                    holder.stockText.setVisibility(View.GONE);
                    holder.clickLayout.setOnClickListener(null);
                    return;
                }
                if (!TextUtils.isEmpty(product.getTitle())) {
                    holder.titleText.setText(product.getTitle());
                } else {
                    holder.titleText.setText("");
                }
                holder.priceText.setText(AppUtils.buildPriceSpan(product.getCompareAtPriceText(), product.getPriceText(), null, null, true, false));
                Boolean stockFlag = ProductRepository.getAppConfig(io.realm.Realm.getDefaultInstance()).isSoldOutBadgeEnabled();
                if (stockFlag != null && stockFlag && AppUtils.filterAvailable(product.getVariants()).size() < 1) {
                    holder.stockText.setVisibility(View.VISIBLE);
                    holder.stockText.setBackgroundColor(activity.getResources().getColor(ColorIds.color_39));
                    holder.stockText.setTextColor(-1);
                    GeneratedOutlineSupport.setTextResource(BelritoApplication.instance.getResources(), StringIds.product_list_text_sold_out, holder.stockText);
                } else if (product.getTags() != null && product.getTags().size() > 0) {
                    for (String tag : (io.realm.RealmList<String>) product.getTags()) {
                        if ("finalsale".equals(tag)) {
                            holder.stockText.setVisibility(View.VISIBLE);
                            holder.stockText.setBackgroundColor(AppUtils.getBadgeColor());
                            holder.stockText.setTextColor(AppUtils.getBadgeTextColor());
                            GeneratedOutlineSupport.setTextResource(BelritoApplication.instance.getResources(), StringIds.product_badge_final_sale, holder.stockText);
                            break;
                        }
                        holder.stockText.setVisibility(View.GONE);
                    }
                } else {
                    holder.stockText.setVisibility(View.GONE);
                }
            } else if (type.equals("CATEGORY")) {
                CategoryContent category = ProductRepository.getCategory(io.realm.Realm.getDefaultInstance(), item.getTargetId());
                if (category == null) {
                    holder.titleText.setText("");
                    holder.priceText.setText("");
                    holder.stockText.setVisibility(View.GONE);
                    holder.clickLayout.setOnClickListener(null);
                    return;
                }
                // Categories show their title only, with no price or badge.
                if (!TextUtils.isEmpty(category.getTitle())) {
                    holder.titleText.setText(category.getTitle());
                } else {
                    holder.titleText.setText("");
                }
                holder.priceText.setText("");
                holder.stockText.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(item.getTitle())) {
                    holder.titleText.setText(item.getTitle());
                } else {
                    holder.titleText.setText("");
                }
                holder.priceText.setText("");
                holder.stockText.setVisibility(View.GONE);
            }
            // Clickable sections attach a CircleItemClickListener for this item.
            if (section.isItemClickable()) {
                holder.clickLayout.setOnClickListener(new CircleItemClickListener(ShowcaseBuilder.this, item));
            }
        }

        /**
         * Price and title visibility are set on the inflated view before the holder is built; the
         * price needs prices on and at least one PRODUCT in the section.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(activity).inflate(LayoutIds.item_showcase_circle, viewGroup, false);
            Iterator iterator = section.getItems().iterator();
            boolean hasProduct;
            while (true) {
                if (!iterator.hasNext()) {
                    hasProduct = false;
                    break;
                }
                if (((CartLine) iterator.next()).getActionType().equals("PRODUCT")) {
                    hasProduct = true;
                    break;
                }
            }
            if (section.isPriceVisible() && hasProduct) {
                view.findViewById(ViewIds.itemPriceTv).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(ViewIds.itemPriceTv).setVisibility(View.GONE);
            }
            if (section.isItemTitleVisible()) {
                view.findViewById(ViewIds.itemTitleTv).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(ViewIds.itemTitleTv).setVisibility(View.GONE);
            }
            return new CircleViewHolder(view);
        }

        /**
         * Finds the cell views and sizes the root square; the size does not depend on position, so
         * it is computed once per holder.
         */
        public class CircleViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public View clickLayout;
            public RelativeLayout rootLayout;
            public BelritoTextView titleText;
            public BelritoTextView priceText;
            public BelritoTextView stockText;

            /**
             * clickLayout is the tap target and rootLayout is the part resized below.
             */
            public CircleViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(ViewIds.item_img);
                clickLayout = itemView.findViewById(ViewIds.layout);
                rootLayout = itemView.findViewById(ViewIds.rootLy);
                titleText = itemView.findViewById(ViewIds.itemTitleTv);
                priceText = itemView.findViewById(ViewIds.itemPriceTv);
                GeneratedOutlineSupport.setFont(FontStyle.MEDIUM, activity, titleText, activity);
                GeneratedOutlineSupport.setFont(FontStyle.LIGHT, activity, priceText, activity);
                stockText = itemView.findViewById(ViewIds.stockTv);
                GeneratedOutlineSupport.setFont(FontStyle.DEFAULT, activity, stockText, activity);
                // Horizontal margin of 8 dp per side with spacing on.
                int horizontalMargin = 0;
                if (section.hasItemSpacing() != null && section.hasItemSpacing()) {
                    horizontalMargin = AppUtils.dpToPx(activity, 8);
                }
                int verticalMargin = 0;
                // The padding term only enters the width formula; no vertical margin is set.
                if (section.hasPadding() != null && section.hasPadding()) {
                    verticalMargin = itemSpacing;
                }
                // Side = (screen − 8 × 4 dp − 8 × margin) / 4 − 2 × padding / 4, in ints. With 4
                // dp = 12 px: no spacing or padding gives (1080 − 96) / 4 = 246; padding 30 gives
                // 246 − 15 = 231; adding 24 px margins gives (1080 − 96 − 192) / 4 − 15 = 183.
                int contentWidth = (AppUtils.getScreenWidth(activity) - AppUtils.dpToPx(activity, 4) * 8 - horizontalMargin * 4 * 2) / 4 - verticalMargin * 2 / 4;
                // The root gets square FrameLayout params with the margin on left and right, and
                // the price view takes the same width.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(contentWidth, contentWidth);
                params.setMargins(horizontalMargin, 0, horizontalMargin, 0);
                priceText.setWidth(contentWidth);
                rootLayout.setLayoutParams(params);
            }
        }
    }
}
