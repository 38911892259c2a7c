package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The app's loading indicator (an indeterminate spinner shown while a list loads its next page).
 */
public class EvdavoProgressBar extends ProgressBar {

    public EvdavoProgressBar(Context context) {
        super(context);
        // Set after super so it overrides any indeterminate attribute from XML. Every constructor
        // does the same.
        setIndeterminate(true);
    }

    public EvdavoProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public EvdavoProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(true);
    }
}
