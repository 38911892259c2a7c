package app.core.base.model;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;

import com.belrito.base.view.BelritoTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import app.data.model.ProductImage;
import app.evdavo.util.AppUtils;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The two social buttons under the drawer menu (Realm, one record): each has an icon, a title and the
 * link a tap opens; the drawer shows a button only when its icon is set.
 */
public class SocialStyle extends RealmObject {
    /**
     * Fixed primary key "social", so only one social record can exist.
     */
    @PrimaryKey
    public String id = "social";
    public String primaryTitle;
    public ProductImage primaryIcon;
    public String secondaryTitle;
    public ProductImage secondaryIcon;
    public String primaryLink;
    public String secondaryLink;

    public ProductImage getPrimaryIcon() {
        return primaryIcon;
    }

    public ProductImage getSecondaryIcon() {
        return secondaryIcon;
    }

    /** Writes the two titles, in the menu's colour when it has one; a tap opens the button's link. */
    public void applyTheme(Activity activity, BelritoTextView primary, BelritoTextView secondary, String colorHex) {
        // Null titles are written as empty text, which clears any title shown before.
        primary.setText(primaryTitle == null ? "" : primaryTitle);
        secondary.setText(secondaryTitle == null ? "" : secondaryTitle);
        // The link field is read when the button is tapped, not when the listener is set; a null
        // link goes to openInBrowser as it is.
        primary.setOnClickListener(v -> AppUtils.openInBrowser(activity, primaryLink));
        secondary.setOnClickListener(v -> AppUtils.openInBrowser(activity, secondaryLink));
        if (!TextUtils.isEmpty(colorHex)) {
            // parseColor throws IllegalArgumentException on text it cannot read, such as a colour
            // without its '#'.
            int color = Color.parseColor(colorHex);
            primary.setTextColor(color);
            secondary.setTextColor(color);
        }
    }

    /**
     * Loads the icon's image and puts it left of the text, {@code sizeDp} square (24 when null), tinted
     * with {@code tint} when given. A missing icon leaves the view as it is.
     */
    public void loadIcon(Activity activity, BelritoTextView view, ProductImage icon, Integer sizeDp,
            Integer paddingDp, Integer tint) {
        if (icon == null || TextUtils.isEmpty(icon.getUrl())) {
            return;
        }
        // Size in pixels: the 24dp default is 72px at density 3.
        final int size = dp(activity, sizeDp == null ? 24 : sizeDp);
        // Space between icon and text, 8dp unless given.
        view.setCompoundDrawablePadding(dp(activity, paddingDp == null ? 8 : paddingDp));
        // The target's size makes Glide decode the bitmap at size by size pixels.
        Glide.with(activity).load(icon.getUrl()).asBitmap().into(new SimpleTarget<Bitmap>(size, size) {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                Drawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
                // Bounds are needed because setCompoundDrawables, unlike
                // setCompoundDrawablesWithIntrinsicBounds, draws with the bounds as they are.
                drawable.setBounds(0, 0, size, size);
                if (tint != null) {
                    // tint is a colour int, not a colour resource id.
                    drawable.setTint(tint);
                }
                // Sets all four compound drawables at once, so any top, right or bottom drawable
                // is cleared.
                view.setCompoundDrawables(drawable, null, null, null);
            }
        });
    }

    /**
     * The cast truncates: 25dp at density 1.5 gives 37px, not 38.
     */
    private static int dp(Activity activity, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                activity.getResources().getDisplayMetrics());
    }
}
