/*
 * Gathers the anim resource ids this package uses as constants, each equal to the R field of the
 * same name.
 */
package app;

import com.belrito.theme2.R;

/**
 * The anim resources this package uses.
 */
public final class AnimIds {
    public static final int fade_in = R.anim.fade_in;
    public static final int slide_in_left = R.anim.slide_in_left;
    public static final int slide_out_down = R.anim.slide_out_down;
    public static final int slide_out_right = R.anim.slide_out_right;
}
