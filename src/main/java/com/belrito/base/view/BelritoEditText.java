package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Text input of the app (discount code, gift card code, forms) in the app's font.
 */
public class BelritoEditText extends AppCompatEditText {

    public BelritoEditText(Context context) {
        super(context);
        init(context);
    }

    public BelritoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BelritoEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The base font is not applied in the layout editor preview, only in the running app.
        if (!isInEditMode()) {
            FontCache.apply(this, context, FontCache.baseFont(context, "DEFAULT"));
        }
    }

    /** Sets the font named by a font string resource (AppUtils.getFontResId). */
    public void setFont(Context context, int fontStringRes) {
        // This replaces the base font applied at construction, for the input text and its hint
        // alike.
        FontCache.apply(this, context, fontStringRes);
    }
}
