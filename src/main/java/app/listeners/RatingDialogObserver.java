/*
 * Implements the rating dialog's observer interface and keeps a final reference to the dialog it
 * observes.
 */
package app.listeners;

import com.belrito.base.view.RatingDialog;

public class RatingDialogObserver implements RatingDialog.Listeners.DialogObserver {

    public final RatingDialog dialog;

    public RatingDialogObserver(RatingDialog dialog) {
        this.dialog = dialog;
    }
}
