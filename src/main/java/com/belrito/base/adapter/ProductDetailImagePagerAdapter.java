/*
 * Pages a product's images, each page being a freshly inflated ImageView added to the container.
 * The view itself is returned as the page key, so destroyItem removes exactly that view. The scale
 * mode is read again for every page, and pictures load through Glide.
 */
package com.belrito.base.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.data.model.Product;
import app.data.model.ProductImage;
import app.evdavo.util.ProductRepository;

import com.belrito.theme2.R;
import com.bumptech.glide.Glide;

import io.realm.Realm;
import io.realm.RealmList;

/**
 * The product pictures of the detail screen's vertical pager, one page each; pictures fill the page
 * when the image fill mode is FILL, else they fit.
 */
public class ProductDetailImagePagerAdapter extends PagerAdapter {
    public final Activity activity;
    public RealmList<ProductImage> images;
    public final Product product;

    public ProductDetailImagePagerAdapter(Activity activity, RealmList<ProductImage> images, Product product) {
        this.activity = activity;
        this.images = images != null ? images : new RealmList<>();
        this.product = product;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view as its own key, so identity is the whole test.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView image = (ImageView) LayoutInflater.from(activity).inflate(R.layout.item_product_detail_image, container, false);
        String mode = ProductRepository.getImageScale();
        // Any mode other than FILL, null included, fits the whole picture inside the page.
        image.setScaleType("FILL".equals(mode) ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        image.setContentDescription(product != null ? product.getTitle() : null);
        String url = images.get(position).getUrl();
        // A null url leaves the page blank but still adds it, so the pages stay in step with
        // getCount.
        if (url != null) {
            Glide.with(activity).load(url).into(image);
        }
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
