package app.commerce.base;

import com.belrito.theme2.R;

/**
 * The style resources this package uses.
 */
public final class StyleIds {
    /**
     * Resource ids from the theme module's R; these constants only re-export them.
     */
    public static final int DialogAnimation = R.style.DialogAnimation;
    public static final int DialogTheme = R.style.DialogTheme;
}
