/*
 * Shows one or more products as pages of a non-swipable pager and fills one shared detail panel
 * (name, prices, tabs, variants, instalments, recommendations, recently viewed, ratings, size
 * chart, stock, cart button) for the current page. onCreate resolves the intent's product ids from
 * the default Realm, builds ProductPagerAdapter over that list and calls showProduct for the
 * starting page. Each later page change calls showProduct again, so its bindings must overwrite
 * whatever the previous product set. EventBus handlers react to variant selection, fragment
 * gestures and a cart event, using the shared currentProduct, selectedVariant, stockState and
 * fragments map.
 */
package com.belrito.theme2.activity;

import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import c.w.a.a8;
import c.w.a.l_2;
import c.w.a.x9.f;
import c.w.b.a.e_2;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.fatboyindustrial.gsonjodatime.DateTimeConverter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.BaseProductDetailActivity;
import com.belrito.base.adapter.RecommendedProductsAdapter;
import app.data.model.AnalyticsEvent;
import app.data.model.FeatureFlags;
import app.data.model.FontStyle;
import app.data.model.Product;
import app.data.model.ProductImage;
import app.data.model.ProductReviewSummary;
import app.data.model.ProductVariant;
import app.data.model.ProductVariant2;
import com.belrito.base.model.SizeChartTypeToken;
import app.data.model.StockState;
import com.belrito.base.model.event.GestureEvent;
import com.belrito.base.model.event.PagePositionEvent;
import com.belrito.base.model.event.ProductRefreshEvent;
import com.belrito.base.model.event.VariantDeselectEvent;
import com.belrito.base.model.event.VariantSelectEvent;
import com.belrito.base.model.event.cart.RecentlyViewedEvent;
import com.belrito.base.model.sizechart.ProductSection;
import com.belrito.base.model.sizechart.SizeChartCondition;
import com.belrito.base.model.tracking.CustomerProperties;
import com.belrito.base.model.tracking.ProductViewedProperties;
import com.belrito.base.network.ErrorCallback;
import com.belrito.base.network.SuccessCallback;
import app.callbacks.ProductTabLoader;
import com.belrito.base.network.TabPageCallback;
import app.service.PageByHandleBuilder;
import com.belrito.base.service.ProductQuery;
import com.belrito.base.service.RecommendationsResponseCallback;
import com.belrito.base.service.ResponseHandler;
import app.service.ReviewSummaryCallback;
import app.evdavo.util.AnalyticsTracker;
import app.evdavo.util.AppUtils;
import app.evdavo.util.ProductRepository;
import app.evdavo.util.RecentTracker;
import app.helper.CategoryRequestHelper;
import com.belrito.base.view.CustomStickScrollView;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.NonSwipableViewPager;
import com.belrito.base.view.EvdavoChatButton;
import com.belrito.base.view.EvdavoFavoriteView;
import app.listeners.FixedDurationScroller;
import com.belrito.theme2.R;
import com.belrito.theme2.fragment.Theme2ProductDetailFragment;
import app.theme2.callbacks.BottomSheetAnimatorListener;
import app.theme2.callbacks.CollectionFilterClickListener;
import app.theme2.callbacks.CustomizeClickListener;
import app.theme2.callbacks.DetailBackClickListener;
import app.theme2.callbacks.FavoriteClickListener;
import app.theme2.callbacks.ProductAddClickListener;
import app.theme2.callbacks.ProductBottomSheetLayoutListener;
import app.theme2.callbacks.ProductMessageClickListener;
import app.theme2.callbacks.ProductOpenClickListener;
import app.theme2.callbacks.RecommendedProductsCallback;
import app.theme2.callbacks.QuantityDecrementListener;
import app.theme2.callbacks.QuantityIncrementListener;
import app.theme2.callbacks.RatingLoadCallback;
import app.theme2.callbacks.SizeChartLoadCallback;
import app.theme2.callbacks.SizeGuideClickListener;

import kotlin.jvm.internal.Ref;

import io.swagger.client.ApiClient;
import io.swagger.client.api.IntegrationEndpointsApi;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import io.realm.Realm;
import io.realm.RealmList;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the panel views as public fields so the callback and listener objects built with "this"
 * can reach them. The pager pages come from Theme2ProductDetailFragment, while the surrounding
 * panel belongs to the activity and is rebound on each page change.
 */
public class Theme2ProductDetailActivity extends BaseProductDetailActivity {

    /**
     * Used as the fallback pager position and as the index of the first variant or first variant
     * image wherever a single one is read.
     */
    public static final int DEFAULT_INDEX = 0;
    public BelritoTextView addToCartOpenerTv, addToCartTv, instalmentTitleTv, vendorTv;
    public CustomStickScrollView scrollView;
    public ImageView closeIv, plusIv, minusIv, shareIv, feedbackIv, instalmentImageIv, customizeIv;
    public LinearLayout instalmentLayout, productInfoTabs, customizeLy;
    public FrameLayout variantLayout;
    public ViewGroup cartLayout, quantityRoot;
    public BelritoTextView amountTv, productNameTv, priceTv, salePriceTv, customizeTv
            , quantityTv;
    public LottieAnimationView addToCartAnimation;
    public EvdavoFavoriteView favoriteView;
    public Context activityContext;
    public View quantityDivider;
    public AnimatorSet animatorSet;
    public WebView webView;
    /**
     * Null means no variant is chosen. It is cleared on every page change and on
     * VariantDeselectEvent, and updateVariantStock shows plain in-stock text while it is null.
     */
    public ProductVariant selectedVariant;

    public ViewGroup flatRateLayout;
    public BelritoTextView flatRateTv;

    /**
     * Recomputed in showProduct for each shown product before updateVariantStock runs. The variant
     * event handlers read hasSku and hasLowStock from it, so they assume showProduct has already
     * run once.
     */
    public StockState stockState;

    public NonSwipableViewPager viewPager;
    public ProductPagerAdapter pagerAdapter;
    public ArrayList<Product> products;
    /**
     * Maps pager position to the live fragment: ProductPagerAdapter.getItem adds entries and
     * destroyItem removes them, so a lookup for a page that is not alive returns null.
     */
    public Map < Integer, Fragment > fragments;
    /**
     * Index into products, the filtered list of resolved products, not into productIds;
     * showProduct stores the shown page here and onBackPressed posts it.
     */
    public int position;
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public RecommendedProductsAdapter recommendedAdapter;
    public View toolbarBgView;
    public ProductReviewSummary reviewSummary;
    /**
     * Index into the current product's images; set by image swipes and variant selection and read
     * when a double tap opens the full-size photo.
     */
    public int selectedPhotoIndex = 0;
    public String[] productIds;
    public Product currentProduct;
    /**
     * Backing list of recommendedAdapter; recommendations that arrive are placed here so that the
     * adapter set on the row later shows them.
     */
    public ArrayList < Product > recentlyViewedItems = new ArrayList < > ( );
    public View bsDivider, cartBarLayout, recommendedTitleView, recommendedListLayout, recommendedLoadingView;
    public BelritoTextView badgeTv;
    /**
     * Read when the field is initialised, before onCreate runs, from the theme settings in the
     * default Realm instance.
     */
    public boolean hideQuantity = ProductRepository.getThemeSettings( Realm.getDefaultInstance ( ) ).isQuantityHidden ( );
    public View bottomSheetView;
    public BottomSheetBehavior bottomSheetBehavior;

    /**
     * Only two cases change anything, and both compare lineCount with the max lines of
     * activity.productNameTv while setting them on view: lineCount 4 with max 4 collapses view to
     * 2 lines, and lineCount 3 with max 2 expands it to 4. Any other pair, such as lineCount 4
     * with max 2, leaves view unchanged.
     */
    public static void toggleProductNameLines ( Theme2ProductDetailActivity activity , BelritoTextView view , int lineCount ) {
        if ( lineCount == 4 && activity.productNameTv.getMaxLines ( ) == 4 || lineCount == 3 && activity.productNameTv.getMaxLines ( ) == 2 ) {
            if ( lineCount == 4 ) {
                view.setMaxLines ( 2 );
            } else {
                view.setMaxLines ( 4 );
            }
        }
    }

    @Override
    public void onActivityResult ( int requestCode , int resultCode , @Nullable Intent data ) {
        super.onActivityResult ( requestCode , resultCode , data );
        // A result with request code 700 and RESULT_OK resets the quantity field to "1"; other
        // results only reach the base class.
        if ( requestCode == 700 && resultCode == RESULT_OK ) {
            amountTv.setText ( "1" );
        }
    }

