/*
 * Shows a two-column grid of products for the source named by the "from" argument: category,
 * collection, all products, showcase, search, favourites or recently viewed. It adds a sort sheet,
 * an optional quick sort bar or countdown banner, and an empty-state panel. onCreateView wires the
 * views for that source, then loadItems picks the loader: collection products through MenuLoader,
 * all products through a graph query, search through the hosting CategoryProvider activity, or a
 * local list for recently viewed. Each remote load gets a fresh ProductListCallback from
 * createProductCallback, and loadNextPage continues from the shared page, cursor and sortKey
 * fields. Sort choices, filter events and refresh events change those fields and reload, and
 * EventBus events arrive only between onStart and onStop.
 */
package com.belrito.theme2.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.base.DrawableIds;
import app.core.base.LayoutIds;
import app.core.base.ViewIds;
import app.base.callbacks.CountdownListener;
import app.base.callbacks.FilterClickListener;
import app.core.base.listener.CategoryProvider;
import app.data.model.FeatureFlags;
import app.data.model.FontStyle;
import app.data.model.Product;
import app.data.model.SortOption;
import app.core.base.model.event.FilterEvent;
import com.belrito.base.model.event.PagePositionEvent;
import app.core.base.model.event.ProductListRefreshEvent;
import app.core.base.model.event.product.ProductClickEvent;
import app.core.base.model.event.search.SearchTextEvent;
import app.service.AllProductsHandler;
import app.service.MenuLoader;
import app.service.ProductQueryRunner;
import app.evdavo.util.AnalyticsTracker;
import app.evdavo.util.AppUtils;
import app.evdavo.util.ProductCallback;
import app.evdavo.util.ProductRepository;
import app.evdavo.util.QuickSortListener;
import app.evdavo.util.RecentTracker;
import app.evdavo.util.SortListener;
import app.core.theme.AppStrings;
import app.core.theme.ThemeDrawableIds;
import app.core.theme.ThemeLayoutIds;
import app.core.theme.ThemeViewIds;
import app.theme2.category.BackClickListener;
import app.theme2.category.CategoryResultCallback;
import app.theme2.category.ClearClickListener;
import app.theme2.category.EventClickListener;
import app.theme2.category.InfiniteScrollListener;
import app.theme2.category.ProductListCallback;
import app.theme2.category.ReloadClickListener;
import app.theme2.category.RetryClickListener;
import app.theme2.category.SortCallback;
import app.theme2.category.SortClickListener;
import app.helper.CategoryRequestHelper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.SkeletonScreen;
import c.w.a.a8;
import c.w.a.l;
import c.w.a.o7;
import c.w.a.x9.f;

import com.belrito.BelritoApplication;
import com.belrito.base.adapter.CommonSortListAdapter;
import com.belrito.base.fragment.BaseListFragment;
import com.belrito.base.util.FragmentFunction;
import com.belrito.base.view.GridSpacingItemDecoration;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.EvdavoCountdownTimer;
import com.belrito.base.view.EvdavoProgressBar;
import com.belrito.base.view.EvdavoQuickSortView;
import com.belrito.theme2.adapter.Theme2ItemListAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import io.realm.Realm;

/**
 * Theme2CategoryFragment is a {@link BaseListFragment} subclass.
 * Provide the ability to load products
 * with specific filters and sort options
 */
@FragmentFunction
public class Theme2CategoryFragment extends BaseListFragment {

    //region constants

    /**
     * Default index in the sort lists.
     */
    public static final int DEFAULT_INDEX = 0;

    //endregion


    //region Member Variables

    /**
     * The animation duration for showing
     * and hiding the sort views.
     */
    public int animationDuration = 750;
    /**
     * Layout holding the quick sort or the countdown view.
     */
    public LinearLayout rootLayout;
    /**
     * Text used for sorting products.
     */
    public BelritoTextView sortTextView;
    /**
     * The List of products.
     */
    public ArrayList<Product> productList;
    /**
     * The GridLayoutManager.
     */
    public GridLayoutManager gridLayoutManager;
    /**
     * Not read or written anywhere in this class.
     */
    public int pageOffset;
    /**
     * The screen the list was opened from.
     */
    public String fromSource;
    /**
     * The name of the menu from which products are loaded.
     */
    public String menuName;
    /**
     * The callback interface for getting the products list
     * for specific collection or menu.
     */
    public ProductCallback productCallback;
    /**
     * Parent layout of no product screen
     */
    public LinearLayout noProductLayout;
    /**
     * Used to show no product screen
     */
    public BelritoTextView noProductInfoText;
    /**
     * Used to show no product screen
     */
    public BelritoTextView noProductButton;
    /**
     * Used to show no product screen
     */
    public BelritoTextView noProductTitleText;
    /**
     * Used to show no product screen
     */
    public ImageView noProductImage;

