package app.shop.theme2;

import com.belrito.theme2.R;

/**
 * The drawable resources this package uses.
 */
public final class Drawables {
    /**
     * Each constant equals the R.drawable entry of the same name.
     */
    public static final int down_arrow = R.drawable.down_arrow;
    public static final int up_arrow = R.drawable.up_arrow;
}
