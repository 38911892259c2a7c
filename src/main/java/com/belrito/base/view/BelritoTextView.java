package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view of the app: shows its text in the app's font (the base font until a screen sets another).
 */
public class BelritoTextView extends AppCompatTextView {

    public BelritoTextView(Context context) {
        super(context);
        init(context);
    }

    public BelritoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BelritoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The layout editor preview shows the default font. The base font is applied only in the
        // running app.
        if (!isInEditMode()) {
            FontCache.apply(this, context, FontCache.baseFont(context, "DEFAULT"));
        }
    }

    /** Sets the font named by a font string resource (AppUtils.getFontResId). */
    public void setFont(Context context, int fontStringRes) {
        // This replaces the base font applied at construction, for example when a screen's
        // settings pick another font.
        FontCache.apply(this, context, fontStringRes);
    }

    /** Letter spacing in ems. */
    public void setSpacing(float spacing) {
        // Spacing is in ems, so 0.1 adds a tenth of the text size between letters.
        setLetterSpacing(spacing);
    }
}
