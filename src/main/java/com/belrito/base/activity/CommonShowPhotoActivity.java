/*
 * Shows a product's images as full-screen pages of a ViewPager. onCreate looks the product up by
 * the "productId" extra and copies each image's URL into urls in order. It then attaches
 * PhotoAdapter, which reads that same list for the page count and for the picture each page loads.
 * The start page comes from the "position" extra, clamped to the list.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.data.model.Product;
import app.data.model.ProductImage;
import app.evdavo.util.ProductRepository;

import com.belrito.base.view.TouchImageView;
import com.belrito.theme2.R;
import com.bumptech.glide.Glide;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen, zoomable product pictures to swipe through (from the variant chooser): the product's
 * images starting at a position; the close button returns. Extras "productId", "position", "from".
 */
public class CommonShowPhotoActivity extends BelritoBaseActivity {
    public Product product;
    public final List<String> urls = new ArrayList<>();
    public ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_show_photo);
        // A missing product leaves urls empty, so the pager has no pages.
        product = ProductRepository.getProduct(Realm.getDefaultInstance(), getIntent().getStringExtra("productId"));
        if (product != null) {
            for (ProductImage image : product.getImages()) {
                urls.add(image.getUrl());
            }
        }
        pager = findViewById(R.id.showPhotoPager);
        pager.setAdapter(new PhotoAdapter());
        // Clamps the requested page into 0..size-1. With 3 images, position 7 gives min(7, 2) = 2,
        // and -3 gives max(0, -3) = 0. With no images size-1 is -1, and max(0, -1) keeps the page
        // at 0.
        pager.setCurrentItem(Math.max(0, Math.min(getIntent().getIntExtra("position", 0), urls.size() - 1)));
        findViewById(R.id.showPhotoCloseIv).setOnClickListener(v -> finish());
    }

    /** One zoomable picture per page. */
    public class PhotoAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key, so matching by identity is
            // enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            TouchImageView image = new TouchImageView(CommonShowPhotoActivity.this);
            // A null URL still gets a page, left without a picture.
            if (urls.get(position) != null) {
                Glide.with(CommonShowPhotoActivity.this).load(urls.get(position)).into(image);
            }
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