    /**
     * Set only when the quick sort bar is added to rootLayout in onCreateView. While it is null,
     * the sort list handler skips syncing the quick sort highlights.
     */
    public QuickSortListener quickSortListener;

    /**
     * Not read or written anywhere in this class.
     */
    public int retryCount;
    public EvdavoProgressBar progressBar;
    public int scrollOffset;
    public LinearLayout sortByListLayout;
    public View searchAndSortAlphaView;
    public SkeletonScreen skeletonScreen;
    public EvdavoQuickSortView quickSortView;
    public BelritoTextView sortListTitleText;
    /**
     * While false, setupSortList reloads sortKey from the "sortKey" argument each time it runs, so
     * a sort passed in by the caller is used first. Nothing in this class sets it to true.
     */
    public boolean sortKeyLoaded = false;
    public View rootView;


    //endregion


    //region Override Methods

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // fromSource is dereferenced without a null check further down (the equals calls on the
        // sort list and empty-state branches), so the fragment must be created with an arguments
        // Bundle that holds "from".
        rootView = inflater.inflate(ThemeLayoutIds.fragment_category_theme2, container, false);
        fromSource = getArguments().getString("from");
        dropOtherListsFilters(fromSource);
        recyclerView = rootView.findViewById(ThemeViewIds.recyclerView);
        // Only list sources other than search, favourites and recently viewed get the sort, search
        // and filter buttons and the quick sort or countdown strip. Those three sources fall to
        // the else branch, which hides the button row.
        if (fromSource == null || (!fromSource.equals("SEARCH") && !fromSource.equals("FAVORITES") && !fromSource.equals("RECENTLY_VIEWED"))) {
            recyclerView.requestLayout();
            rootLayout = rootView.findViewById(ThemeViewIds.rootLy);
            sortTextView = rootView.findViewById(ThemeViewIds.sortTv);
            BelritoTextView searchTextView = rootView.findViewById(ThemeViewIds.searchTv);
            sortTextView.setFont(getActivityContext(), AppUtils.getFontResId(getActivityContext(), FontStyle.MEDIUM.toString()));
            searchTextView.setFont(getActivityContext(), AppUtils.getFontResId(getActivityContext(), FontStyle.MEDIUM.toString()));
            searchTextView.setOnClickListener(new SortClickListener(this));
            // The strip starts hidden here. Whichever view is added below is shown only when
            // something else makes rootLayout visible.
            rootLayout.setVisibility(View.GONE);
            filterTextView = rootView.findViewById(ThemeViewIds.filterTv);
            filterTextView.setFont(getActivityContext(), AppUtils.getFontResId(getActivityContext(), FontStyle.MEDIUM.toString()));
            // With the "search" feature flag off, the filter button is hidden and gets no click
            // handler.
            if (!FeatureFlags.isFeatureEnabled("search")) {
                filterTextView.setVisibility(View.GONE);
            } else {
                filterTextView.setOnClickListener(new FilterClickListener(this));
            }

            ArrayList<SortOption> sortList = null;
            // ALL_PRODUCT builds its sort options with the flag set to true, and every other
            // source uses false. setupSortList makes the same choice, so both lists match.
            if (fromSource.equals("ALL_PRODUCT")) {
                sortList = buildSortList(true);
            } else {
                sortList = buildSortList(false);
            }

            EvdavoQuickSortView evdavoQuickSortView = new EvdavoQuickSortView(getActivityContext());
            evdavoQuickSortView.setSortList(sortList);
            // The three quick sort buttons show the options at indexes 0, 3 and 1, in that order.
            // buildSortList must therefore return at least four options, or get(3) throws
            // IndexOutOfBoundsException. The sort list handler in setupSortList relies on this
            // same index mapping.
            evdavoQuickSortView.firstSortText.setText(sortList.get(0).title);
            evdavoQuickSortView.secondSortText.setText(sortList.get(3).title);
            evdavoQuickSortView.thirdSortText.setText(sortList.get(1).title);
            // The first button starts selected with the orange background. This matches
            // setupSortList, which defaults sortKey to index 0 when no key is given.
            evdavoQuickSortView.selectedSortView = evdavoQuickSortView.firstSortView;
            evdavoQuickSortView.selectedSortView.setBackground(ContextCompat.getDrawable(evdavoQuickSortView.getContext(),
                    DrawableIds.rounded_quick_sort_bg2_orange));
            quickSortView = evdavoQuickSortView;
            // A collection that has a theme config entry shows a countdown banner in place of the
            // quick sort bar. onResume also returns early for such collections, so it never shows
            // the quick sort view for them.
            if (AppUtils.hasItemWithCode(collectionId)) {
                LayoutInflater inflater1 = (LayoutInflater) getActivityContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View mCountDownView = inflater1.inflate(LayoutIds.countdown_category_layout, null);
                EvdavoCountdownTimer countdownTimer = mCountDownView.findViewById(ViewIds.countdownTimer);
                // The countdown is started only when the config has a countdownDate. Its width is
                // still set either way.
                countdownTimer.setType(2);
                if (AppUtils.findByCode(BelritoApplication.instance.themeConfigs, collectionId).countdownDate != null) {
                    CountdownListener timerListener = null;
                    // The finish listener is attached only when finishListenerEnabled is exactly
                    // true. A null or false value leaves timerListener null, and that null is
                    // passed to setCountdownTimerListener.
                    if (AppUtils.findByCode(BelritoApplication.instance.themeConfigs, collectionId).finishListenerEnabled != null
                            && AppUtils.findByCode(BelritoApplication.instance.themeConfigs, collectionId).finishListenerEnabled) {
                        timerListener = new CountdownListener(mCountDownView);
                    }
                    countdownTimer.setTextColor(AppUtils.findByCode(BelritoApplication.instance.themeConfigs, collectionId).textColor);
                    countdownTimer.setCountdownTimerListener(timerListener);
                    countdownTimer.startCountdown(AppUtils.findByCode(BelritoApplication.instance.themeConfigs, collectionId).countdownDate);
                }
                // The banner takes two thirds of the screen width, rounded down by integer
                // division. For example, a 1080 px screen gives 1080 * 2 / 3 = 720 px, and a 1081
                // px screen gives 2162 / 3 = 720 px.
                int width = (AppUtils.getScreenWidth(getActivityContext()) * 2) / 3;
                ViewGroup.LayoutParams layoutParams = countdownTimer.getLayoutParams();
                layoutParams.width = width;
                countdownTimer.setLayoutParams(layoutParams);
                rootLayout.addView(mCountDownView);

            } else if (!isFilterApplied())
                if (ProductRepository.getAppConfig(Realm.getDefaultInstance()).isQuickSortEnabled()) {
                    rootLayout.addView(quickSortView);
                    quickSortListener = new SortCallback(this);
                    quickSortView.setQuickSortListener(quickSortListener);
                }
        } else {
            // the search, favourites and recently viewed lists have no clear, sort or filter buttons
            rootView.findViewById(ThemeViewIds.listButtonsLy).setVisibility(View.GONE);
        }
        menuId = getArguments().getString("menuId");
        menuName = getArguments().getString("menuName");
        progressBar = rootView.findViewById(ThemeViewIds.progressBar);
        sortByListLayout = rootView.findViewById(ThemeViewIds.sortByListLy);

