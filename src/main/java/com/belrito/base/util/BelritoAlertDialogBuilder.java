package com.belrito.base.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.belrito.base.R;
import com.belrito.base.view.BelritoButton;
import com.belrito.base.view.BelritoTextView;

/**
 * The app's alert dialog: an optional icon, a title, a message and a positive and a negative
 * button (hidden until the caller gives them a text or makes them visible). {@link #dialog} is the
 * shown dialog.
 */
public class BelritoAlertDialogBuilder {
    public final Context context;
    public final AlertDialog dialog;
    public final View view;
    public final BelritoTextView titleView;
    public final BelritoTextView messageView;
    public final LinearLayout buttonLayout;
    public final BelritoButton positiveButton;
    public final BelritoButton negativeButton;

    /**
     * @param positiveText text of the positive button, or null to leave it hidden
     * @param negativeText text of the negative button, or null to leave it hidden
     * @param iconRes      icon above the title, or 0/-1 for none
     * @param accentColor  colour of the title, or -1 for the theme's
     */
    public BelritoAlertDialogBuilder(Context context, String title, String message, String positiveText,
                                     String negativeText, int iconRes, int accentColor) {
        this.context = context;
        // The view is inflated without a parent because the dialog takes it through setView.
        view = LayoutInflater.from(context).inflate(R.layout.dialog_belrito_alert, null, false);
        titleView = (BelritoTextView) view.findViewById(R.id.alertTitleTv);
        messageView = (BelritoTextView) view.findViewById(R.id.alertMessageTv);
        buttonLayout = (LinearLayout) view.findViewById(R.id.alertButtonLy);
        positiveButton = (BelritoButton) view.findViewById(R.id.alertPositiveBtn);
        negativeButton = (BelritoButton) view.findViewById(R.id.alertNegativeBtn);
        ImageView icon = (ImageView) view.findViewById(R.id.alertIconIv);
        // Only a positive id shows the icon. Both 0 and -1 leave it as the layout sets it.
        if (iconRes > 0) {
            icon.setImageResource(iconRes);
            icon.setVisibility(View.VISIBLE);
        }
        setText(titleView, title);
        setText(messageView, message);
        // -1 means the theme's colour, so opaque white (0xFFFFFFFF, which is also -1) cannot be
        // set as the title colour.
        if (accentColor != -1) {
            titleView.setTextColor(accentColor);
        }
        // A button is hidden only for null text. An empty string shows an empty button, unlike the
        // title and message, which also hide on empty.
        positiveButton.setVisibility(positiveText == null ? View.GONE : View.VISIBLE);
        positiveButton.setText(positiveText);
        negativeButton.setVisibility(negativeText == null ? View.GONE : View.VISIBLE);
        negativeButton.setText(negativeText);
        // The dialog is created but not shown. Callers can set button listeners through the
        // getters before calling show().
        dialog = new AlertDialog.Builder(context).setView(view).create();
    }

    private static void setText(BelritoTextView textView, String text) {
        // Null or empty text makes the view GONE, so it takes no space in the layout.
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        textView.setText(text);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public BelritoButton getPositiveButton() {
        return positiveButton;
    }

    public BelritoButton getNegativeButton() {
        return negativeButton;
    }
}
