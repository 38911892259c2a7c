/*
 * Implements the rating dialog's handler interface and keeps a final reference to the dialog it
 * serves.
 */
package app.listeners;

import com.belrito.base.view.RatingDialog;

public class RatingDialogHandler implements RatingDialog.Listeners.DialogHandler {

    public final RatingDialog dialog;

    public RatingDialogHandler(RatingDialog dialog) {
        this.dialog = dialog;
    }
}