        sortListTitleText = rootView.findViewById(ThemeViewIds.sortListTitleTv);
        sortListTitleText.setFont(getContext(), AppUtils.getFontResId(getContext(), FontStyle.MEDIUM.toString()));
        searchAndSortAlphaView = rootView.findViewById(ThemeViewIds.search_and_sort_alpha_view);

        productList = new ArrayList<Product>();
        // Zero dp converts to zero pixels, so the decoration adds no spacing between the two
        // columns.
        int spacingVertical = AppUtils.dpToPx(getActivityContext(), 0);
        gridLayoutManager = new GridLayoutManager(getActivityContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, spacingVertical, true));
        listAdapter = new Theme2ItemListAdapter(getActivityContext(), productList, fromSource);
        recyclerView.setAdapter(listAdapter);
        recyclerView.addOnScrollListener(new InfiniteScrollListener(this));

        // Builds the sort sheet and sets the initial sortKey before loadItems runs below, so the
        // first request already uses the chosen sort.
        setupSortList();

        noProductLayout = rootView.findViewById(ThemeViewIds.noProductLayout);
        // the base list's empty state and content (CategoryLoadRunnable shows one of them)
        emptyView = noProductLayout;
        contentView = recyclerView;
        noProductImage = rootView.findViewById(ThemeViewIds.noProductIv);
        noProductTitleText = rootView.findViewById(ThemeViewIds.noProductTv);
        noProductInfoText = rootView.findViewById(ThemeViewIds.noProductInfoTv);
        noProductButton = rootView.findViewById(ThemeViewIds.noProductBtn);

        noProductButton.setFont(getActivityContext(), AppUtils.getFontResId(getActivityContext(), FontStyle.DEFAULT.toString()));

        noProductTitleText.setFont(getActivityContext(), AppUtils.getFontResId(getActivityContext(), FontStyle.MEDIUM.toString()));
        noProductInfoText.setFont(getActivityContext(), AppUtils.getFontResId(getActivityContext(), FontStyle.LIGHT.toString()));

        AppUtils.setBackgroundColor(noProductButton, AppUtils.getPrimaryColor());
        noProductButton.setTextColor(AppUtils.getSecondaryColor());
        noProductButton.setOnClickListener(new BackClickListener(this));

        // Loads the generic empty-state image first. The source-specific branches below load
        // another image into the same ImageView, and Glide replaces the earlier request for that
        // target.
        com.bumptech.glide.Glide.with(getActivityContext()).load(ThemeDrawableIds.no_product_place_holder).into(noProductImage);

        if (fromSource.equals("FAVORITES")) {
            com.bumptech.glide.Glide.with(getActivityContext()).load(ThemeDrawableIds.no_favourite_place_holder).into(noProductImage);
            noProductTitleText.setText(getString(AppStrings.empty_page_title_favorites).toUpperCase());
            noProductInfoText.setText(getString(AppStrings.empty_page_message_favorites));
            noProductButton.setText(getString(AppStrings.empty_page_buton_title_start_browsing).toUpperCase());
        } else if (fromSource.equals("RECENTLY_VIEWED")) {
            noProductTitleText.setText(getString(AppStrings.empty_page_title_recently_viewed).toUpperCase());
            noProductInfoText.setText(getString(AppStrings.empty_page_message_recently_viewed));
            com.bumptech.glide.Glide.with(getActivityContext()).load(ThemeDrawableIds.no_recently_place_holder).into(noProductImage);
            noProductButton.setText(getString(AppStrings.empty_page_buton_title_start_browsing).toUpperCase());
        } else if (fromSource.equals("SEARCH")) {
            noProductTitleText.setText(getString(AppStrings.empty_page_title_search_no_result).toUpperCase());
            noProductInfoText.setText(getString(AppStrings.empty_page_message_search));
            noProductButton.setVisibility(View.GONE);
            com.bumptech.glide.Glide.with(getActivityContext()).load(ThemeDrawableIds.no_search_icon).into(noProductImage);
        } else if (fromSource.equals("ALL_PRODUCT")) {
            noProductButton.setVisibility(View.GONE);
        } else if (fromSource.equals("CATEGORY") || fromSource.equals("ALL_COLLECTION")) {
            // A menu name from the arguments takes priority in the "no items in" message.
            // Otherwise the category title is looked up in Realm by collectionId. If neither is
            // available, the resource's default message stays unchanged.
            if (menuName != null) {
                noProductInfoText.setText(getString(AppStrings.empty_page_message_no_items_in).replace("\u00a3#$", menuName.toUpperCase()));
            } else if (!TextUtils.isEmpty(collectionId)) {
                if(ProductRepository.getCategory(Realm.getDefaultInstance(), collectionId) != null){
                    if(!TextUtils.isEmpty(ProductRepository.getCategory(Realm.getDefaultInstance(), collectionId).getTitle()))
                        noProductInfoText.setText(getString(AppStrings.empty_page_message_no_items_in)
                                .replace("\u00a3#$", ProductRepository.getCategory(Realm.getDefaultInstance(), collectionId).getTitle().toUpperCase()));
                }
            }
            noProductButton.setVisibility(View.GONE);
        }
        // Starts the first load only after every view and the empty-state panel are wired, because
        // the loaders and callbacks use progressBar, the adapter and noProductLayout.
        loadItems();

        // the search screen is not tracked here
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        FragmentActivity activity = getActivity();
        // Search is not tracked as a screen here. Recently viewed and favourites have their own
        // screen names, and every other source is tracked as the product list.
        if (fromSource != null) {
            switch (fromSource) {
                case "SEARCH":
                    break;
                case "RECENTLY_VIEWED":
                    tracker.trackScreen(activity, AnalyticsTracker.Screen.RECENTLY_LIST.toString());
                    break;
                case "FAVORITES":
                    tracker.trackScreen(activity, AnalyticsTracker.Screen.FAVORITES_LIST.toString());
                    break;
                default:
                    tracker.trackScreen(activity, AnalyticsTracker.Screen.PRODUCT_LIST.toString());
                    break;
            }
        }

        // Records the opened collection in the recent tracker only for list sources that carry a
        // non-empty collectionId. Favourites and recently viewed are never recorded.
        if (fromSource != null && (!fromSource.equals("FAVORITES") && !fromSource.equals("RECENTLY_VIEWED")) && !TextUtils.isEmpty(collectionId))
            RecentTracker.getInstance().addCategory(collectionId, menuName);
        return rootView;
    }



    /**
     * Creates a new ProductListCallback for each request and keeps the latest one in
     * productCallback. The search, collection and all-products loaders all get their callback from
     * here.
     */
    public ProductCallback createProductCallback() {
        productCallback = new ProductListCallback(this);
        return productCallback;
    }

    /**
     * Requires the hosting activity to implement CategoryProvider. Otherwise the cast throws
     * ClassCastException. The search runs with the current page, cursor and sortKey.
     */
    public final void loadSearchResults() {
        progressBar.setVisibility(View.VISIBLE);
        ((CategoryProvider) getActivity()).searchProducts(page, cursor, sortKey, createProductCallback());
    }

    public final void loadMenuProducts() {
        progressBar.setVisibility(View.VISIBLE);
        // Loads one batch of the collection's products from the current cursor with the current
        // sortKey. The progress bar is shown before the request starts.
        MenuLoader.loadCollectionProducts(((Activity) getActivityContext()), cursor, collectionId, createProductCallback(), sortKey);
    }

    /**
     * Loads the list's next page. Paged mode bumps the page before loading; the other sources track
     * their own cursor: the search's results, the collection's products, else all products.
     */
    public final void loadNextPage() {
        // Paged mode, for example after a filter, advances page before calling loadPage. The other
        // sources keep their position in cursor, which the callback presumably advances.
        if (isPaged()) {
            page++;
            loadPage(progressBar, false);
        } else if (fromSource.equals("SEARCH")) {
            loadSearchResults();
        } else if (!TextUtils.isEmpty(collectionId)) {
            loadMenuProducts();
        } else {
            fetchProducts();
        }
    }

    /**
     * Builds the all-products query from sortKey and cursor and sends it through the application's
     * graph client. The AllProductsHandler gets the query, the activity and a fresh callback.
     */
    public final void fetchProducts() {
        progressBar.setVisibility(View.VISIBLE);
        Activity activity = (Activity) getActivityContext();
        ProductCallback callback = createProductCallback();
        SortOption sortOption = sortKey;
        // without a chosen sort option the products are sorted by relevance
        if (sortOption == null) {
            // A fresh, non-reversed relevance option is used only for this request and is not
            // stored in sortKey. A later sort choice therefore still starts from null-free state
            // set by setupSortList.
            sortOption = new SortOption();
            sortOption.reverse = false;
            sortOption.sortKey = o7.RELEVANCE;
        }
        a8 queryBuilder = ProductRepository.buildQuery(new ProductQueryRunner(sortOption, cursor));
        l graphCall = BelritoApplication.instance.getGraphClient().c(queryBuilder);
        AllProductsHandler productsHandler = new AllProductsHandler(queryBuilder, activity, callback);
        ((f) graphCall).d(productsHandler);
    }

    /**
     * Restarts loading from the first position: the cursor is cleared and page goes back to 0
     * before loadItems runs again. This is the path used when a sort is chosen without a filter
     * and on a refresh event.
     */
    public final void resetAdapter() {
        listAdapter = new Theme2ItemListAdapter(getActivityContext(), productList, fromSource);
        cursor = null;
        page = 0;
        loadItems();
    }

    /**
     * Load the products list for the screen
     * the fragment was opened from.
     */
    public final void loadItems() {

        if (fromSource != null) {
            // Every call starts from a new empty productList. The list sources then fetch from the
            // beginning, and recently viewed replaces it with the application's stored list.
            productList = new ArrayList<Product>();
            if (fromSource.equals("ALL_PRODUCT") ||
                    fromSource.equals("CATEGORY") || fromSource.equals("SHOWCASE") || fromSource.equals("ALL_COLLECTION")) {
                // Re-reads the menu arguments on each load, because onDestroy clears menuId.
                menuId = getArguments().getString("menuId");

                menuName = getArguments().getString("menuName");
                if (recyclerView != null) {
                    // Shows a skeleton placeholder over the real adapter while the first request
                    // is in flight. The skeleton is kept in skeletonScreen, presumably so the
                    // callback can hide it when results arrive.
                    RecyclerViewSkeletonScreen.Builder skeletonBuilder = new RecyclerViewSkeletonScreen.Builder(recyclerView);
                    skeletonBuilder.actualAdapter = listAdapter;
                    skeletonBuilder.itemResId = ThemeLayoutIds.item_skeleton_news;
                    skeletonScreen = skeletonBuilder.show();
                }
                // A non-empty collectionId loads that collection's products. Without one, the grid
                // falls back to the all-products query.
                if (!TextUtils.isEmpty(collectionId))
                    loadMenuProducts();
                else
                    fetchProducts();
            } else if (fromSource.equals("SEARCH")) {
                if (recyclerView != null) {
                    RecyclerViewSkeletonScreen.Builder skeletonBuilder = new RecyclerViewSkeletonScreen.Builder(recyclerView);
                    skeletonBuilder.actualAdapter = listAdapter;
                    skeletonBuilder.itemResId = ThemeLayoutIds.item_skeleton_news;
                    skeletonScreen = skeletonBuilder.show();
                }
                loadSearchResults();
            } else if (fromSource.equals("RECENTLY_VIEWED")) {
                // Recently viewed needs no request: the stored list is handed straight to the
                // adapter, and the empty panel is shown when the list has no items. Favourites are
                // not handled here; onResume rebuilds them each time.
                productList = BelritoApplication.instance.getRecentlyViewedProducts();
                ((Theme2ItemListAdapter) listAdapter).setProducts(productList);
                if (productList.size() < 1) {
                    noProductLayout.setVisibility(View.VISIBLE);
                } else {
                    noProductLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    //endregion


    //region Helper Methods

    /**
     * Fills the sort list and sets its click handlers.
     */
    public final void setupSortList() {
        // Search, recently viewed and favourites have no sort sheet, so nothing is built for them.
        if (fromSource != null && (fromSource.equals("SEARCH") || fromSource.equals("RECENTLY_VIEWED") || fromSource.equals("FAVORITES")))
            return;
        sortByListLayout = rootView.findViewById(ThemeViewIds.sortByListLy);
        searchAndSortAlphaView = rootView.findViewById(ThemeViewIds.search_and_sort_alpha_view);
        // Unless sortKeyLoaded is true, the sort passed in the arguments is used. When that is
        // null, the first option of the source's list (DEFAULT_INDEX, 0) becomes the current sort.
        if (!sortKeyLoaded)
            sortKey = (SortOption) getArguments().getSerializable("sortKey");

        ArrayList<SortOption> sortList;
        if (fromSource.equals("ALL_PRODUCT")) {
            sortList = buildSortList(true);
            if (sortKey == null)
                sortKey = sortList.get(DEFAULT_INDEX);
        } else {
            sortList = buildSortList(false);
            if (sortKey == null)
                sortKey = sortList.get(DEFAULT_INDEX);
        }
        sortListAdapter = new CommonSortListAdapter(getActivityContext(), fromSource, sortKey, sortList, new SortListener() {
            @Override
            public void onSortSelected(SortOption sortOption) {
                // Keeps the quick sort bar in step with a choice made in the full sort list. It
                // matches the chosen title against the options at quick sort indexes 0, 3 and 1.
                if (quickSortListener != null) {
                    // highlight the quick sort button that matches the chosen sort option
                    EvdavoQuickSortView view = ((SortCallback) quickSortListener).fragment.quickSortView;
                    String sortTitle = sortOption.title;
                    View matchingView;
                    if (Objects.equals(sortTitle, ((SortOption) view.getSortList().get(0)).title)) {
                        matchingView = view.firstSortView;
                    } else if (Objects.equals(sortTitle, ((SortOption) view.getSortList().get(3)).title)) {
                        matchingView = view.secondSortView;
                    } else if (Objects.equals(sortTitle, ((SortOption) view.getSortList().get(1)).title)) {
                        matchingView = view.thirdSortView;
                    } else {
                        matchingView = null;
                    }
                    if (matchingView != null) {
                        QuickSortListener viewListener = view.quickSortListener;
                        if (viewListener != null) {
                            ((SortCallback) viewListener).onSortEnabled(false);
                        }
                        // The matching button gets its slot colour: orange for first, red for
                        // second, blue for third. A button that is already selected is skipped, so
                        // it keeps its background. Every other button is reset to the plain
                        // background.
                        for (View sortView : view.sortViews) {
                            if (sortView.getId() == matchingView.getId()) {
                                View selectedView = view.selectedSortView;
                                if (selectedView != null && selectedView.getId() == sortView.getId()) {
                                    continue;
                                }
                                int id = matchingView.getId();
                                if (id == view.firstSortView.getId()) {
                                    sortView.setBackground(ContextCompat.getDrawable(view.getContext(),
                                            DrawableIds.rounded_quick_sort_bg2_orange));
                                } else if (id == view.secondSortView.getId()) {
                                    sortView.setBackground(ContextCompat.getDrawable(view.getContext(),
                                            DrawableIds.rounded_quick_sort_bg2_red));
                                } else if (id == view.thirdSortView.getId()) {
                                    sortView.setBackground(ContextCompat.getDrawable(view.getContext(),
                                            DrawableIds.rounded_quick_sort_bg2_blue));
                                }
                                view.selectedSortView = matchingView;
                                continue;
                            }
                            sortView.setBackground(ContextCompat.getDrawable(view.getContext(), DrawableIds.rounded_quick_sort_bg1));
                        }
                    } else {
                        // When the chosen option has no quick sort button, every button is reset
                        // to the plain background and no button stays selected.
                        Iterator<View> iterator = view.sortViews.iterator();
                        while (iterator.hasNext()) {
                            iterator.next().setBackground(ContextCompat.getDrawable(view.getContext(),
                                    DrawableIds.rounded_quick_sort_bg1));
                            view.selectedSortView = null;
                        }
                    }
                    ((SortCallback) quickSortListener).onSortEnabled(false);
                }
                // With a filter applied, the list restarts at page 1 through loadPage. Otherwise
                // resetAdapter clears the cursor and page and reloads. In both cases the sort
                // sheet then slides away.
                sortKey = sortOption;
                if (isFilterApplied()) {
                    page = 1;
                    loadPage(progressBar, true);
                } else
                    resetAdapter();
                hideSortViews();
            }
        });
        // The sort options are shown as a vertical list inside the sort sheet. Tapping the sheet's
        // outer layout or the sort text runs the Retry and Clear listeners, which get this
        // fragment.
        RecyclerView sortRv = rootView.findViewById(ThemeViewIds.sortRv);
        sortRv.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        sortRv.setAdapter(sortListAdapter);
        sortByListLayout.setOnClickListener(new RetryClickListener(this));
        sortTextView.setOnClickListener(new ClearClickListener(this));
    }

    /**
     * Runs the fade of the dim overlay and the slide-down of the sort sheet in parallel for
     * animationDuration ms. Each view is set to GONE only in onAnimationEnd, so the exit animation
     * stays visible before the view is removed.
     */
    public final void hideSortViews() {
        YoYo.AnimationComposer fadeOut = YoYo.with(Techniques.FadeOut);
        fadeOut.duration(animationDuration);
        fadeOut.withListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                searchAndSortAlphaView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }
        });
        fadeOut.playOn(searchAndSortAlphaView);

        YoYo.AnimationComposer slideOut = YoYo.with(Techniques.SlideOutDown);
        slideOut.duration(animationDuration);
        slideOut.withListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                sortByListLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }
        });
        slideOut.playOn(sortByListLayout);

    }

    /**
     * The views are made visible before the fade-in and slide-up start, because an animation on a
     * GONE view would not be seen.
     */
    public final void showSortViews() {
        searchAndSortAlphaView.setVisibility(View.VISIBLE);
        YoYo.AnimationComposer fadeIn = YoYo.with(Techniques.FadeIn);
        fadeIn.duration(animationDuration);
        fadeIn.playOn(searchAndSortAlphaView);
        sortByListLayout.setVisibility(View.VISIBLE);
        YoYo.AnimationComposer slideIn = YoYo.with(Techniques.SlideInUp);
        slideIn.duration(animationDuration);
        slideIn.playOn(sortByListLayout);
    }
