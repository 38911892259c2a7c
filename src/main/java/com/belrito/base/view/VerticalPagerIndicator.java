package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;

import com.viewpagerindicator.CirclePageIndicator;

/**
 * Dots of the product photo pager, laid out vertically beside the photos (setOrientation(LinearLayout.VERTICAL)).
 */
public class VerticalPagerIndicator extends CirclePageIndicator {

    public VerticalPagerIndicator(Context context) {
        super(context);
    }

    /**
     * Both constructors forward unchanged, so orientation and styling come from XML attributes or
     * setter calls.
     */
    public VerticalPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
