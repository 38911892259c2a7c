/*
 * Opens the combined language and currency chooser from a settings menu row and starts it for a
 * result.
 */
package app.ui.image;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;
import com.belrito.base.adapter.CommonGroupMenuAdapter;

public final class ChooseLanguageClickListener implements View.OnClickListener {
    public final CommonGroupMenuAdapter adapter;

    public ChooseLanguageClickListener(CommonGroupMenuAdapter commonGroupMenuAdapter) {
        this.adapter = commonGroupMenuAdapter;
    }

    @Override
    public final void onClick(View view) {
        // static read of the holder's field; the value is not used
        int viewType = CommonGroupMenuAdapter.SettingsHolder.viewType;
        Intent intent = new Intent(adapter.activity, CommonChooseLanguageAndCurrencyActivity.class);
        // Request code 900 comes back to the activity's onActivityResult for this launch, so any
        // handler there must check for that same code.
        adapter.activity.startActivityForResult(intent, 900);
    }
}
