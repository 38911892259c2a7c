/*
 * Builds its whole layout in code: a vertical column holding a title, a star bar and two buttons,
 * with 16 dp of padding. The star bar is the only input, and it is read only when the rate button
 * is tapped. Nothing appears until the caller calls show().
 */
package com.belrito.base.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

/**
 * Asks the customer to rate the app: five stars, then "Rate" opens the app's store page (4 stars or
 * more) or just closes, "Later" closes.
 */
public class RatingDialog extends AppCompatDialog {
    /** Listener roles of the dialog (the handler acts on the choice, the observer watches it). */
    public static final class Listeners {
        private Listeners() {
        }

        public interface DialogHandler {
        }

        public interface DialogObserver {
        }
    }

    public final RatingBar ratingBar;
    public Listeners.DialogHandler handler;
    public Listeners.DialogObserver observer;

    public RatingDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setText(com.belrito.theme2.R.string.rating_dialog_title);
        root.addView(title);
        ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        // A step of 1 keeps the rating at whole stars, so the check below sees 0 to 5, where 0
        // means no star was picked.
        ratingBar.setStepSize(1f);
        root.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        Button rate = new Button(context);
        rate.setText(com.belrito.theme2.R.string.rating_dialog_rate);
        rate.setOnClickListener(v -> {
            // A rating of 3 still closes the dialog but opens nothing.
            if (ratingBar.getRating() >= 4) {
                Intent store = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + context.getPackageName()));
                // The dialog's context need not be an activity, and starting an activity from a
                // context that is not an activity requires a new task.
                store.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // When no app handles the store link, startActivity throws
                // ActivityNotFoundException, which is a RuntimeException and is caught here.
                try {
                    context.startActivity(store);
                } catch (RuntimeException e) {
                    // no store on the device
                }
            }
            // Runs after the launch attempt, so the dialog closes whether or not the store opened.
            dismiss();
        });
        root.addView(rate);
        Button later = new Button(context);
        later.setText(com.belrito.theme2.R.string.rating_dialog_later);
        later.setOnClickListener(v -> dismiss());
        root.addView(later);
        setContentView(root);
    }
}
