package app.shop.base;

import com.belrito.theme2.R;

/**
 * The id resources this package uses.
 */
public final class BaseViewIds {
    /**
     * Same value as R.id.item_img, so it changes whenever the layout id does.
     */
    public static final int item_img = R.id.item_img;
}
