package app.kit.base;

import com.belrito.theme2.R;

/**
 * The id resources this package uses.
 */
public final class BaseViewIds {
    /**
     * Same value as R.id.container of the theme module; that module must declare it.
     */
    public static final int container = R.id.container;
}
