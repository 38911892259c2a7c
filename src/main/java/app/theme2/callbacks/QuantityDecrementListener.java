package app.theme2.callbacks;

import android.view.View;

import com.belrito.theme2.activity.Theme2ProductDetailActivity;

/**
 * Lowers the quantity by one and never below 1.
 */
public final class QuantityDecrementListener implements View.OnClickListener {
    public QuantityDecrementListener(Theme2ProductDetailActivity theme2ProductDetailActivity) {
        this.activity = theme2ProductDetailActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // A non-numeric value throws NumberFormatException.
        int parseInt = Integer.parseInt(this.activity.amountTv.getText().toString());
        // A quantity of 1 stays at 1.
        int i = parseInt > 1 ? parseInt - 1 : parseInt;
        this.activity.amountTv.setText(String.valueOf(i));
    }

    public final Theme2ProductDetailActivity activity;
}
