/*
 * Minus button for the quantity: parses the amount text as an int and writes back one less,
 * lowering it only while it is above 1.
 */
package app.theme2.callbacks;

import android.view.View;

import com.belrito.theme2.activity.Theme2ProductDetailActivity;

public final class QuantityDecrementListener implements View.OnClickListener {
    public QuantityDecrementListener(Theme2ProductDetailActivity theme2ProductDetailActivity) {
        this.activity = theme2ProductDetailActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int current = Integer.parseInt(this.activity.amountTv.getText().toString());
        // Example: "3" becomes "2" while "1" stays "1"; text that isn't an integer makes parseInt
        // throw NumberFormatException.
        int quantity = current > 1 ? current - 1 : current;
        this.activity.amountTv.setText(String.valueOf(quantity));
    }

    public final Theme2ProductDetailActivity activity;
}
