package com.belrito.base.activity;

import android.os.Bundle;

import com.belrito.base.R;
import com.belrito.base.view.BelritoTextView;

/**
 * The tab-bar screen's chooser (request 900): currency and store only; answers like
 * {@link CommonChooseLanguageAndCurrencyActivity}.
 */
public class CommonChooseCurrencyActivity extends CommonChooseLanguageAndCurrencyActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base class sets the language title, and this call replaces it.
        super.onCreate(savedInstanceState);
        ((BelritoTextView) findViewById(R.id.chooseTitleTv)).setText(getString(R.string.choose_currency_title));
    }

    @Override
    public boolean showsLanguages() {
        // Languages stay hidden whatever the feature flags say.
        return false;
    }
}