//endregion

    @Override
    public void onDestroy() {
        // Drops the references to the adapter, views and listeners when the fragment is destroyed.
        // Detaching the adapter from the RecyclerView first releases it from the adapter as well.
        if (listAdapter != null)
            listAdapter = null;
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        skeletonScreen = null;
        progressBar = null;
        rootView = null;
        noProductLayout = null;
        noProductButton = null;
        noProductTitleText = null;
        noProductImage = null;
        menuId = null;
        noProductInfoText = null;
        gridLayoutManager = null;
        productCallback = null;

        rootLayout = null;
        searchAndSortAlphaView = null;
        sortKey = null;
        sortTextView = null;
        quickSortView = null;
        quickSortListener = null;
        super.onDestroy();
    }


    //region Event Listeners

    //region no product event listeners
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchTextEvent event) {

        // A non-empty search text turns the empty panel into a suggestion: the text is
        // HTML-escaped, wrapped in bold quotes and put in place of the quoted marker in the
        // resource. The button then searches the same text through EventClickListener. An empty
        // text restores the default search message and hides the button.
        if (!TextUtils.isEmpty(event.searchText)) {
            String siteName = "<b>\"" + TextUtils.htmlEncode(event.searchText) + "\"</b>";
            String text = getString(AppStrings.search_no_result_text_suggestion)
                    .replace("\"\u00a3#$\"", siteName);
            noProductInfoText.setText(Html.fromHtml(text));
            noProductButton.setOnClickListener(new EventClickListener(event));
            noProductButton.setAllCaps(false);
            // The resource text is upper-cased before the marker is replaced, so the search text
            // keeps the case the user typed. setAllCaps(false) above keeps the button from
            // upper-casing it again.
            String buttonText = getString(AppStrings.search_filter_search_button).toUpperCase().replace("\u00a3#$", event.searchText);
            noProductButton.setText(buttonText);
            noProductButton.setVisibility(View.VISIBLE);
        } else {
            noProductButton.setVisibility(View.GONE);
            noProductInfoText.setOnClickListener(null);
            noProductInfoText.setText(getString(AppStrings.empty_page_message_search));
        }
    }

    //endregion

    @Override
    public void onResume() {
        super.onResume();

        // The favourites list is rebuilt from Realm with a new adapter on every resume. Changes
        // made on other screens therefore show when the user returns, and the empty panel follows
        // the new count.
        if (fromSource != null && fromSource.equals("FAVORITES")) {
            productList = new ArrayList<Product>();
            productList.addAll(ProductRepository.getFavoriteProducts(Realm.getDefaultInstance()));
            listAdapter = new Theme2ItemListAdapter(getActivityContext(), productList, fromSource);
            recyclerView.setAdapter(listAdapter);
            if (productList.size() > 0) {
                noProductLayout.setVisibility(View.GONE);
            } else {
                noProductLayout.setVisibility(View.VISIBLE);
            }
        }
        // With a filter applied, the quick sort bar is hidden. Countdown collections return early
        // and leave it untouched. Otherwise it is shown again when the app config enables quick
        // sort.
        if (isFilterApplied()) {
            if (quickSortView != null)
                quickSortView.setVisibility(View.GONE);
        } else if (AppUtils.hasItemWithCode(collectionId))
            return;
        else if (quickSortView != null && ProductRepository.getAppConfig(Realm.getDefaultInstance()).isQuickSortEnabled())
            quickSortView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        // Unregistering first keeps a second start from registering this subscriber twice, which
        // EventBus rejects with an exception. onStop unregisters again, so events arrive only
        // while the fragment is started.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    //endregion

    //region Event Bus Listeners

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FilterEvent event) {
        JSONObject filterJson = event.json;
        String source = event.source;
        // The sort sheet is built here only when setupSortList has not built it, as with the
        // search source. CATEGORY and SEARCH use the built-in lists and reset sortKey to index 0.
        // FILTER parses its options from the event's JSON and keeps the current sortKey. Any other
        // source passes a null list.
        if (sortListAdapter == null) {
            ArrayList<SortOption> sortList = null;
            if (source.equals("CATEGORY")) {
                sortList = buildSortList(false);
                sortKey = sortList.get(DEFAULT_INDEX);
            } else if (source.equals("SEARCH")) {
                sortList = buildSortList(true);
                sortKey = sortList.get(DEFAULT_INDEX);
            } else if (source.equals("FILTER")) {
                sortList = CategoryRequestHelper.parseSortList(filterJson);
            }
            sortListAdapter = new CommonSortListAdapter(getActivityContext(), source, sortKey, sortList, new CategoryResultCallback(this));
            RecyclerView sortRv = rootView.findViewById(ThemeViewIds.sortRv);
            sortRv.setLayoutManager(new LinearLayoutManager(getActivityContext()));
            sortRv.setAdapter(sortListAdapter);
            sortByListLayout.setOnClickListener(new ReloadClickListener(this));
        }
        // Each filter event toggles the sort sheet: a visible sheet is hidden, and a hidden one is
        // shown.
        if (sortByListLayout.getVisibility() == View.VISIBLE) {
            hideSortViews();
        } else {
            showSortViews();
        }
    }

    @Subscribe
    public void onEvent(PagePositionEvent event) {
        // The cast works because GridLayoutManager extends LinearLayoutManager. Without
        // threadMode, this subscriber runs on the posting thread.
        int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        // Scrolling is skipped when the target lies within four positions of the first visible
        // item. For example, if the first visible item is 10, positions 10 to 13 stay put and
        // position 15 scrolls.
        if (firstVisibleItem <= event.position && event.position <= firstVisibleItem + 3) {
            return;
        }
        recyclerView.smoothScrollToPosition(event.position);
    }

    /**
     * Opens the product detail page of the first stored product
     * when no list adapter is set.
     *
     * @param event A {@link ProductClickEvent}
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProductClickEvent event) {
        if (listAdapter != null) {
            listAdapter.getItemCount();
            throw new NullPointerException();
        }
        // Opens the product detail screen with a one-item id list holding the first product stored
        // in Realm, at position 0.
        final String productId = ProductRepository.getProducts(Realm.getDefaultInstance()).first().getId();
        Intent intent = new Intent(getActivityContext(), AppUtils.getActivityClass("productDetail", true));
        intent.putExtra("productIdList", new String[]{productId});
        intent.putExtra("position", 0);
        getActivityContext().startActivity(intent);
    }

    /**
     * Reloads the sort list and the products.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProductListRefreshEvent event) {
        // Rebuilds the sort sheet first, so the reload that follows uses the restored sortKey.
        // resetAdapter then restarts the list from the beginning.
        setupSortList();
        resetAdapter();
    }

    //endregion

}
