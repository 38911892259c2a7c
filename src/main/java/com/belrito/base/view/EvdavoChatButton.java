package com.belrito.base.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * The chat button's icon.
 */
public final class EvdavoChatButton {
    private EvdavoChatButton() {
    }

    /** Sets the chat icon of the app (drawable "chat_icon" when the app has one, else the system chat icon). */
    public static void setImageDrawableByType(Context context, ImageView imageView) {
        // A null context or view leaves everything as it is.
        if (context == null || imageView == null) {
            return;
        }
        // getIdentifier returns 0 when the app package has no "chat_icon" drawable.
        int icon = context.getResources().getIdentifier("chat_icon", "drawable", context.getPackageName());
        imageView.setImageResource(icon != 0 ? icon : android.R.drawable.sym_action_chat);
    }
}
