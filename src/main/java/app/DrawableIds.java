package app;

import com.belrito.theme2.R;

/**
 * The drawable resources this package uses.
 */
public final class DrawableIds {
    /**
     * The values come from com.belrito.theme2.R. Literal R constants are inlined, so recompile
     * when the ids change.
     */
    public static final int selected = R.drawable.selected;
    public static final int warning_icon = R.drawable.warning_icon;
}
