package app.evdavo.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belrito.base.R;
import com.belrito.base.util.BelritoAlertDialogBuilder;

/**
 * Shows the app's alerts (messages, errors, confirmations, retry, "added to basket", "basket is
 * empty") in the app's dialog, {@link BelritoAlertDialogBuilder}, styled with the theme's colours.
 * {@link #dialog} is the last dialog shown (or prepared by the caller).
 */
public class AlertDialogBuilder {
    public final Context context;
    public BelritoAlertDialogBuilder dialog;

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    /** Shows the dialog the caller prepared in {@link #dialog}; without one there is nothing to show. */
    public void show() {
        // Re-shows the last dialog kept in the field; with none stored, the call does nothing.
        if (dialog != null) {
            dialog.show();
        }
    }

    /** A message with one button; the action (may be null) runs after the dialog closes. */
    public void show(String message, String button, Runnable action, boolean cancelable) {
        // show, showMessage and showAlert all pass icon 0 and no title, so the three dialogs look
        // the same.
        showIconMessage(0, null, message, button, action, cancelable);
    }

    public void showMessage(String message, String button, Runnable action, boolean cancelable) {
        showIconMessage(0, null, message, button, action, cancelable);
    }

    public void showMessage(String title, String message, String button, Runnable action, boolean cancelable) {
        showIconMessage(0, title, message, button, action, cancelable);
    }

    public void showAlert(String message, String button, Runnable action, boolean cancelable) {
        showIconMessage(0, null, message, button, action, cancelable);
    }

    /** A message under an icon and a title, with one button. */
    public void showIconMessage(int iconRes, String title, String message, String button, final Runnable action,
                                boolean cancelable) {
        // Replaces the stored dialog without dismissing the earlier one. A null button falls back
        // to the OK text.
        dialog = new BelritoAlertDialogBuilder(context, title, message,
                button == null ? context.getString(R.string.button_title_ok) : button, null, iconRes, -1);
        // Set before show(), so a non-cancelable dialog cannot be closed with back or an outside
        // tap.
        dialog.dialog.setCancelable(cancelable);
        dialog.show();
        applyDialogStyle(dialog, context);
        styleApplyButton(context, dialog.getPositiveButton());
        // This listener replaces any click handler already on the button, so it must dismiss the
        // dialog itself.
        dialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the action runs, so the action can show a new
                // dialog here without it being closed at once.
                dialog.dismiss();
                if (action != null) {
                    action.run();
                }
            }
        });
    }

    /**
     * A question with a confirm and a cancel button. The confirm listener is a Runnable or a
     * View.OnClickListener; it runs after the dialog closes. Cancel only closes it.
     */
    public void showConfirmation(String title, String message, final Object confirm, String okText, String cancelText) {
        // No setCancelable call here, so the dialog keeps the builder's default cancel behaviour.
        dialog = new BelritoAlertDialogBuilder(context, title, message, okText, cancelText, 0, -1);
        dialog.show();
        applyDialogStyle(dialog, context);
        styleApplyButton(context, dialog.getPositiveButton());
        styleCancelButton(context, dialog.getNegativeButton());
        dialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // A confirm of any other type, or null, only closes the dialog.
                if (confirm instanceof Runnable) {
                    ((Runnable) confirm).run();
                } else if (confirm instanceof View.OnClickListener) {
                    ((View.OnClickListener) confirm).onClick(view);
                }
            }
        });
        // Cancel takes no callback; it only dismisses the dialog.
        dialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /** "An error has occurred" with a retry button that runs the action. */
    public void showRetry(Runnable retry, boolean cancelable, String message) {
        // A null message falls back to the generic error text. The retry action runs after the
        // dialog closes.
        showIconMessage(R.drawable.warning_icon, null,
                message != null ? message : context.getString(R.string.ann_error_has_occured),
                context.getString(R.string.start_button_retry), retry, cancelable);
    }

    public void showAddedToCart() {
        // A null button and a null action give an OK button that only closes the dialog.
        showMessage(context.getString(R.string.basket_alert_message_added), null, null, true);
    }

    public void showEmptyBasketAlert() {
        showIconMessage(R.drawable.warning_icon, context.getString(R.string.alert_title_warning),
                context.getString(R.string.basket_alert_message_empty), null, null, true);
    }

    /** The dialog's window without the frame, so only the app's layout shows. */
    public static void applyDialogStyle(BelritoAlertDialogBuilder builder, Context context) {
        // getWindow() can return null; in that case the background is left as the builder set it.
        if (builder.dialog.getWindow() != null) {
            builder.dialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
        }
    }

    /** The confirming button: theme colour background, white text. */
    public static void styleApplyButton(Context context, TextView button) {
        // The colours come from resources, so changing them for the theme restyles every dialog's
        // buttons.
        button.setBackgroundColor(ContextCompat.getColor(context, R.color.primary_color));
        button.setTextColor(ContextCompat.getColor(context, R.color.base_white));
    }

    /** The cancelling button: plain, grey text. */
    public static void styleCancelButton(Context context, TextView button) {
        button.setBackgroundColor(ContextCompat.getColor(context, R.color.base_white));
        button.setTextColor(ContextCompat.getColor(context, R.color.color_69));
    }
}
