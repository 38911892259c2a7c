/*
 * Checks which font string resource AppUtils.getFontResId returns for a weight under different
 * theme types. It also checks that BelritoTextView.setFont applies the Typeface that FontCache
 * builds for that resource.
 */
package com.belrito.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Typeface;

import app.evdavo.util.AppUtils;

import com.belrito.BelritoApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The font strings AppUtils.getFontResId picks and the typeface the text views get from them. */
@RunWith(RobolectricTestRunner.class)
public class BelritoTextViewTest {

    @Test
    public void themeTypeAndBaseFontsNameTheAppFont() {
        Context context = RuntimeEnvironment.getApplication();
        // With themeType TYPE3, MEDIUM maps to a font name and a style joined by a bar. With
        // themeType null, DEFAULT maps to the base_font_ entry for that weight.
        BelritoApplication.instance.themeType = "TYPE3";
        int medium = AppUtils.getFontResId(context, "MEDIUM");
        assertEquals("belrito_regular|bold", context.getString(medium));
        BelritoApplication.instance.themeType = null;
        int base = AppUtils.getFontResId(context, "DEFAULT");
        assertEquals("base_font_DEFAULT", context.getResources().getResourceEntryName(base));
        assertNotNull(FontCache.get(context, base));
    }

    @Test
    public void setFontAppliesTheNamedTypeface() {
        Context context = RuntimeEnvironment.getApplication();
        BelritoTextView view = new BelritoTextView(context);
        Typeface regular = view.getTypeface();
        assertNotNull(regular);
        int medium = AppUtils.getFontResId(context, "MEDIUM");
        view.setFont(context, medium);
        // assertSame shows FontCache returns one Typeface object for a given resource id, and the
        // view uses that object as it is.
        assertSame(FontCache.get(context, medium), view.getTypeface());
        // Masking with Typeface.BOLD lets the check pass whether or not italic is also set.
        assertEquals(Typeface.BOLD, view.getTypeface().getStyle() & Typeface.BOLD);
        assertNotEquals(regular, view.getTypeface());
        view.setSpacing(0.075f);
        assertEquals(0.075f, view.getLetterSpacing(), 0.0001f);
    }
}
