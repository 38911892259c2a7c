/*
 * Starts the activity class that AppUtils.getActivityClass resolves for the "basket" key whenever
 * the attached view is clicked, building and launching the intent with the context passed at
 * construction.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.evdavo.util.AppUtils;

import com.belrito.base.view.EvdavoCartButton;

public class BasketClickListener implements View.OnClickListener {
    public final Context context;

    public BasketClickListener(EvdavoCartButton cartButton, Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        Class<?> cls = AppUtils.getActivityClass("basket", false);
        Intent intent = new Intent(this.context, cls);
        this.context.startActivity(intent);
    }
}
