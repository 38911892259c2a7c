package com.android.tools.r8;

import android.content.res.Resources;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.bumptech.glide.RequestManager;

/**
 * The build tool's outline class: short instruction sequences of the app's own code that R8 moved
 * out of their call sites. Each body is worked out from its call sites and, where one exists, the
 * same sequence written out elsewhere in the code.
 * Parameters come in the order in which the outlined sequence first reads them.
 */
public final class GeneratedOutlineSupport {
    /** Sets the theme's font for a style on a text view (twin: ShowcaseBuilder's titleText.setFont(activity, AppUtils.getFontResId(...))). */
    public static void setFont(app.data.model.FontStyle style, android.content.Context context, com.belrito.base.view.BelritoTextView view,
                               android.content.Context fontContext) {
        // The font id is looked up through context but applied with fontContext; the two may
        // differ.
        view.setFont(fontContext, app.evdavo.util.AppUtils.getFontResId(context, style.toString()));
    }

    /** As {@link #setFont}, then the letter spacing (twin: ShowcaseBuilder's title font and setSpacing). */
    public static void setFontAndSpacing(app.data.model.FontStyle style, android.content.Context context, com.belrito.base.view.BelritoTextView view,
                                         android.content.Context fontContext, float spacing) {
        view.setFont(fontContext, app.evdavo.util.AppUtils.getFontResId(context, style.toString()));
        // Spacing is set after the font.
        view.setSpacing(spacing);
    }

    private GeneratedOutlineSupport() {
    }

    /** Sets a string resource as a view's text (twin: Theme2ItemListAdapter's sold-out badge). */
    public static void setTextResource(Resources resources, int stringResId, TextView view) {
        // The text comes from the given Resources, not from the view's own context.
        view.setText(resources.getString(stringResId));
    }

    /** Loads a drawable resource into an image view with Glide (twin: ShowcaseBuilder's grid placeholder). */
    public static void loadDrawable(int drawableResId, RequestManager requestManager, ImageView imageView) {
        // Boxing to Integer makes Glide load it as a resource id.
        requestManager.load(Integer.valueOf(drawableResId)).into(imageView);
    }

    /**
     * What is left of {@code total} after {@code count} gaps of {@code gap}, split in {@code parts}:
     * (1080 - 3 * 30) / 2 = 495 for a two-column grid with 30px gaps.
     */
    public static int partSize(int count, int gap, int total, int parts) {
        // Integer division drops any remainder: (1000 - 3 * 30) / 2 = 455. parts of zero throws
        // ArithmeticException.
        return (total - count * gap) / parts;
    }

    /** Opens an inline fragment on the value writer, then writes one field and the given closing character. */
    public static void writeInlineField(c.w.a.a7 valueQuery, String typeName, StringBuilder query, String field, char close) {
        // The inline fragment is started on valueQuery while the field and closing character go to
        // query.
        valueQuery.c(typeName);
        query.append(field).append(close);
    }

    /** Selects four mailing address fields. */
    public static void selectAddressFields(c.w.a.g5 address, String first, String second, String third, String fourth) {
        address.b(first);
        address.b(second);
        address.b(third);
        address.b(fourth);
    }

    /**
     * Starts a mailing address selection with formatted, then selects four fields (twin:
     * CustomerAddressCreateMutation, which writes d() and then "formattedArea").
     */
    public static void selectFormattedAddressFields(c.w.a.g5 address, String first, String second, String third, String fourth) {
        // d() is called first, so it precedes the four fields.
        address.d();
        address.b(first);
        address.b(second);
        address.b(third);
        address.b(fourth);
    }

    /** Appends two names, each followed by its separator (twin: OrderFields' money blocks). */
    public static void appendTwoNames(StringBuilder query, String first, char afterFirst, String second, char afterSecond) {
        // The order is fixed: first, its separator, second, then its separator.
        query.append(first).append(afterFirst).append(second).append(afterSecond);
    }

    /** Appends a name between two separators. */
    public static void appendBetween(StringBuilder query, char before, String name, char after) {
        query.append(before).append(name).append(after);
    }

    /**
     * transformedSrc(maxWidth:) from the app: the screen width in pixels (what AppUtils.getScreenWidth
     * gives for the application context). Twin of the argument writers in ProductsPaginationArgs.
     */
    public static void writeMaxWidth(BelritoApplication app, c.w.a.r4.a transform) {
        // The argument name is written first, then the bare integer value.
        transform.a("maxWidth");
        // This is the width in the current orientation, so rotation changes the requested size.
        transform.a_4.append(Integer.valueOf(app.getResources().getDisplayMetrics().widthPixels));
    }

    /** transformedSrc(maxHeight:) from the app: the screen height in pixels (AppUtils.getScreenHeight). */
    public static void writeMaxHeight(BelritoApplication app, c.w.a.r4.a transform) {
        transform.a("maxHeight");
        // This is the height in the current orientation, like the width above.
        transform.a_4.append(Integer.valueOf(app.getResources().getDisplayMetrics().heightPixels));
    }

    /**
     * Tells the loader's listener that a load step failed (ProductsByIdsTask). The outlined sequence also
     * reads the loader (twice); what it did with it cannot be recovered from its one call site, so only the
     * notice to the listener is kept.
     */
    public static void notifyLoadFailed(app.service.ShopifyDataLoader loader, app.util.LoadListener listener,
                                        app.service.ShopifyDataLoader sameLoader, Exception error, int code) {
        // Only the listener is told; the error and code are passed on unchanged.
        listener.onLoadFailed(error, code);
    }
}
