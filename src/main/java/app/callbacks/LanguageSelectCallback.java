/*
 * Stores the language picked in a value chooser into the activity's selectedLanguage; nothing else
 * is refreshed here.
 */
package app.callbacks;

import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;

import app.data.model.ValueCallback;

public final class LanguageSelectCallback implements ValueCallback {

	public final CommonChooseLanguageAndCurrencyActivity activity;

	public LanguageSelectCallback(CommonChooseLanguageAndCurrencyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onValueSelected(String value) {
		activity.selectedLanguage = value;
	}
}
