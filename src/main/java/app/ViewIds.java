package app;

import com.belrito.theme2.R;

/**
 * The id resources this package uses.
 */
public final class ViewIds {
    /**
     * The value comes from com.belrito.theme2.R. Recompile when R's ids change.
     */
    public static final int discount_code_et = R.id.discount_code_et;
}
