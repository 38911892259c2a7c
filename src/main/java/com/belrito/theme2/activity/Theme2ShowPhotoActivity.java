/*
 * Shows one photo full screen: the "photoUrl" extra is loaded as a bitmap by Glide into a zoomable
 * TouchImageView, and a no-product icon is shown if loading fails. On start the view runs a short
 * zoom animation, and touch and double-tap listeners drive the zoom, with the reset posted after a
 * delay. When started with from=chooseVariant, it forwards the product id and position to
 * CommonShowPhotoActivity and finishes. Opening and closing transitions are turned off.
 */
package com.belrito.theme2.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.kit.base.ColorIds;
import app.kit.base.DrawableIds;
import app.evdavo.util.AppUtils;
import app.evdavo.util.ProductRepository;
import app.kit.theme.LayoutIds;
import app.kit.theme.ViewIds;
import app.theme2.callbacks.EmptyZoomListener;
import app.theme2.callbacks.ShowPhotoBackClickListener;
import app.theme2.callbacks.ZoomAnimationListener;
import app.theme2.callbacks.ZoomResetRunnable;
import app.theme2.callbacks.ZoomTouchListener;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;

import com.belrito.base.activity.CommonShowPhotoActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.view.TouchImageView;

import io.realm.Realm;

public class Theme2ShowPhotoActivity extends BelritoBaseActivity {

    /** Double taps on the photo; the zoom reset reaches the screen through it. */
    public abstract class ZoomGestureListener implements GestureDetector.OnDoubleTapListener {
        public Theme2ShowPhotoActivity getActivity() {
            return Theme2ShowPhotoActivity.this;
        }
    }

    public TouchImageView photoView;
    public String from;
    public static final int NO_ANIMATION = 0;

    public ImageView closeBtn;

    public String photoUrl;
    /**
     * Read once from the stored app config when the instance is created, before onCreate. Only the
     * exact mode "FILL" selects CENTER_CROP; any other value, null included, gives FIT_CENTER.
     */
    public boolean fillScreen = "FILL".equals(ProductRepository.getAppConfig(Realm.getDefaultInstance()).getImageFillMode());


    @Override
    public void onBackPressed() {
        // Any exception from the back press or the transition override is swallowed.
        try {
            super.onBackPressed();
            overridePendingTransition(NO_ANIMATION, NO_ANIMATION);
        } catch (Exception e){}

    }

    @SuppressLint("ResourceType")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        from = getIntent().getStringExtra("from");
        // finish() does not return from this method, so the layout and image load below still run
        // for this instance after forwarding.
        if(from!=null && from.equals("chooseVariant")) {
            Intent intent = new Intent(this, CommonShowPhotoActivity.class);
            intent.putExtra("from", "chooseVariant");
            intent.putExtra("productId", getIntent().getStringExtra("productId"));
            intent.putExtra("position", getIntent().getIntExtra("position",0));
            startActivity(intent);
            finish();
        }
        overridePendingTransition(NO_ANIMATION, NO_ANIMATION);
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarStyle(this,getResources().getString(ColorIds.base_white));

        setContentView(LayoutIds.activity_theme2_show_photo);

        photoView = (TouchImageView) findViewById(ViewIds.imageView);

        if (fillScreen) {
            photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        // Scales from 1 to 1.25 using the default duration, and ZoomAnimationListener receives
        // each frame.
        ValueAnimator zoomAnimator = ValueAnimator.ofFloat(1f, 1.25f);
        zoomAnimator.addUpdateListener(new ZoomAnimationListener(this));
        zoomAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        zoomAnimator.start();

        photoView.setOnTouchImageViewListener(EmptyZoomListener.INSTANCE);

        photoView.setOnTouchListener(new ZoomTouchListener(this));
        photoView.setOnDoubleTapListener(new ZoomGestureListener() {
            public boolean onDoubleTap(MotionEvent ev) {
                return false;
            }

            public boolean onDoubleTapEvent(MotionEvent ev) {
                // The zoom reset runs 500 ms after the double-tap event; an exception while
                // posting it is ignored. All three callbacks return false.
                try {
                    getHandler().postDelayed(new ZoomResetRunnable(this), 500);
                } catch (Exception e) {
                }
                return false;
            }

            public boolean onSingleTapConfirmed(MotionEvent ev) {
                return false;
            }
        });
        closeBtn = (ImageView) findViewById(ViewIds.closeIv);
        closeBtn.setOnClickListener(new ShowPhotoBackClickListener(this));
        photoUrl = getIntent().getStringExtra("photoUrl");
        // The SOURCE disk cache stores the original download. SimpleTarget puts the decoded bitmap
        // straight into the view with setImageBitmap, and dontAnimate means no fade is applied.
        BitmapTypeRequest<String> request = Glide.with(this).load(photoUrl).asBitmap();
        request.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE);
        request.dontAnimate();
        request.error(getResources().getDrawable(DrawableIds.no_product_icon));
        request.into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                photoView.setImageBitmap(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Exception e, @Nullable Drawable errorDrawable) {
                // On failure the no-product icon is loaded into the photo view through a new Glide
                // request.
                Glide.with(Theme2ShowPhotoActivity.this).load(DrawableIds.no_product_icon).into(photoView);
            }
        });
    }
}
