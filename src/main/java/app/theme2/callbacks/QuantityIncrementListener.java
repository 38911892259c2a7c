/*
 * Plus button for the quantity: parses the amount text, adds one and writes the result back, with
 * no upper limit applied here.
 */
package app.theme2.callbacks;

import android.view.View;

import com.belrito.theme2.activity.Theme2ProductDetailActivity;

public final class QuantityIncrementListener implements View.OnClickListener {
    public QuantityIncrementListener(Theme2ProductDetailActivity theme2ProductDetailActivity) {
        this.activity = theme2ProductDetailActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // "1" becomes "2"; text that isn't an integer makes parseInt throw NumberFormatException
        // before anything is written.
        int quantity = Integer.parseInt(this.activity.amountTv.getText().toString()) + 1;
        this.activity.amountTv.setText(String.valueOf(quantity));
    }

    public final Theme2ProductDetailActivity activity;
}
