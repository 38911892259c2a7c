package app.service;

import android.text.TextUtils;

import app.data.model.FeatureFlags;
import app.evdavo.util.AppUtils;
import app.evdavo.util.ProductRepository;

import com.belrito.BelritoApplication;

import io.swagger.client.model.InitialDataConfigDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the app language: the one chosen before when the available list still has it, else the one
 * that matches the device locale; records whether it changed, then continues the menu load.
 */
public final class LanguageSetupRunnable implements Runnable {
    public final List languages;
    public final InitialDataConfigDto config;
    public final MenuLoader target;
    public final boolean success;
    public final Object[] results;

    public LanguageSetupRunnable(MenuLoader menuLoader, boolean success, Object[] results, List list, InitialDataConfigDto initialDataConfigDto) {
        this.target = menuLoader;
        this.success = success;
        this.results = results;
        this.languages = list;
        this.config = initialDataConfigDto;
    }

    @Override
    public void run() {
        MenuLoader menuLoader = this.target;
        boolean success = this.success;
        InitialDataConfigDto initialDataConfigDto = this.config;
        if (success) {
            // The first result is expected to be the ArrayList of language codes; it is also
            // stored on the application.
            ArrayList available = (ArrayList) results[0];
            BelritoApplication.instance.languages = available;
            boolean regional = FeatureFlags.isRegionalLanguageEnabled();
            String selected = "";
            String chosen = BelritoApplication.instance.preferences.getString(ProductRepository.LANGUAGE_PREFERENCE, null);
            if (chosen != null && available.contains(chosen)) {
                // A language chosen before (in the chooser, or matched on an earlier start) stays;
                // the device language is matched only when there is none.
                ProductRepository.setLanguage(chosen);
                selected = chosen;
            } else if (regional) {
                // With regional languages every match is applied, so the last match in the list
                // wins; a code "pt-BR" on a "pt" device stores "pt".
                for (String language : (ArrayList<String>) available) {
                    // A regional code matches the device on its language part
                    if (language.contains("-") && language.split("-")[0].equals(AppUtils.getDeviceLocale().getLanguage())) {
                        ProductRepository.setLanguage(language.split("-")[0]);
                        selected = language.split("-")[0];
                        continue;
                    }
                    if (language.equals(AppUtils.getDeviceLocale().getLanguage())) {
                        ProductRepository.setLanguage(language);
                        selected = language;
                    }
                }
            } else {
                // Plain codes must equal the device language, except a zh device in region TW
                // selects the "tw" entry.
                for (String language : (ArrayList<String>) available) {
                    if (AppUtils.getDeviceLocale().getLanguage().equals("zh")
                            && AppUtils.getDeviceLocale().getCountry().toLowerCase().equals("tw") && language.equals("tw")) {
                        ProductRepository.setLanguage("tw");
                    } else {
                        if (!language.equals(AppUtils.getDeviceLocale().getLanguage())) {
                            continue;
                        }
                        ProductRepository.setLanguage(language);
                    }
                    selected = language;
                }
            }
            // The language counts as changed when it differs from the stored one
            if (!TextUtils.isEmpty(selected) && ProductRepository.getAccount(io.realm.Realm.getDefaultInstance()).getLanguage() != null
                    && !ProductRepository.getAccount(io.realm.Realm.getDefaultInstance()).getLanguage().equals(selected)) {
                ProductRepository.setLanguageChanged(Boolean.TRUE);
            } else {
                ProductRepository.setLanguageChanged(Boolean.FALSE);
            }
        } else {
            // A failed load never marks the language as changed, yet the loader is still told to
            // continue.
            ProductRepository.setLanguageChanged(Boolean.FALSE);
        }
        menuLoader.onLanguagesReady(languages, initialDataConfigDto);
    }
}
