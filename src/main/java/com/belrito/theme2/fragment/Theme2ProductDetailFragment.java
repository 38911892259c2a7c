/*
 * Shows one product's images in a vertical pager with a vertical page indicator, for the product
 * id and position passed in the fragment arguments. The product is read from the local Realm
 * store, so it must already be stored there, and the indicator is hidden when there are fewer than
 * two images. While resumed, the fragment listens on the default EventBus for ProductSelectedEvent
 * and scrolls the pager to the image whose id matches the event.
 */
package com.belrito.theme2.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.data.model.Product;
import app.data.model.ProductImage;
import app.shop.base.model.event.ProductSelectedEvent;
import app.listeners.FixedDurationScroller;
import app.evdavo.util.AppUtils;
import app.evdavo.util.ProductRepository;
import app.shop.theme.Colors;
import app.shop.theme.Drawables;
import app.shop.theme.Layouts;
import app.shop.theme.ViewIds;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.belrito.base.adapter.ProductDetailImagePagerAdapter;
import com.belrito.base.view.VerticalPagerIndicator;
import com.belrito.base.view.VerticalViewPager;

import java.lang.reflect.Field;

import io.realm.Realm;
import io.realm.RealmList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Theme2ProductDetailFragment extends Theme2BaseFragment {

    public static final int defaultIndex = 0;
    public String productId;
    public RealmList<ProductImage> productImages;
    public Product product;
    public int position;

    public VerticalViewPager viewPager;
    public VerticalPagerIndicator pagerIndicator;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       // The arguments must be present and carry productId and position.
       productId = getArguments().getString("productId");
       position = getArguments().getInt("position");
       View view = inflater.inflate(Layouts.fragment_theme2_product_detail, container, false);

        viewPager = view.findViewById(ViewIds.viewPager);
        // Replace the pager's scroller so page changes animate over a fixed duration.
        try {
            // mScroller is a private ViewPager field, hence reflection; if the field is absent,
            // can't be opened, or the pager isn't a ViewPager, the exception is swallowed and the
            // default scroller stays.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            // 750 is the fixed duration handed to the scroller for each page change.
            FixedDurationScroller scroller = new FixedDurationScroller(viewPager.getContext(), 750);
            mScroller.set(viewPager, scroller);
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {

        }
        viewPager.setProductId(productId);
        viewPager.setPosition(position);
        pagerIndicator = view.findViewById(ViewIds.indicator);
        product = ProductRepository
                .getProduct(Realm.getDefaultInstance(), this.productId);
        productImages = product.getImages();
        // Zero or one image leaves nothing to page between, so the indicator is removed.
        if (productImages.size() < 2) {
            pagerIndicator.setVisibility(View.GONE);
        }

        ProductImagePagerAdapter adapter = new ProductImagePagerAdapter(productImages, getContext());

        // The pager shows its images through ProductDetailImagePagerAdapter, which also receives
        // the activity and the product.
        ProductDetailImagePagerAdapter imagePagerAdapter = new ProductDetailImagePagerAdapter(getActivity(), product.getImages(), product);
        viewPager.setAdapter(imagePagerAdapter);

        pagerIndicator.setFillColor(AppUtils.getPrimaryColor());
        pagerIndicator.setPageColor(getResources().getColor(Colors.base_indicator));
        pagerIndicator.setOrientation(LinearLayout.VERTICAL);
        pagerIndicator.setViewPager(viewPager);

       return view;
    }

    /**
     * Runs on the main thread because it moves the pager. It scans the current adapter's images
     * for the first whose id equals the event's productId and smooth-scrolls to it; with no
     * adapter or no match nothing happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProductSelectedEvent productSelectedEvent) {
        final ProductDetailImagePagerAdapter pageAdapter = (ProductDetailImagePagerAdapter) viewPager.getAdapter();
        if(pageAdapter != null) {
            final RealmList<ProductImage> productImagesEmbed = pageAdapter.images;
            for( ProductImage pi: productImagesEmbed) {
                if(pi.getId().equals(productSelectedEvent.productId)) {
                    int index = productImagesEmbed.indexOf(pi);
                    viewPager.setCurrentItem(index, true);
                    break;
                }
            }
        }
    }

    /**
     * Inflates one page per image and loads its URL with Glide at fit-center, showing the
     * no-product icon on error or when the URL is null; the page view itself is the key returned
     * to the pager, which is why isViewFromObject compares by identity and destroyItem removes
     * that view.
     */
    public class ProductImagePagerAdapter  extends PagerAdapter {
        public RealmList<ProductImage> images;
        public Context context;

        public ProductImagePagerAdapter(RealmList<ProductImage> urlsArray, Context context) {
            this.images = urlsArray;
            this.context = context;
        }

        @Override
        public int getCount() {
            return this.images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = LayoutInflater.from(context)
                    .inflate(Layouts.mcmp_3_detail_activity,
                            container, false);
            ImageView productImage = v.findViewById(ViewIds.product_img);

            if(this.images.get(position).getUrl() != null) {
                DrawableTypeRequest<String> request = Glide.with(context)
                        .load(this.images.get(position).getUrl());
                request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                request.dontAnimate();
                request.fitCenter();
                request.error(getResources().getDrawable(Drawables.no_product_icon));
                request.into(productImage);
            } else {
                productImage
                        .setImageDrawable(getResources()
                                .getDrawable(Drawables.no_product_icon));
            }
            container.addView(v);
            return v;
        }
    }

    @Override
    public void onPause() {
        // Unregistering here limits event delivery to the time the fragment is resumed.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        // EventBus throws when a subscriber that is already registered registers again, so any
        // earlier registration is dropped first.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        super.onResume();
    }
}
