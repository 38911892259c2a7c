package com.belrito.base.view;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import java.util.HashMap;
import java.util.Map;

/**
 * Typefaces of the app's text views. A font is named by a string resource (font_type_&lt;n&gt;_&lt;style&gt; or
 * base_font_&lt;style&gt;, see AppUtils.getFontIdentifier) whose value is "&lt;font resource&gt;" or
 * "&lt;font resource&gt;|bold"; typefaces are loaded once and kept.
 */
public final class FontCache {
    /**
     * Keyed by the resource's string value, so resources with the same value share one typeface.
     * Every access is synchronized on the map.
     */
    private static final Map<String, Typeface> TYPEFACES = new HashMap<>();

    private FontCache() {
    }

    /** The typeface the string resource names, or null when the id is not a font string. */
    public static Typeface get(Context context, int fontStringRes) {
        // 0 is what getIdentifier returns for a missing resource; 0 and -1 both mean no font.
        if (context == null || fontStringRes == 0 || fontStringRes == -1) {
            return null;
        }
        String spec;
        try {
            // An unknown id makes getString throw, which is read as no font.
            spec = context.getString(fontStringRes);
        } catch (RuntimeException e) {
            return null;
        }
        synchronized (TYPEFACES) {
            Typeface cached = TYPEFACES.get(spec);
            if (cached != null) {
                return cached;
            }
            String name = spec;
            int style = Typeface.NORMAL;
            int bar = spec.indexOf('|');
            if (bar >= 0) {
                name = spec.substring(0, bar);
                // Any suffix other than "bold" gives the normal style, but the name is still cut
                // at the bar.
                if ("bold".equals(spec.substring(bar + 1))) {
                    style = Typeface.BOLD;
                }
            }
            Typeface base = null;
            int fontId = context.getResources().getIdentifier(name, "font", context.getPackageName());
            if (fontId != 0) {
                try {
                    base = ResourcesCompat.getFont(context, fontId);
                } catch (RuntimeException e) {
                    base = null;
                }
            }
            // A missing or unloadable font becomes the default typeface in the requested style.
            // That result is cached too, so later calls do not retry the load.
            Typeface typeface = Typeface.create(base != null ? base : Typeface.DEFAULT, style);
            TYPEFACES.put(spec, typeface);
            return typeface;
        }
    }

    /** The string resource of the base font of a style (DEFAULT, LIGHT, MEDIUM). */
    public static int baseFont(Context context, String style) {
        // Style "LIGHT" looks up "base_font_LIGHT" exactly as written. A missing resource gives 0,
        // which get treats as no font.
        return context.getResources().getIdentifier("base_font_" + style, "string", context.getPackageName());
    }

    /** Sets the font the string resource names on a text view (nothing when it names none). */
    public static void apply(TextView view, Context context, int fontStringRes) {
        // With a null context, the view's own context is used.
        Typeface typeface = get(context != null ? context : view.getContext(), fontStringRes);
        if (typeface != null) {
            view.setTypeface(typeface);
        }
    }
}
