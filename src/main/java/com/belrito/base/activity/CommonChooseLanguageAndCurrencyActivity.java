/*
 * Lets the user pick language, currency and store, then reports what changed to the caller.
 * onCreate records the current language, currency and store as both initial and selected values.
 * bindOptions rebuilds the language and currency rows after each tap, and it sets up the store
 * list only once, loading the backend's stores at that point. save compares each selected value
 * against its initial one, writes and reports each difference, and sets the result. Subclasses
 * change what is shown by overriding showsLanguages.
 */
package com.belrito.base.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.adapter.CommonMultiStoreListAdapter;
import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.LanguageSelectCallback;
import app.callbacks.StoreListUpdateRunnable;
import app.core.base.model.LanguageOption;
import app.data.model.FeatureFlags;
import app.evdavo.util.AppUtils;
import app.evdavo.util.ProductRepository;
import app.service.MenuLoader;
import io.swagger.client.ApiException;
import io.swagger.client.api.StoreEndpointsApi;
import io.swagger.client.model.CurrencyDto;
import io.swagger.client.model.MultiStoreDto;

/**
 * The chooser of language, currency and store, opened for result (request 900) from the drawer's
 * fast-action bar. Saving stores the choice and answers with what changed: "languageCode",
 * "multiStoreSelectedStore" (store id), and "currencyCode" (store currencies) or
 * "evdavoMCSelectedCurrencyCode" (app-level multi-currency). A language or store change makes the
 * main screen restart the app through the launcher.
 */
public class CommonChooseLanguageAndCurrencyActivity extends BelritoBaseActivity {
    public String selectedLanguage;
    public String selectedCurrency;
    public MultiStoreDto selectedStore;
    /**
     * Values captured in onCreate; save writes and reports only the selected values that differ
     * from these.
     */
    public String initialLanguage;
    public String initialCurrency;
    public MultiStoreDto initialStore;
    public LinearLayout languageContainer;
    public LinearLayout currencyContainer;
    public RecyclerView storeRecyclerView;

    /** Handed the store list when it is reloaded; {@code StoreListUpdateRunnable} reads its activity. */
    public static class StoreListListener {
        public final CommonChooseLanguageAndCurrencyActivity activity;

        public StoreListListener(CommonChooseLanguageAndCurrencyActivity activity) {
            this.activity = activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_language_currency);
        ((BelritoTextView) findViewById(R.id.chooseTitleTv)).setText(getString(R.string.choose_language_title));
        languageContainer = (LinearLayout) findViewById(R.id.languageContainer);
        currencyContainer = (LinearLayout) findViewById(R.id.currencyContainer);
        storeRecyclerView = (RecyclerView) findViewById(R.id.storeRecyclerView);
        findViewById(R.id.chooseBackBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.chooseSaveBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });

