package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button of the app's dialogs and forms in the app's font.
 */
public class BelritoButton extends AppCompatButton {

    public BelritoButton(Context context) {
        super(context);
        init(context);
    }

    public BelritoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BelritoButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The layout editor preview keeps the default font. Only a running app applies the base
        // font.
        if (!isInEditMode()) {
            FontCache.apply(this, context, FontCache.baseFont(context, "DEFAULT"));
        }
    }

    /** Sets the font named by a font string resource (AppUtils.getFontResId). */
    public void setFont(Context context, int fontStringRes) {
        // This replaces the base font applied at construction. The argument names the font through
        // a string resource.
        FontCache.apply(this, context, fontStringRes);
    }
}
