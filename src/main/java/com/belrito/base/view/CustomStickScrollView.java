package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * Scrolling content of the product detail's bottom sheet (a nested scroll view, so the sheet's
 * behaviour sees its scrolls).
 */
public class CustomStickScrollView extends NestedScrollView {

    public CustomStickScrollView(Context context) {
        super(context);
    }

    public CustomStickScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * All three constructors forward unchanged, so the view can be inflated from XML with or
     * without a style attribute.
     */
    public CustomStickScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
