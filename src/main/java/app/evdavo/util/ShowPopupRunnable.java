package app.evdavo.util;

import android.app.Activity;
import android.content.Context;

import com.belrito.BelritoApplication;

import app.commerce.base.model.Popup;

/**
 * Shows one pending pop-up of the start-up config (title and message, one button). A DISCOUNT
 * pop-up's button keeps its code for the basket. Nothing is shown once the screen is gone.
 */
public class ShowPopupRunnable implements Runnable {
    public final Context context;
    public final Popup popup;

    public ShowPopupRunnable(Context context, Popup popup) {
        this.context = context;
        this.popup = popup;
    }

    @Override
    public void run() {
        // Only an Activity can be checked; with any other context the dialog is shown regardless.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // The code is read once, before the dialog. Only a DISCOUNT pop-up's target id is kept as
        // a code.
        final String discountCode = "DISCOUNT".equals(popup.getActionType()) ? popup.getTargetId() : null;
        new AlertDialogBuilder(context).showMessage(popup.getTitle(), popup.getMessage(), null, new Runnable() {
            @Override
            public void run() {
                // For other kinds the button runs nothing beyond what the dialog itself does.
                if (discountCode != null) {
                    BelritoApplication.instance.setDiscountCode(discountCode);
                }
            }
        }, true);
    }
}
