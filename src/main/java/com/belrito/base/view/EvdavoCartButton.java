/*
 * Shows a cart icon with a count badge in its top-end corner, and reads the count from the
 * application instance. The count is read again at construction, on every attach and on each
 * CartChangedEvent delivered on the main thread. The view is registered on the default EventBus
 * only while it is attached to a window.
 */
package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.commerce.base.model.event.CartChangedEvent;

import com.belrito.BelritoApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Cart button with a badge showing how many items the cart holds; the badge follows CartChangedEvents.
 */
public class EvdavoCartButton extends FrameLayout {
    public final ImageView icon;
    public final TextView badge;

    public EvdavoCartButton(Context context) {
        this(context, null);
    }

    public EvdavoCartButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        icon = new ImageView(context);
        // The drawable is looked up by name at run time, so an app without a "cart_icon" drawable
        // gets id 0 and falls back to a system icon.
        int cartIcon = context.getResources().getIdentifier("cart_icon", "drawable", context.getPackageName());
        icon.setImageResource(cartIcon != 0 ? cartIcon : android.R.drawable.ic_menu_agenda);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        badge = new TextView(context);
        badge.setTextSize(10);
        addView(badge, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        refresh();
    }

    /** Shows the number of items in the cart (hidden when empty). */
    public void refresh() {
        // Before the application instance exists the count is 0, which hides the badge.
        int count = BelritoApplication.instance != null ? BelritoApplication.instance.getCartCount() : 0;
        badge.setText(String.valueOf(count));
        badge.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartChangedEvent event) {
        refresh();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check stops a second attach from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }
}