        // With no saved language, the device locale's language is both initial and selected, so
        // choosing it again counts as no change.
        initialLanguage = BelritoApplication.instance.preferences.getString("languageCode", AppUtils.getDeviceLocale().getLanguage());
        selectedLanguage = initialLanguage;
        initialCurrency = BelritoApplication.instance.getCurrencyCode();
        selectedCurrency = initialCurrency;
        String storeId = BelritoApplication.instance.preferences.getString("multiStoreSelectedStore", null);
        for (MultiStoreDto store : getStores()) {
            // A saved store id wins; with none saved, a store flagged default is taken. The loop
            // does not stop at a match, so the last matching store wins: with no saved id and
            // stores A and B both flagged default, initialStore is B.
            if (store.id.equals(storeId) || (storeId == null && Boolean.TRUE.equals(store.isDefault))) {
                initialStore = store;
            }
        }
        // If no store matched, both stay null until the user picks one in the adapter.
        selectedStore = initialStore;
        bindOptions();
    }

    public boolean showsLanguages() {
        return FeatureFlags.isLanguageEnabled() || FeatureFlags.isLanguageCurrencyEnabled();
    }

    public List<MultiStoreDto> getStores() {
        if (FeatureFlags.config == null || !FeatureFlags.isFeatureEnabled("MULTI_STORE")
                || FeatureFlags.config.getStores() == null) {
            // An empty list, never null, when the config is missing, MULTI_STORE is off or the
            // config has no stores, so callers can use size() directly.
            return new ArrayList<>();
        }
        return FeatureFlags.config.getStores();
    }

    public List<String> getCurrencies() {
        List<String> codes = new ArrayList<>();
        if (BelritoApplication.instance.availableCurrencies != null) {
            for (Object code : BelritoApplication.instance.availableCurrencies) {
                codes.add(String.valueOf(code));
            }
        }
        // The config's currencies are used only when the app has none: if the app holds EUR and
        // USD, the config's list is ignored.
        if (codes.isEmpty() && FeatureFlags.config != null && FeatureFlags.config.getCurrencies() != null) {
            for (CurrencyDto currency : FeatureFlags.config.getCurrencies()) {
                codes.add(currency.code);
            }
        }
        return codes;
    }

    /** Fills the three lists; a list with nothing to choose is hidden. */
    public void bindOptions() {
        // Rows are rebuilt from scratch on each call, so the check marks follow selectedLanguage
        // and selectedCurrency after every tap.
        languageContainer.removeAllViews();
        currencyContainer.removeAllViews();
        boolean languages = showsLanguages();
        findViewById(R.id.languageTitleTv).setVisibility(languages ? View.VISIBLE : View.GONE);
        if (languages) {
            for (final LanguageOption option : FeatureFlags.getLanguageOptions()) {
                addOption(languageContainer, option.getName(), option.getCode().equals(selectedLanguage),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The chosen code goes to LanguageSelectCallback; the rebuild
                                // after it redraws the marks.
                                new LanguageSelectCallback(CommonChooseLanguageAndCurrencyActivity.this)
                                        .onValueSelected(option.getCode());
                                bindOptions();
                            }
                        });
            }
        }
        List<String> currencies = getCurrencies();
        // One currency or none offers no choice, so the title and rows stay hidden; the store list
        // below follows the same rule.
        findViewById(R.id.currencyTitleTv).setVisibility(currencies.size() > 1 ? View.VISIBLE : View.GONE);
        if (currencies.size() > 1) {
            for (final String code : currencies) {
                addOption(currencyContainer, code, code.equals(selectedCurrency), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Held only in selectedCurrency; nothing is written until save.
                        selectedCurrency = code;
                        bindOptions();
                    }
                });
            }
        }
        List<MultiStoreDto> stores = getStores();
        findViewById(R.id.storeTitleTv).setVisibility(stores.size() > 1 ? View.VISIBLE : View.GONE);
        storeRecyclerView.setVisibility(stores.size() > 1 ? View.VISIBLE : View.GONE);
        // The store adapter is created once. Later calls after language or currency taps leave the
        // store list and its selection as they are, and loadStores runs only on the first call.
        if (stores.size() > 1 && storeRecyclerView.getAdapter() == null) {
            storeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            CommonMultiStoreListAdapter adapter = new CommonMultiStoreListAdapter(this, stores);
            // From here on the adapter holds the store selection; save copies it back into
            // selectedStore.
            adapter.selectedStore = selectedStore;
            storeRecyclerView.setAdapter(adapter);
            loadStores();
        }
    }

    /** The backend's store list replaces the config's, behind the loading dialog (StoreListUpdateRunnable). */
    public void loadStores() {
        final AlertDialog dialog = AppUtils.createProgressDialog(this);
        dialog.show();
        try {
            new StoreEndpointsApi(BelritoApplication.instance.apiClient).getStoresAsync(new MenuLoader.Answer<List<MultiStoreDto>>() {
                @Override
                public void done(List<MultiStoreDto> stores, ApiException error) {
                    // The answer is handled through runOnUiThread. A null list only closes the
                    // dialog and keeps the config's stores; otherwise StoreListUpdateRunnable gets
                    // the dialog and the list as the first element of its argument array.
                    runOnUiThread(stores == null ? dialog::dismiss
                            : new StoreListUpdateRunnable(new StoreListListener(CommonChooseLanguageAndCurrencyActivity.this), dialog, new Object[]{stores}));
                }
            });
        } catch (ApiException e) {
            // If the request cannot be started, only the dialog is closed and the config's stores
            // remain.
            dialog.dismiss();
        }
    }

    public void addOption(LinearLayout container, String name, boolean selected, View.OnClickListener listener) {
        View row = LayoutInflater.from(this).inflate(R.layout.item_choose_option, container, false);
        ((BelritoTextView) row.findViewById(R.id.optionNameTv)).setText(name);
        // INVISIBLE keeps the icon's space so the option names line up.
        row.findViewById(R.id.optionSelectedIv).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        row.setOnClickListener(listener);
        container.addView(row);
    }

    /** Stores the choice and answers with what changed; nothing changed answers "cancelled". */
    public void save() {
        // Taps in the store list change only the adapter's selection, so it is copied back before
        // the comparison.
        if (storeRecyclerView.getAdapter() instanceof CommonMultiStoreListAdapter) {
            selectedStore = ((CommonMultiStoreListAdapter) storeRecyclerView.getAdapter()).selectedStore;
        }
        Intent data = new Intent();
        boolean changed = false;
        // An empty or unchanged language is neither stored nor reported.
        if (!TextUtils.isEmpty(selectedLanguage) && !selectedLanguage.equals(initialLanguage)) {
            ProductRepository.setLanguage(selectedLanguage);
            data.putExtra("languageCode", selectedLanguage);
            changed = true;
        }
        // A store counts as changed when none was selected at the start or its id differs. Its id
        // is saved under the same key that onCreate reads.
        if (selectedStore != null && (initialStore == null || !selectedStore.id.equals(initialStore.id))) {
            BelritoApplication.instance.preferences.edit().putString("multiStoreSelectedStore", selectedStore.id).apply();
            data.putExtra("multiStoreSelectedStore", selectedStore.id);
            changed = true;
        }
        if (!TextUtils.isEmpty(selectedCurrency) && !selectedCurrency.equals(initialCurrency)) {
            // With several store currencies the app's own currency is switched, and the checkout,
            // which is priced in the former currency, is dropped. Otherwise only the app-level
            // multi-currency key is written, and currencyCode is left as it is.
            if (AppUtils.hasMultipleCurrencies()) {
                // The store currency the app shows prices in, kept for the next starts; app-level
                // multi-currency keeps the store currency and converts to its own choice.
                BelritoApplication.instance.currencyCode = selectedCurrency;
                if (BelritoApplication.instance.checkout != null) {
                    // orderNote is set from the checkout before the next line clears the checkout,
                    // because it cannot be read afterwards.
                    BelritoApplication.instance.orderNote = (String) BelritoApplication.instance.checkout.c("note");
                }
                BelritoApplication.instance.checkout = null; // priced in the former currency: the basket creates one in this
                BelritoApplication.instance.preferences.edit().putString("selectedCurrencyCode", selectedCurrency).apply();
                data.putExtra("currencyCode", selectedCurrency);
            } else {
                BelritoApplication.instance.preferences.edit().putString("evdavoMCSelectedCurrencyCode", selectedCurrency).apply();
                data.putExtra("evdavoMCSelectedCurrencyCode", selectedCurrency);
            }
            changed = true;
        }
        // Example: only the currency moves from EUR to USD with several store currencies gives
        // RESULT_OK and "currencyCode" = USD. If nothing changed, RESULT_CANCELED is returned with
        // an empty Intent.
        setResult(changed ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
        finish();
    }
}
