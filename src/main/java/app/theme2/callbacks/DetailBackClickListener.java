/*
 * Click listener for the product detail screen that treats any click on its view as a back press
 * by calling the detail activity's onBackPressed.
 */
package app.theme2.callbacks;

import android.view.View;

import com.belrito.theme2.activity.Theme2ProductDetailActivity;

public final class DetailBackClickListener implements View.OnClickListener {
    public DetailBackClickListener(Theme2ProductDetailActivity theme2ProductDetailActivity) {
        this.activity = theme2ProductDetailActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }

    public final Theme2ProductDetailActivity activity;
}