    @Override
    public void onBackPressed ( ) {
        // With the bottom sheet expanded, Back collapses it and scrolls the content to the top
        // instead of leaving the screen.
        if ( bottomSheetBehavior.getState ( ) == BottomSheetBehavior.STATE_EXPANDED ) {
            scrollView.fullScroll ( View.FOCUS_UP );
            bottomSheetBehavior.setState ( BottomSheetBehavior.STATE_COLLAPSED );
        } else {
            // The page position is posted 400 ms later, after finishing has started, and only when
            // more than one product was paged. The runnable reads the position field at the moment
            // it runs.
            getMainHandler ( ).postDelayed ( new Runnable ( ) {
                @Override
                public void run ( ) {
                    if ( products != null && products.size ( ) > 1 ) {
                        EventBus.getDefault ( ).post ( new PagePositionEvent ( position ) );
                    }
                }
            } , 400 );
            super.onBackPressed ( );
            overridePendingTransition ( com.belrito.base.R.anim.fade_in , com.belrito.base.R.anim.slide_out_down );
        }
    }

    @SuppressLint ( "ResourceType" )
    @Override
    public void onCreate ( @Nullable Bundle savedInstanceState ) {
        // The enter transition is set before super.onCreate so that it applies to this activity
        // opening.
        overridePendingTransition ( com.belrito.base.R.anim.slide_in_top , com.belrito.base.R.anim.fade_out );
        super.onCreate ( savedInstanceState );
        setContentView ( R.layout.activity_product_detail_theme2 );
        AppUtils.setStatusBarStyle ( Theme2ProductDetailActivity.this , getResources ( ).getString ( com.belrito.base.R.color.base_white ) );
        this.activityContext = this;

        ProductRepository.getThemeSettings( Realm.getDefaultInstance ( ) ).isToolbarVisible ( ).booleanValue ( );

        this.quantityTv = ( BelritoTextView ) findViewById ( R.id.quantity_tv );
        this.quantityRoot = ( ViewGroup ) findViewById ( R.id.quantityRoot );

        // Both the quantity controls and their divider are removed from layout, so the row takes
        // no space.
        if ( this.hideQuantity ) {
            this.quantityRoot.setVisibility ( View.GONE );
            findViewById ( R.id.quantityDivider ).setVisibility ( View.GONE );
        }

        quantityTv.setFont ( this , AppUtils.getFontResId ( activityContext , FontStyle.LIGHT.toString ( ) ) );

        toolbarBgView = findViewById ( R.id.toolbarBgV );
        // The toolbar background starts fully transparent.
        toolbarBgView.setAlpha ( 0 );

        ViewGroup toolbar = ( ViewGroup ) findViewById ( R.id.toolbarLy );
        favoriteView = ( EvdavoFavoriteView ) findViewById ( R.id.favoriteLv );
        favoriteView.setAnimation ( "favorite.json" );

        feedbackIv = ( ImageView ) findViewById ( R.id.feedback );
        EvdavoChatButton.setImageDrawableByType(activityContext,feedbackIv);

        amountTv = ( BelritoTextView ) findViewById ( R.id.amount );
        shareIv = ( ImageView ) findViewById ( R.id.share );
        plusIv = ( ImageView ) findViewById ( R.id.plus );
        minusIv = ( ImageView ) findViewById ( R.id.minus );
        addToCartAnimation = ( LottieAnimationView ) findViewById ( R.id.addToCartAnimation );

        this.productNameTv = ( BelritoTextView ) findViewById ( R.id.product_name );
        productNameTv.setFont ( activityContext , AppUtils.getFontResId ( activityContext , FontStyle.MEDIUM.toString ( ) ) );
        productNameTv.setLetterSpacing ( 0.05f );

        this.vendorTv = ( BelritoTextView ) findViewById ( R.id.vendorTv );
        vendorTv.setFont ( activityContext , AppUtils.getFontResId ( activityContext , FontStyle.DEFAULT.toString ( ) ) );

        addToCartOpenerTv = ( BelritoTextView ) findViewById ( R.id.addToCartOpenerView );
        AppUtils.setBackgroundColor ( addToCartOpenerTv , AppUtils.getPrimaryColor ( ) );
        addToCartOpenerTv.setTextColor ( AppUtils.getSecondaryColor ( ) );

        this.productInfoTabs = ( LinearLayout ) findViewById ( R.id.product_info_tabs );
        variantLayout = ( FrameLayout ) findViewById ( R.id.variant_layout );

        // The ids come from the "productIdList" extra, and the optional "position" extra refers to
        // this array, not to the resolved list.
        this.productIds = getIntent ( ).getStringArrayExtra ( "productIdList" );
        this.products = new ArrayList<> ( );
        // Ids that cannot be resolved are skipped, so page positions refer to the filtered list
        // and not to the original id array (the intent's position is turned into a page below).
        for ( String productId : this.productIds ) {
            if ( ProductRepository.getProduct( Realm.getDefaultInstance ( ) , productId ) != null ) {
                products.add ( ProductRepository.getProduct( Realm.getDefaultInstance ( ) , productId ) );
            }
        }

        if ( products.size ( ) < 1 ) {
            finish ( );
        }

        setRequestedOrientation ( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
        this.closeIv = ( ImageView ) findViewById ( R.id.closeIv );
        this.addToCartTv = ( BelritoTextView ) findViewById ( R.id.addtoCart );
        this.cartLayout = ( ViewGroup ) findViewById ( R.id.cart_layout );

        this.priceTv = ( BelritoTextView ) findViewById ( R.id.price );
        this.salePriceTv = ( BelritoTextView ) findViewById ( R.id.salePrice );

        this.salePriceTv = ( BelritoTextView ) findViewById ( R.id.salePrice );
        salePriceTv.setFont ( activityContext , AppUtils.getFontResId ( activityContext , FontStyle.DEFAULT.toString ( ) ) );
        priceTv.setFont ( activityContext , AppUtils.getFontResId ( activityContext , FontStyle.DEFAULT.toString ( ) ) );
        amountTv.setFont ( activityContext , AppUtils.getFontResId ( activityContext , FontStyle.MEDIUM.toString ( ) ) );

        closeIv.setOnClickListener ( new DetailBackClickListener ( this ) );

        addToCartTv = ( BelritoTextView ) findViewById ( R.id.addtoCart );
        addToCartTv.setBackgroundColor ( AppUtils.getPrimaryColor ( ) );
        addToCartTv.setTextColor ( AppUtils.getSecondaryColor ( ) );

        this.instalmentLayout = ( LinearLayout ) findViewById ( R.id.instalment_layout );
        this.instalmentTitleTv = ( BelritoTextView ) findViewById ( R.id.instalment_title );
        this.instalmentImageIv = ( ImageView ) findViewById ( R.id.instalment_image );

        // the recommended row's title, list and the placeholder shown while it loads
        recommendedTitleView = findViewById ( R.id.recommendedProductsRecyclerTitle );
        recommendedListLayout = findViewById ( R.id.relatedProductsRecycler );
        recommendedLoadingView = findViewById ( R.id.noRecommendedView );
        // recommendations arriving before the first layout go into recentlyViewedItems through this adapter; the
        // layout listener then sets a new adapter over that same list on the row, so they show
        recommendedAdapter = new RecommendedProductsAdapter ( this , recentlyViewedItems );
        findViewById ( R.id.summaryLy ).getViewTreeObserver ( ).addOnGlobalLayoutListener ( new ProductBottomSheetLayoutListener ( this ) );

        if ( this.fragments == null ) {
            this.fragments = new HashMap<> ( );
        }

        viewPager = ( NonSwipableViewPager ) findViewById ( R.id.viewPager );

        if ( savedInstanceState == null ) {
            // Only a fresh start reads the position from the intent.
            position = getIntent ( ).getIntExtra ( "position" , DEFAULT_INDEX );
            // the page of the product at that position of the ids, the first page when it is not found
            if ( position < productIds.length ) {
                position = Math.max ( 0 , products.indexOf ( ProductRepository.getProduct ( Realm.getDefaultInstance ( ) , productIds [ position ] ) ) );
            }
        }

        // Slows down page changes of the product pager.
        try {
            // Replaces the ViewPager's private mScroller by reflection with a
            // FixedDurationScroller built with 750. If the field is missing or cannot be set, the
            // exception is ignored and the pager keeps its own scroller.
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField ( "mScroller" );
            mScroller.setAccessible ( true );

            FixedDurationScroller scroller = new FixedDurationScroller ( viewPager.getContext ( ) , 750 );

            mScroller.set ( viewPager , scroller );
        } catch ( NoSuchFieldException | IllegalArgumentException | IllegalAccessException ignored ) {
        }

        // The adapter shares the same products list object, so both index pages the same way.
        pagerAdapter = new ProductPagerAdapter ( getSupportFragmentManager ( ) , products );

        // finish() alone does not end onCreate. This return keeps products.get(position) below
        // from running on an empty list.
        if ( products.size ( ) < 1 ) {
            finish ( );
            return;
        }

        // currentProduct has to be set before showProduct, because showProduct passes
        // currentProduct, not its product argument, to setupVariants.
        currentProduct = products.get ( position );

        viewPager.setAdapter ( pagerAdapter );
        // Keeping one page on each side alive means the neighbouring fragments stay in the
        // fragments map, which the left and right gesture branches look up.
        viewPager.setOffscreenPageLimit ( 1 );
// The current item is set before the listener is attached, so onPageSelected does not fire for the
// starting page. showProduct is therefore called explicitly below.
viewPager.setCurrentItem ( position );
        viewPager.addOnPageChangeListener ( new ViewPager.OnPageChangeListener ( ) {
            @Override
            public void onPageScrolled ( int position , float positionOffset , int positionOffsetPixels ) {

            }

            @Override
            public void onPageSelected ( int position ) {
                // The variant chosen on the previous page must not carry over, because
                // updateVariantStock and the vendor text read selectedVariant.
                selectedVariant = null;
                currentProduct = products.get ( position );
                showProduct ( Theme2ProductDetailActivity.this , products.get ( position ) , position );
                // A running animator set from the previous page is cancelled after the new product
                // is bound.
                if ( animatorSet != null && animatorSet.isRunning ( ) ) {
                    animatorSet.cancel ( );
                }
            }

            @Override
            public void onPageScrollStateChanged ( int state ) {

            }
        } );

        showProduct ( getContext ( ) , currentProduct , position );

        addToCartOpenerTv.setOnClickListener ( new ProductAddClickListener ( this ) );
    }

    /**
     * Cancelling a running favourite animation first makes the favourite state of the new product
     * appear at once. The click listener is rebound with the new product on each call.
     */
    public final void setupFavorite ( Product product ) {
        if ( favoriteView.isAnimating ( ) ) {
            favoriteView.cancelAnimation ( );
        }
        favoriteView.setFavorite ( product.isFavorite ( ) );
        favoriteView.setOnClickListener ( new FavoriteClickListener ( this , product ) );
    }

    /**
     * Every space becomes a line break, so "ADD TO BASKET" shows as three lines. The font is reset
     * on each call.
     */
    public final void setAddToCartText ( String text ) {
        String buttonText = text;
        if ( buttonText.contains ( " " ) ) {
            buttonText = buttonText.replace ( " " , "\n" );
        }
        addToCartOpenerTv.setFont ( activityContext , AppUtils.getFontResId ( activityContext , FontStyle.DEFAULT.toString ( ) ) );
        addToCartOpenerTv.setText ( buttonText );
    }

    /**
     * Called once from onCreate and again on each page change. It rebinds every section of the
     * shared panel and starts the asynchronous loads for the given product. Steps that hide views
     * either show them again in another branch or are reset on the next call.
     */
    public final void showProduct ( Context context , Product product , int position ) {
        // Keeps the shown page in the field that onBackPressed posts.
        this.position = position;

        RecentTracker.getInstance ( );

        // Screen tracking, the product-view event and the other analytics below run only for a
        // non-null product.
        if ( product != null ) {
            AnalyticsTracker.getInstance ( ).trackScreen ( Theme2ProductDetailActivity.this , AnalyticsTracker.ListType.PRODUCT_DETAIL.toString ( ) + "/" + product.getTitle ( ) );
            AnalyticsTracker tracker = AnalyticsTracker.getInstance ( );
            AnalyticsEvent productViewEvent = tracker.productViewEvent;
            productViewEvent.setProductName ( product.getTitle ( ) );
            tracker.logEvent ( productViewEvent );

            AnalyticsTracker facebookTracker = AnalyticsTracker.getInstance ( );
            // Product ids are base64 encoded Shopify gids.
            byte[] b = Base64.decode ( product.getId ( ) , Base64.DEFAULT );
            long shopifyProdId = 0;
            try {
                shopifyProdId = Long.parseLong ( new String ( b , "UTF-8" ).replace ( "gid://shopify/Product/" , "" ) );
            } catch ( UnsupportedEncodingException e ) {
                e.printStackTrace ( );
            }
            String currency = product.getCurrencyCode ( );
            Double price = product.getPriceAmount ( );
            // A missing price is sent as 0.0, so the event always carries a value.
            if ( facebookTracker.facebookEnabled ) {
                Bundle params = new Bundle ( );
                params.putString ( "fb_content_id" , String.valueOf ( shopifyProdId ) );
                params.putString ( "fb_currency" , currency );
                Double valueToSum = price == null ? Double.valueOf ( 0.0 ) : price;
                facebookTracker.facebookLogger.logEvent ( "fb_mobile_content_view" , valueToSum.doubleValue ( ) , params );
            }

            // Builds an event with product and customer properties when the feature flag is on;
            // any error while building leaves the event null before it is sent.
            if ( FeatureFlags.isKlaviyoEnabled ( ) ) {
                JSONObject event;
                try {
                    event = CategoryRequestHelper.createEvent("Product Viewed");
                    event.put ( "properties" , CategoryRequestHelper.toJson(new ProductViewedProperties ( product ) ) );
                    event.put ( "customer_properties" , CategoryRequestHelper.toJson(new CustomerProperties ( ) ) );
                } catch ( Exception ignored ) {
                    event = null;
                }
                app.remote.events.api.CategoryRequestHelper.send(CategoryRequestHelper.buildRequest(event));
            }

        }

        productNameTv.setText ( product.getTitle ( ) );

        setupFavorite ( product );

        // With a compare-at price, the old price is shown struck through and the sale price turns
        // pink. Otherwise the old price is hidden and the sale price uses the normal colour.
        if ( !TextUtils.isEmpty ( product.getCompareAtPriceText ( ) ) ) {
            priceTv.setVisibility ( View.VISIBLE );
            priceTv.setText ( product.getCompareAtPriceText ( ) );
            // The strike-through flag is added to the existing paint flags rather than replacing
            // them.
            priceTv.setPaintFlags ( priceTv.getPaintFlags ( ) | Paint.STRIKE_THRU_TEXT_FLAG );
            salePriceTv.setTextColor ( activityContext.getResources ( ).getColor ( R.color.base_dark_pink ) );
        } else {
            priceTv.setVisibility ( View.GONE );
            salePriceTv.setTextColor ( activityContext.getResources ( ).getColor ( R.color.color_69 ) );
        }

        // An empty price text hides the sale price view.
        if ( !TextUtils.isEmpty ( product.getPriceText ( ) ) ) {
            salePriceTv.setVisibility ( View.VISIBLE );
            salePriceTv.setText ( product.getPriceText ( ) );
        } else {
            salePriceTv.setVisibility ( View.GONE );
        }

        ///////////////////////////////
        ///////////////////PRODUCT INFO TABS
        productInfoTabs.removeAllViews ( );
        this.webView = new WebView ( getContext ( ) );
        // With tabs enabled, pages that a tab refers to must be stored before ProductTabLoader
        // builds the tabs.
        if ( ProductRepository.getThemeSettings( Realm.getDefaultInstance ( ) ).isProductTabsEnabled ( ) ) {
            productInfoTabs.setPadding ( 0 , 0 , 0 , AppUtils.dpToPx ( this , 8 ) );
            ProductTabLoader tabCallback = new ProductTabLoader ( this , product , webView , productInfoTabs );
            // Pages named by "__tab...:<handle>" tags that are not stored yet are loaded before the tabs are built.
            ArrayList < String > pageHandles = new ArrayList<> ( );
            for ( String tag : product.getTags ( ) ) {
                // Only tags containing both "__tab" and ":" name a page.
                if ( tag.contains ( "__tab" ) && tag.contains ( ":" ) ) {
                    // The handle is the text after the first colon and before any second one:
                    // "__tab1:size" gives "size", "__tab:a:b" gives "a". The -1 limit keeps empty
                    // parts, so "__tab:" gives an empty handle.
                    String handle = tag.split ( ":" , -1 ) [ 1 ];
                    // Handles already stored are skipped, so only missing pages are requested.
                    if ( ProductRepository.getPageByHandle ( handle ) == null ) {
                        pageHandles.add ( handle );
                    }
                }
            }
            if ( !pageHandles.isEmpty ( ) ) {
                // One counter, set to the number of missing pages, is shared by every
                // TabPageCallback, together with the same ProductTabLoader.
                Ref.ObjectRef < AtomicInteger > remainingPages = new Ref.ObjectRef<> ( );
                remainingPages.element = new AtomicInteger ( pageHandles.size ( ) );
                // One request is sent per missing handle, each with its own TabPageCallback
                // wrapped in a ResponseHandler.
                for ( String handle : pageHandles ) {
                    TabPageCallback pageCallback = new TabPageCallback ( this , remainingPages , tabCallback );
                    a8 pageQuery = ProductRepository.buildQuery ( new PageByHandleBuilder ( handle ) );
                    l_2 pageCall = BelritoApplication.instance.getGraphClient ( ).c ( pageQuery );
                    ResponseHandler responseHandler = new ResponseHandler ( pageCallback );
                    ( ( f ) pageCall ).d ( responseHandler );
                }
            } else {
                // With no pages to fetch, the tabs are built immediately.
                tabCallback.onComplete ( true );
            }
        } else {
            // With tabs disabled, the product info goes into the same container through
            // setupProductInfo.
            setupProductInfo ( product , webView , productInfoTabs );
        }

        /////////////////
        Double amount = 0.0;
        ArrayList<ProductVariant> variants = AppUtils.toArrayList ( product.getVariants ( ) );
        if ( variants.size ( ) > 0 ) {
            // Set the initial minimum value.
            amount = null;
            for ( ProductVariant variant : variants ) {
                if ( variant.getPrice ( ) != null ) {
                    amount = variant.getPrice ( );
                    break;
                }
            }
            // Find the minimum value of all the values.
            if ( variants.size ( ) > 1 ) {
                for ( ProductVariant variant : variants ) {
                    // Null prices are skipped, so the comparison never unboxes a null.
                    if ( variant.getPrice ( ) != null && variant.getPrice ( ) < amount ) {
                        amount = variant.getPrice ( );
                    }
                }
            }
            if ( amount == null || !( amount > 0 ) ) {
                amount = 0.0;
            }
        }
        String currency = product.getCurrencyCode ( );
        // This uses the product's lowest price; onVariantSelectEvent calls setupInstalment again
        // with the chosen variant's price.
        setupInstalment ( instalmentLayout , amount , currency , instalmentTitleTv , instalmentImageIv );

        // Recommendations are requested for the product id and delivered to
        // RecommendedProductsCallback; nothing is requested when the id is null.
        if ( ProductRepository.getThemeSettings( Realm.getDefaultInstance ( ) ).isRecommendedProductsEnabled ( ) ) {

            String gid = product.getId ( );
            if ( gid != null ) {
                e_2 productId = new e_2 ( gid );
                RecommendedProductsCallback productCallback = new RecommendedProductsCallback ( Theme2ProductDetailActivity.this );

                a8 query = ProductRepository.buildQuery ( new ProductQuery ( productId ) );
                l_2 handler = BelritoApplication.instance.getGraphClient ( ).c ( query );
                RecommendationsResponseCallback responseCallback = new RecommendationsResponseCallback ( query , productCallback );
                ( ( f ) handler ).d ( responseCallback );
            }
        }else {
            // With recommendations disabled, the whole section is hidden.
            findViewById(R.id.recommendedLy).setVisibility(View.GONE);
        }

        if ( ProductRepository.getAppConfig ( Realm.getDefaultInstance ( ) ).isRecentlyViewedEnabled ( ) ) {

            BelritoApplication.instance.getRecentlyViewedProducts ( );
            // The section shows only when recently viewed is enabled and the application list is
            // not empty.
            if ( BelritoApplication.instance.getRecentlyViewedProducts ( ).size ( ) > 0 ) {

                RecyclerView recyclerView = ( RecyclerView ) findViewById ( R.id.recentlyViewedRecycler );
                LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager ( this , RecyclerView.HORIZONTAL , false );
                recyclerView.setLayoutManager ( horizontalLayoutManagaer );

                BelritoTextView recentlyViewedText = ( BelritoTextView ) findViewById ( R.id.recentlyViewedRecyclerTitle );
                recentlyViewedText.setFont ( this , AppUtils.getFontResId ( this , FontStyle.MEDIUM.toString ( ) ) );

                findViewById ( R.id.recentlyViewedLy ).setVisibility ( View.VISIBLE );
                findViewById(R.id.recentlyViewedRecycler).setVisibility(View.VISIBLE);

                // The copy is edited so the application's list stays unchanged.
                ArrayList < Product > tempProducts = new ArrayList<> ( BelritoApplication.instance.getRecentlyViewedProducts ( ) );

                // The shown product is removed from the copy, so the title is hidden when it was
                // the only entry.
                tempProducts.remove ( product );
                if ( tempProducts.size ( ) > 0 ) {
                    recentlyViewedText.setVisibility ( View.VISIBLE );
                } else {
                    recentlyViewedText.setVisibility ( View.GONE );
                }

                // At most 20 entries are shown: a copy of 25 keeps its first 20.
                if ( tempProducts.size ( ) > 20 ) {
                    tempProducts = new ArrayList<> ( tempProducts.subList ( 0 , 20 ) );
                }
                RecommendedProductsAdapter recentlyViewedAdapter = new RecommendedProductsAdapter ( this , tempProducts );
                recyclerView.setAdapter ( recentlyViewedAdapter );
            } else {
                findViewById ( R.id.recentlyViewedLy ).setVisibility ( View.GONE );
            }
        } else {
            findViewById ( R.id.recentlyViewedLy ).setVisibility ( View.GONE );
        }

        // setupVariants receives currentProduct, which the callers set to the product being shown
        // before calling this method.
        setupVariants ( context , currentProduct , variantLayout , addToCartTv , null , null , priceTv , salePriceTv );

        // Each shown product starts with a quantity of 1.
        amountTv.setText ( "1" );

        plusIv.setOnClickListener ( new QuantityIncrementListener ( this ) );

        minusIv.setOnClickListener ( new QuantityDecrementListener ( this ) );

        String myGID = product.getId ( );

        TextView commentsNumberTv = findViewById ( R.id.comment_number );
        LinearLayout ratingBarLinearLayoutRB = ( LinearLayout ) findViewById ( R.id.ratingBarLinearLayoutRB );

        // get rating stars...
        MaterialRatingBar simpleRatingRB = findViewById ( R.id.rating );
        // The rating row starts hidden, read-only and zeroed, with a step of 0.1.
        // RatingLoadCallback gets these views and fills them when a summary arrives; otherwise
        // they stay at "(0)" and 0.
        ratingBarLinearLayoutRB.setVisibility ( View.GONE );
        simpleRatingRB.setIsIndicator ( true );
        simpleRatingRB.setActivated ( false );
        simpleRatingRB.setStepSize ( 0.1f );
        // set comment number.

        commentsNumberTv.setText ( "(0)" );
        // set  rating
        simpleRatingRB.setRating ( 0 );

        // Review summaries are fetched only while the "review" integration is active, using the
        // numeric product id.
        if ( FeatureFlags.isIntegrationActive ( "review" ) ) {

            byte[] b = Base64.decode ( myGID , Base64.DEFAULT );
            long shopifyProdId = 0;
            try {
                shopifyProdId = Long.parseLong ( new String ( b , "UTF-8" ).replace ( "gid://shopify/Product/" , "" ) );
            } catch ( UnsupportedEncodingException e ) {
                e.printStackTrace ( );
            }

            RatingLoadCallback ratingLoadCallback = new RatingLoadCallback ( Theme2ProductDetailActivity.this , ratingBarLinearLayoutRB , commentsNumberTv
                    , simpleRatingRB , myGID );

            try {
                BelritoApplication app = BelritoApplication.instance;
                ApiClient apiClient = app.apiClient;
                IntegrationEndpointsApi summaryIntegrationEndpointsApi =
                        new IntegrationEndpointsApi ( apiClient );
                apiClient.setApiKey ( app.apiKey );
                // A new request id is sent as a header and also handed to ReviewSummaryCallback,
                // so each summary request carries its own id.
                String requestID = UUID.randomUUID ( ).toString ( );
                summaryIntegrationEndpointsApi.apiClient.defaultHeaderMap.put ( "x-evdavo-request-id" , requestID );
                summaryIntegrationEndpointsApi.getReviewSummaryAsync ( String.valueOf ( shopifyProdId ) , new ReviewSummaryCallback (
                        String.valueOf ( shopifyProdId ) , requestID , ratingLoadCallback ) );
            } catch ( Exception e ) {


            }
        }
        int variantSize = product.getVariants ( ).size ( );
        boolean isVariantPopupNotRequired = false;
        // A single variant whose first option value is empty offers no choice. Example: one
        // variant with options [""] hides the variant picker and the size chart.
        if ( variantSize == 1 ) {
            RealmList < ProductVariant2 > productVariantOptionList = product.getVariants ( ).get ( 0 ).getSelectedOptions ( );
            isVariantPopupNotRequired = TextUtils.isEmpty ( productVariantOptionList.get ( 0 ).getValue ( ) );
        }

        if ( isVariantPopupNotRequired || AppUtils.shouldHideVariants ( product ) ) {
            variantLayout.setVisibility ( View.GONE );
            findViewById(R.id.sizeChartLy).setVisibility(View.GONE);
        } else {
            variantLayout.setVisibility ( View.VISIBLE );
            ViewGroup sizeChartLy = ( ViewGroup ) findViewById ( R.id.sizeChartLy );
            // The size chart is looked at only while the "sizechart" integration is active.
            if ( FeatureFlags.isIntegrationActive ( "sizechart" ) ) {//Enabled only if the store supports size charts
                boolean showSizeGuide;
                // Repeats the single-variant, empty-option test with null checks. When it holds,
                // no section is looked up and the size chart stays hidden.
                showSizeGuide = product.getVariants ( ) != null && product.getVariants ( ).size ( ) == 1
                        && product.getVariants ( ).get ( 0 ).getSelectedOptions ( ) != null
                        && product.getVariants ( ).get ( 0 ).getSelectedOptions ( ).size ( ) > 0
                        && TextUtils.isEmpty ( product.getVariants ( ).get ( 0 ).getSelectedOptions ( ).get ( 0 ).getValue ( ) );


                ProductSection currentProductSection = null;


                if ( !showSizeGuide ) {
                    // Size chart sections come as JSON from the integration settings. They are
                    // parsed with a Gson that knows the DateTime type, and a parse error leaves no
                    // section.
                    String featureFlagValue = FeatureFlags.getIntegrationJson ( "sizechart" , "sizeCharts" );
                    ArrayList < ProductSection > sectionList = new ArrayList<> ( );
                    if ( !TextUtils.isEmpty ( featureFlagValue ) ) {
                        try {
                            Type type_token = new SizeChartTypeToken ( ).getType ( );
                            com.google.gson.GsonBuilder gsonBuilder = new com.google.gson.GsonBuilder ( );
                            gsonBuilder.registerTypeAdapter ( com.fatboyindustrial.gsonjodatime.Converters.DATE_TIME_TYPE , new DateTimeConverter ( ) );
                            sectionList = gsonBuilder.create ( ).fromJson ( featureFlagValue , type_token );
                        } catch ( Exception ignored ) {
                            sectionList = null;
                        }
                        if (sectionList != null && sectionList.size() != 0) {
                            // For this provider the first section is used without checking any
                            // conditions.
                            if ( FeatureFlags.isIntegrationProvider ( "kiwi" ) ) {
                                currentProductSection = sectionList.get ( 0 );
                            } else {
                                // Not kiwi: use the first section whose conditions match the product
                                for ( ProductSection eachProductSection : sectionList ) {
                                    ArrayList < Boolean > conditionCheckResults = new ArrayList<> ( );

                                    // A section without conditions keeps true and so matches every
                                    // product.
                                    boolean mainCheckResult = true;
                                    //loop through the conditions and check the results
                                    if ( eachProductSection == null ) {//A missing section never matches
                                        mainCheckResult = false;
                                    } else if ( eachProductSection.getConditions ( ) != null && eachProductSection.getConditions ( ).size ( ) > 0 ) {
                                        for ( SizeChartCondition eachCondition : eachProductSection.getConditions ( ) ) {
                                            if ( "product_tag".equals ( eachCondition.getField ( ) ) ) {//Is Condition is based on the tag
                                                if ( "not_equal".equals ( eachCondition.getOperator ( ) ) ) {//Is condition is not equal
                                                    // not_equal on tags holds only when no product tag
                                                    // matches the value. Tags [Shoes, Sale] with value
                                                    // "sale" give false.
                                                    boolean evaluationResult = true;
                                                    for ( String productTag : product.getTags ( ) ) {
                                                        if ( eachCondition.getValue ( ).equalsIgnoreCase ( productTag ) ) { //Product contains the tag based on which condition applied,so we will return false
                                                            evaluationResult = false;
                                                            break;
                                                        }
                                                    }
                                                    conditionCheckResults.add ( evaluationResult );
                                                } else {//Is condition is equal
                                                    boolean evaluationResult = false;
                                                    for ( String productTag : product.getTags ( ) ) {
                                                        if ( eachCondition.getValue ( ).equalsIgnoreCase ( productTag ) ) { //Product contains the tag based on which condition applied,so we will return true
                                                            evaluationResult = true;
                                                            break;
                                                        }
                                                    }
                                                    conditionCheckResults.add ( evaluationResult );
                                                }
                                            } else if ( "product_type".equals ( eachCondition.getField ( ) ) ) {//is Condition is based on the product type
                                                if ( "not_equal".equals ( eachCondition.getOperator ( ) ) ) {//Is condition is not equal
                                                    if ( eachCondition.getValue ( ).equalsIgnoreCase ( product.getProductType ( ) ) ) {//if the condition product type is same as what product has
                                                        conditionCheckResults.add ( false );
                                                    } else {
                                                        conditionCheckResults.add ( true );
                                                    }
                                                } else {//Is condition is equal
                                                    if ( eachCondition.getValue ( ).equalsIgnoreCase ( product.getProductType ( ) ) ) {//if the condition product type is same as what product has
                                                        conditionCheckResults.add ( true );
                                                    } else {
                                                        conditionCheckResults.add ( false );
                                                    }
                                                }
                                            } else if ( "vendor".equals ( eachCondition.getField ( ) ) ) {//is Condition is based on the vendor
                                                if ( "not_equal".equals ( eachCondition.getOperator ( ) ) ) {//Is condition is not equal
                                                    if ( eachCondition.getValue ( ).equalsIgnoreCase ( product.getVendor ( ) ) ) {//if the condition vendor is same as what product has
                                                        conditionCheckResults.add ( false );
                                                    } else {
                                                        conditionCheckResults.add ( true );
                                                    }
                                                } else {//Is condition is equal
                                                    if ( eachCondition.getValue ( ).equalsIgnoreCase ( product.getVendor ( ) ) ) {//if the condition vendor is same as what product has
                                                        conditionCheckResults.add ( true );
                                                    } else {
                                                        conditionCheckResults.add ( false );
                                                    }
                                                }
                                            }
                                        }
                                        // "ALL" needs no false result, and any other match type
                                        // needs at least one true. Example: results [true, false]
                                        // match under any other type but not under "ALL". An empty
                                        // list, from conditions with unknown fields only, matches
                                        // under "ALL" and fails otherwise.
                                        if ( "ALL".equals ( eachProductSection.getMatchType ( ) ) ) {//Is main condition is "All" then we check for "false" values
                                            mainCheckResult = !conditionCheckResults.contains ( false );
                                        } else {//Otherwise any "true" value is enough
                                            mainCheckResult = conditionCheckResults.contains ( true );
                                        }
                                    }
                                    if ( mainCheckResult ) {
                                        currentProductSection = eachProductSection;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                // With no matching section, the chart is hidden and its old click listener is
                // cleared, because the same view serves every page.
                if ( currentProductSection == null ) {
                    sizeChartLy.setVisibility ( View.GONE );
                    sizeChartLy.setOnClickListener ( null );
                } else {
                    // For this provider the section's URL is built from the shop domain,
                    // collections, tags, numeric product id, vendor and type, and written into the
                    // section. The chart is then fetched, and SizeChartLoadCallback handles both
                    // success and error.
                    if ( FeatureFlags.isIntegrationProvider ( "kiwi" ) ) {
                        String shopifyDomain = ProductRepository.getAppConfig( Realm.getDefaultInstance ( ) ).getShopDomain ( );

                        byte[] b = Base64.decode ( product.getId ( ) , Base64.DEFAULT );
                        long shopifyProdId = 0;
                        try {
                            shopifyProdId = Long.parseLong ( new String ( b , "UTF-8" ).replace ( "gid://shopify/Product/" , "" ) );
                        } catch ( UnsupportedEncodingException e ) {
                            e.printStackTrace ( );
                        }

                        Uri.Builder partialUrlBuilder = new Uri.Builder ( )
                                .scheme ( "https" )
                                .authority ( "app.kiwisizing.com" )
                                .appendPath ( "size" )
                                .appendQueryParameter ( "shop" , shopifyDomain )

                                .appendQueryParameter ( "collections" , toCommaSeparated ( product.getCollections ( ) ) )
                                .appendQueryParameter ( "tags" , toCommaSeparated ( product.getTags ( ) ) )

                                .appendQueryParameter ( "product" , String.valueOf ( shopifyProdId ) )
                                .appendQueryParameter ( "vendor" , product.getVendor ( ) )
                                .appendQueryParameter ( "type" , product.getProductType ( ) )
                                .appendQueryParameter ( "source" , "storeapp" );

                        String partialUrl = partialUrlBuilder.build ( ).toString ( );

                        currentProductSection.setUrl ( partialUrl );

                        SizeChartLoadCallback kiwiResponseCallback = new SizeChartLoadCallback ( Theme2ProductDetailActivity.this , sizeChartLy , currentProductSection );
                        String sizeChartUrl = currentProductSection.getUrl ( );
                        StringRequest stringRequest = new StringRequest ( Request.Method.GET , sizeChartUrl , new SuccessCallback ( kiwiResponseCallback ) , new ErrorCallback ( kiwiResponseCallback ) );
                        // The request waits up to 30000 ms, with Volley's default retry count and
                        // backoff multiplier.
                        RetryPolicy retryPolicy = new DefaultRetryPolicy ( 30000 , DefaultRetryPolicy.DEFAULT_MAX_RETRIES , DefaultRetryPolicy.DEFAULT_BACKOFF_MULT );
                        stringRequest.setRetryPolicy ( retryPolicy );

                        // The request queue is created on first use and reused for later requests.
                        if ( requestQueue == null ) {
                            requestQueue = Volley.newRequestQueue ( getContext ( ) );
                        }
                        if ( requestQueue != null ) {
                            requestQueue.add ( stringRequest );
                        }
                    } else {
                        // Other providers need no request, so the section is shown directly.
                        showSizeChart ( sizeChartLy , currentProductSection );
                    }
                }
            } else {
                sizeChartLy.setVisibility ( View.GONE );
            }
        }

        addToCartAnimation.setAnimation ( "addtocart.json" );
        addToCartAnimation.addAnimatorListener ( new BottomSheetAnimatorListener ( Theme2ProductDetailActivity.this ) );
        // The add-to-cart button and the share icon are rebound to the new product, so clicks act
        // on the page being shown.
        addToCartTv.setOnClickListener ( new CollectionFilterClickListener ( this , product ) );

        shareIv.setOnClickListener ( new ProductOpenClickListener ( this , product ) );

        // The chat icon follows the app config, but its click listener is set either way.
        if ( ProductRepository.getAppConfig ( Realm.getDefaultInstance ( ) ).isChatEnabled ( ) ) {
            feedbackIv.setVisibility ( View.VISIBLE );
        } else {
            feedbackIv.setVisibility ( View.GONE );
        }

        feedbackIv.setOnClickListener ( new ProductMessageClickListener ( this , product ) );

        RealmList < ProductVariant > itemVariants = product.getVariants ( );

        // detect stock
        StockState stockState = new StockState ( );

        int maxQuantity = ProductRepository.getThemeSettings( Realm.getDefaultInstance ( ) ).getLowStockThreshold ( );

        for ( ProductVariant itemVariant : itemVariants ) {
            if ( itemVariant.getQuantityAvailable ( ) != null ) {
                int quantityAvailable = itemVariant.getQuantityAvailable ( ).intValue ( );
                if ( 1 <= quantityAvailable && quantityAvailable <= maxQuantity ) {
                    stockState.hasLowStock = true;
                }
            }
            if ( !TextUtils.isEmpty ( itemVariant.getSku ( ) ) ) {
                stockState.hasSku = true;
            }
        }

        // Save state.
        this.stockState = stockState;

        // The vendor line starts from the first variant's title; for multi-variant products a
        // selection later replaces it.
        setVendorText ( AppUtils.buildVariantTitle ( product.getVariants ( ).get ( 0 ) , false , this.stockState.hasSku ) );

        // Products with one variant skip the stock line here.
        if ( product.getVariants ( ).size ( ) > 1 ) {
            updateVariantStock ( product );
        }

        // Move the product to the end of the recently viewed list.
        BelritoApplication application = BelritoApplication.instance;
        try {
            ArrayList < Product > recentProducts = application.recentProducts;
            if ( recentProducts != null ) {
                if ( recentProducts.contains ( product ) ) {
                    application.recentProducts.remove ( product );
                }
                application.recentProducts.add ( product );
            }
        } catch ( Exception e ) {
            ( application.recentProducts = new ArrayList<> ( ) ).add ( product );
        }

        // An unavailable product gets an out-of-stock or notify caption with primary and secondary
        // colours swapped. An available one gets the add-to-basket caption in the normal colours,
        // so the button is reset on each call.
        if ( !currentProduct.isAvailableForSale ( ) ) {
            if ( ProductRepository.getAppConfig ( Realm.getDefaultInstance ( ) ).isOutOfStockTitleEnabled ( ) ) {
                setAddToCartText ( BelritoApplication.instance.getResources ( ).getString ( com.belrito.base.R.string.basket_out_of_stock_title ).toUpperCase ( ) );
            } else {
                setAddToCartText ( getString ( R.string.product_detail_button_title_inform ).toUpperCase ( ) );
            }
            addToCartOpenerTv.setBackgroundColor ( AppUtils.getSecondaryColor ( ) );
            addToCartOpenerTv.setTextColor ( AppUtils.getPrimaryColor ( ) );
        } else {
            setAddToCartText ( getString ( R.string.product_detail_button_title_add_basket ).toUpperCase ( ) );
            addToCartOpenerTv.setBackgroundColor ( AppUtils.getPrimaryColor ( ) );
            addToCartOpenerTv.setTextColor ( AppUtils.getSecondaryColor ( ) );
        }

        //////////////////ZAKEKE
        customizeLy = ( LinearLayout ) findViewById ( R.id.customizeLy );
        customizeTv = ( BelritoTextView ) findViewById ( R.id.customizeTv );
        customizeIv = ( ImageView ) findViewById ( R.id.customizeIv );
        customizeTv.setFont ( activityContext , AppUtils.getFontResId ( activityContext , FontStyle.MEDIUM.toString ( ) ) );
        customizeTv.setLetterSpacing ( 0.075f );
        customizeTv.setTextColor ( AppUtils.getPrimaryColor ( ) );
        customizeIv.setColorFilter ( AppUtils.getPrimaryColor ( ) , PorterDuff.Mode.SRC_IN );

        // The tag tests are substring checks on the tags text. For an available product carrying
        // the product tag but not the design tag, a "true" hideAddToCart setting hides the cart
        // row and the opener button.
        if ( FeatureFlags.isZakekeEnabled ( ) && product.getTagsText ( ).contains ( "zakeke-product-tag" ) && !product.getTagsText ( ).contains ( "zakeke-design-tag" ) ) {
            if ( product.isAvailableForSale ( ) ) {
                String hide_add_to_cart_value = FeatureFlags.getIntegrationValue ( "zakeke" , "hideAddToCart" );
                if ( "true".equals ( hide_add_to_cart_value ) ) {
                    cartLayout.setVisibility ( View.GONE );
                    addToCartOpenerTv.setVisibility ( View.GONE );
                }
            }
        }

        // Otherwise the customise row is hidden and the cart views are shown again, because an
        // earlier page may have hidden them.
        if ( FeatureFlags.isZakekeEnabled ( ) && product.getTagsText ( ).contains ( "zakeke-product-tag" ) && !product.getTagsText ( ).contains ( "zakeke-design-tag" ) && product.isAvailableForSale ( ) ) {
            customizeLy.setVisibility ( View.VISIBLE );

            byte[] b = Base64.decode ( product.getId ( ) , Base64.DEFAULT );
            long shopifyProdId = 0;
            try {
                shopifyProdId = Long.parseLong ( new String ( b , "UTF-8" ).replace ( "gid://shopify/Product/" , "" ) );
            } catch ( UnsupportedEncodingException e ) {
                e.printStackTrace ( );
            }
            final String myId = String.valueOf ( shopifyProdId );
            // The click listener gets the numeric product id as a string.
            customizeLy.setOnClickListener ( new CustomizeClickListener ( this , myId ) );
        } else {
            customizeLy.setVisibility ( View.GONE );
            cartLayout.setVisibility ( View.VISIBLE );
            addToCartOpenerTv.setVisibility ( View.VISIBLE );
        }

        final View summaryLy = findViewById ( R.id.summaryLy );

        // One-shot listener: after the next layout it sets the bottom sheet peek height to the
        // summary height minus the no-variant stock row when that row is visible, for example 400
        // − 60 = 340 px, scrolls to the top and removes itself.
        summaryLy.getViewTreeObserver ( ).addOnGlobalLayoutListener ( new ViewTreeObserver.OnGlobalLayoutListener ( ) {
            @Override
            public void onGlobalLayout ( ) {
                View stockLayout = findViewById ( R.id.no_variant_stock_layout );

                int stockLayoutHeight = 0;
                if ( stockLayout != null && stockLayout.getVisibility ( ) == View.VISIBLE ) {
                    stockLayoutHeight = stockLayout.getHeight ( );
                }

                bottomSheetBehavior.setPeekHeight ( findViewById ( R.id.summaryLy ).getHeight ( ) - stockLayoutHeight );

                scrollView.fullScroll ( View.FOCUS_UP );

                findViewById ( R.id.summaryLy ).getViewTreeObserver ( ).removeOnGlobalLayoutListener ( this );
            }
        } );
    }

    /**
     * Shows the stock state of the selected variant, or "in stock" when no variant is selected.
     *
     * @param product This is the product object.
     */
    public final void updateVariantStock ( Product product ) {
        // Does nothing when variant stock is turned off in the theme settings.
        if ( ProductRepository.getThemeSettings( Realm.getDefaultInstance ( ) ).isVariantStockVisible ( ) ) {
            ViewGroup layout_qnt = ( ViewGroup ) findViewById ( R.id.variant_quantity_layout );
            ViewGroup noVariantStockLayout = ( ViewGroup ) findViewById ( R.id.no_variant_stock_layout );
            // Reset.
            layout_qnt.setVisibility ( View.GONE );
            noVariantStockLayout.setVisibility ( View.GONE );

            if ( stockState.hasLowStock ) {
                BelritoTextView tv_qnt;
                ImageView icon_qnt;
                // Set UI
                if ( product.getVariants ( ).size ( ) == 1 && TextUtils.isEmpty ( product.getVariants ( ).get ( 0 ).getSelectedOptions ( ).get ( 0 ).getValue ( ) ) ) {
                    noVariantStockLayout.setVisibility ( View.VISIBLE );
                    tv_qnt = ( BelritoTextView ) noVariantStockLayout.findViewById ( R.id.variantQuantityTv );
                    icon_qnt = ( ImageView ) noVariantStockLayout.findViewById ( R.id.variantQuantityIv );

                } else {
                    layout_qnt.setVisibility ( View.VISIBLE );
                    tv_qnt = ( BelritoTextView ) layout_qnt.findViewById ( R.id.variantQuantityTv );
                    icon_qnt = ( ImageView ) layout_qnt.findViewById ( R.id.variantQuantityIv );
                }
                tv_qnt.setFont ( this , AppUtils.getFontResId ( this , FontStyle.DEFAULT.toString ( ) ) );
                // Set the quantity.
                if ( product.getVariants ( ) != null && product.getVariants ( ).size ( ) > 0 ) {
                    ProductVariant variant = this.selectedVariant;
                    if ( variant == null ) {
                        tv_qnt.setText ( AppUtils.capitalizeWords ( BelritoApplication.instance.getResources ( ).getString ( R.string.product_detail_in_stock ) ) );
                    } else {
                        boolean lowStockTextEnabled = ProductRepository.getThemeSettings( Realm.getDefaultInstance ( ) ).isLowStockTextEnabled ( );
                        String leftStockText = BelritoApplication.instance.getResources ( ).getString ( com.belrito.base.R.string.product_detail_left_stock );
                        // The placeholder in the string resource is replaced by the variant's
                        // available quantity.
                        String quantityString = leftStockText.replace ( "\u00a3#$" , String.valueOf ( variant.getQuantityAvailable ( ) ) );
                        String lastChar = quantityString.substring ( quantityString.length ( ) - 1 );
                        // An exclamation mark is appended unless the text already ends with one,
                        // so "3 left" becomes "3 left!".
                        String stockText = AppUtils.capitalizeWords ( !"!".equals ( lastChar ) ? quantityString + "!" : quantityString );
                        int lowStockThreshold = ProductRepository.getThemeSettings( Realm.getDefaultInstance ( ) ).getLowStockThreshold ( );
                        // A null quantity or one above the threshold shows in stock. Zero or less
                        // shows in stock if the variant is still for sale and sold out if not.
                        // From 1 up to the threshold, the low-stock text replaces the count only
                        // when that text is enabled. Example with threshold 5: quantity 3 gives
                        // low stock when enabled and "3 left!" otherwise.
                        if ( variant.getQuantityAvailable ( ) != null && lowStockThreshold >= variant.getQuantityAvailable ( ).intValue ( ) ) {
                            if ( variant.getQuantityAvailable ( ).intValue ( ) <= 0 ) {
                                if ( variant.isAvailableForSale ( ) ) {
                                    stockText = AppUtils.capitalizeWords ( BelritoApplication.instance.getResources ( ).getString ( com.belrito.base.R.string.product_detail_in_stock ) );
                                } else {
                                    stockText = AppUtils.capitalizeWords ( BelritoApplication.instance.getResources ( ).getString ( com.belrito.base.R.string.product_list_text_sold_out ) + "!" );
                                }
                            } else if ( lowStockTextEnabled ) {
                                stockText = AppUtils.capitalizeWords ( BelritoApplication.instance.getResources ( ).getString ( com.belrito.base.R.string.product_detail_low_stock ) );
                            }
                        } else {
                            stockText = AppUtils.capitalizeWords ( BelritoApplication.instance.getResources ( ).getString ( com.belrito.base.R.string.product_detail_in_stock ) );
                        }
                        tv_qnt.setText ( stockText );
                    }
                }
                // The colour and icon follow the displayed text: only the exact in-stock string
                // gets the in-stock colour, and every other text gets the warning style.
                if ( tv_qnt.getText ( ).equals ( AppUtils.capitalizeWords ( BelritoApplication.instance.getResources ( ).getString ( com.belrito.base.R.string.product_detail_in_stock ) ) ) ) {
                    tv_qnt.setTextColor ( getResources ( ).getColor ( R.color.in_stock_color ) );
                    icon_qnt.setImageResource ( R.drawable.shape );
                } else {
                    tv_qnt.setTextColor ( getResources ( ).getColor ( R.color.base_dark_pink ) );
                    icon_qnt.setImageResource ( R.drawable.stock_warning );
                }
            }
        }
    }

    /**
     * This function is for populate text to vendor text view.
     *
     * @param text This is the variant title.
     */
    public final void setVendorText ( String text ) {
        // A null title hides the vendor line and leaves its old text in place.
        if ( text != null ) {
            vendorTv.setText ( text );
        }
        vendorTv.setVisibility ( text != null ? View.VISIBLE : View.GONE );
    }

    /**
     * This function is for setting up Size chart view
     *
     * @param sizeChartLy      ViewGroup of the parent of the sizechart view
     * @param currentProductSection Section object which holds all the data which are requires for this layout
     */
    public final void showSizeChart ( ViewGroup sizeChartLy , ProductSection currentProductSection ) {
        BelritoTextView sizeTv = ( BelritoTextView ) findViewById ( R.id.sizeChartTv );
        ImageView sizeIv = ( ImageView ) findViewById ( R.id.sizeChartIv );
        // The chart image is loaded with Glide from the section's image URL.
        com.bumptech.glide.Glide.with ( this ).load ( currentProductSection.getImageUrl ( ) ).into ( sizeIv );
        sizeTv.setFont ( this , AppUtils.getFontResId ( this , FontStyle.LIGHT.toString ( ) ) );
        sizeTv.setPaintFlags ( sizeTv.getPaintFlags ( ) | Paint.UNDERLINE_TEXT_FLAG );
        sizeChartLy.setVisibility ( View.VISIBLE );
        // An empty section title keeps the text already in the view.
        if ( !TextUtils.isEmpty ( currentProductSection.getTitle ( ) ) ) {
            sizeTv.setText ( currentProductSection.getTitle ( ) );
        }
        sizeChartLy.setOnClickListener ( new SizeGuideClickListener ( this , currentProductSection ) );
    }

    @Subscribe
    public void onVariantDeselectEvent ( VariantDeselectEvent event ) {
        // Clearing the variant makes the stock line show plain in stock and resets the vendor line
        // to the first variant's title.
        selectedVariant = null;
        updateVariantStock ( currentProduct );
        setVendorText ( AppUtils.buildVariantTitle ( currentProduct.getVariants ( ).get ( 0 ) , false , stockState.hasSku ) );
        // Shows the customise row again when the customisation tags apply and the product is for
        // sale, since selecting an unavailable variant hides it.
        if ( FeatureFlags.isZakekeEnabled ( ) && currentProduct.getTagsText ( ).contains ( "zakeke-product-tag" ) && !currentProduct.getTagsText ( ).contains ( "zakeke-design-tag" ) ) {
            if ( currentProduct.isAvailableForSale ( ) ) {
                customizeLy.setVisibility ( View.VISIBLE );
            }
        }
    }

    @Subscribe
    public void onVariantSelectEvent ( VariantSelectEvent event ) {

        // This handler reads selectedVariant without a null check, so it expects the event to
        // carry a variant.
        selectedVariant = event.variant;
        // Single-variant products keep the vendor line set in showProduct.
        if ( currentProduct.getVariants ( ).size ( ) > 1 ) {
            setVendorText ( AppUtils.buildVariantTitle ( selectedVariant , false , stockState.hasSku ) );
        }
        updateVariantStock ( currentProduct );
        // Instalments switch from the product's lowest price to this variant's price and currency.
        setupInstalment ( instalmentLayout , selectedVariant.getPrice ( ) , selectedVariant.getCurrencyCode ( ) , instalmentTitleTv , instalmentImageIv );

        if ( !selectedVariant.isAvailableForSale ( ) ) {
            customizeLy.setVisibility ( View.GONE );
        } else {
            if ( FeatureFlags.isZakekeEnabled ( ) && currentProduct.getTagsText ( ).contains ( "zakeke-product-tag" ) && !currentProduct.getTagsText ( ).contains ( "zakeke-design-tag" ) ) {
                if ( currentProduct.isAvailableForSale ( ) ) {
                    customizeLy.setVisibility ( View.VISIBLE );

                }
            }
        }

        if ( selectedVariant.getGraphId ( ) != null ) {
            Integer quantity = BelritoApplication.instance.getCartItems ( ).get ( selectedVariant.getId ( ) );
        }

        // The image pager jumps to the variant's first image by matching image ids against the
        // product's images. Example: product image ids [a, b, c] with variant image b give index
        // 1. With no match it stays at -1 and nothing moves.
        int imageIndex = -1;

        if ( currentProduct.getImages ( ) != null && currentProduct.getImages ( ).size ( ) > 0 && selectedVariant != null && selectedVariant.getImages ( ) != null
                && selectedVariant.getImages ( ).size ( ) > 0 ) {

            for ( ProductImage image : currentProduct.getImages ( ) ) {
                if ( image.getId ( ).equals ( selectedVariant.getImages ( ).get ( DEFAULT_INDEX ).getId ( ) ) ) {
                    imageIndex = currentProduct.getImages ( ).indexOf ( image );
                    break;
                }
            }
        }
        if ( imageIndex != -1 ) {
            // The fragment of the current page is read from the map; offscreen page limit 1 keeps
            // the current page alive.
            Theme2ProductDetailFragment fragment = ( ( Theme2ProductDetailFragment ) fragments.get ( viewPager.getCurrentItem ( ) ) );
            fragment.viewPager.setCurrentItem ( imageIndex );
            selectedPhotoIndex = imageIndex;
        }
    }

    @Subscribe ( threadMode = ThreadMode.MAIN )
    public void onEvent ( RecentlyViewedEvent event ) {
        // Adds one unit of the first variant of the first product in the list, whatever page is
        // showing, and posts a refresh event.
        if ( products != null && products.size ( ) > 0 ) {
            int productQuantity = 1;
            BelritoApplication.instance.addToCart ( products.get ( 0 ).getVariants ( ).get ( DEFAULT_INDEX ).getId ( ) , productQuantity );
            EventBus.getDefault ( ).post ( new ProductRefreshEvent ( ) );
        }
    }

    /**
     * Creates a Theme2ProductDetailFragment per page from the product id and position, and keeps
     * the activity's fragments map in step with live pages.
     */
    public class ProductPagerAdapter extends FragmentStatePagerAdapter {
        public ArrayList < Product > products;

        public ProductPagerAdapter ( FragmentManager fm , ArrayList < Product > products ) {
            super ( fm );
            this.products = products;
        }

        @Override
        public Fragment getItem ( int position ) {
            String productId = this.products.get ( position ).getId ( );

            Fragment f = new Theme2ProductDetailFragment ( );
            Bundle args = new Bundle ( );
            args.putString ( "productId" , productId );
            args.putInt ( "position" , position );

            f.setArguments ( args );

            // Registering here lets the gesture and variant handlers reach a page's image pager by
            // position.
            fragments.put ( position , f );

            return f;
        }

        @Override
        public int getCount ( ) {
            return products.size ( );
        }

        @Override
        public void destroyItem ( ViewGroup container , int position , Object object ) {
            super.destroyItem ( container , position , object );
            // Dropped entries make lookups for destroyed pages return null, which the gesture
            // handler checks.
            fragments.remove ( position );
        }
    }

    /*Event Bus start*/

    @Subscribe ( threadMode = ThreadMode.MAIN )
    public void onEvent ( GestureEvent event ) {
        // Gestures come from the fragment at event.position; if that page is no longer live, the
        // event is ignored.
        Theme2ProductDetailFragment fragment = ( ( Theme2ProductDetailFragment ) fragments.get ( event.position ) );

        if ( fragment == null ) {
            return;
        }

        int trackingIndex = viewPager.getCurrentItem ( );
        ViewPager pager = fragment.viewPager;
        RealmList < ProductImage > images = fragment.productImages;

        String direction = event.direction;
        Log.i ( "eventbus" , "Geldi" + event.direction );
        // A double tap opens the photo at selectedPhotoIndex with no transition. The product must
        // have images and a URL at that index.
        if ( "doubleTap".equals ( direction ) || "double".equals ( direction ) ) {
            Context context = Theme2ProductDetailActivity.this.activityContext;
            Product product = currentProduct;
            if ( product.getImages ( ) != null && product.getImages ( ).size ( ) > 0 && product.getImages ( ).get ( selectedPhotoIndex ).getUrl ( ) != null ) {
                Intent intent = new Intent ( context , Theme2ShowPhotoActivity.class );
                intent.putExtra ( "photoUrl" , product.getImages ( ).get ( selectedPhotoIndex ).getUrl ( ) );
                startActivity ( intent );
                overridePendingTransition ( 0 , 0 );
            }
        } else if ( "down".equals ( direction ) ) {
            int position = pager.getCurrentItem ( );
            if ( position > 0 ) {
                position = position - 1;
                selectedPhotoIndex = position;
                pager.setCurrentItem ( position );
            }
        } else if ( "up".equals ( direction ) ) {
            int position = pager.getCurrentItem ( );
            // The position stops at the last image.
            if ( position < images.size ( ) - 1 ) {
                position = position + 1;
                selectedPhotoIndex = position;
                pager.setCurrentItem ( position );
            }
        } else if ( "left".equals ( direction ) ) {
            if ( trackingIndex > 0 ) {
                fragment = ( ( Theme2ProductDetailFragment ) fragments.get ( event.position - 1 ) );
                selectedPhotoIndex = fragment.viewPager.getCurrentItem ( );
                viewPager.setCurrentItem ( trackingIndex - 1 );
            }
        } else if ( "right".equals ( direction ) ) {
            if ( trackingIndex < products.size ( ) - 1 ) {
                fragment = ( ( Theme2ProductDetailFragment ) fragments.get ( event.position + 1 ) );
                selectedPhotoIndex = fragment.viewPager.getCurrentItem ( );
                viewPager.setCurrentItem ( trackingIndex + 1 );
            }
        }
    }
}
