/*
 * Checks which language code LanguageSetupRunnable stores in the app preferences for a device
 * locale, using the initial-data config fetched from BackendServer before each test. Every test
 * goes through pick, which sets the locale qualifiers, switches the REGIONAL_LANGUAGE feature,
 * clears the stored language and runs the step on the test thread; the preference read back
 * afterwards is the result. BackendServer is reset before and after each test, so account state
 * and config start the same every time.
 */
package app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.evdavo.util.ProductRepository;

import com.belrito.BelritoApplication;

import io.realm.Realm;
import io.swagger.client.api.ConfigEndpointsApi;
import io.swagger.client.model.FeatureDto;
import io.swagger.client.model.InitialDataConfigDto;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.model.FeatureFlags;
import standin.backend.BackendServer;

/** The app language picked from the backend's language list for the device locale. */
@RunWith(RobolectricTestRunner.class)
public class LanguageSetupRunnableTest {
    private InitialDataConfigDto config;
    private List<?> handedOn;

    @Before
    public void setUp() throws Exception {
        BackendServer.reset();
        // Fetched through the app's own API client after the reset; pick edits the feature
        // statuses of this one object in place, so each call overrides the previous call's
        // setting.
        config = new ConfigEndpointsApi(BelritoApplication.instance.apiClient).getInitialData(null);
    }

    @After
    public void tearDown() {
        BackendServer.reset();
    }

    /** Runs the step for a device locale (qualifiers) and returns the language it selected, or null. */
    private String pick(String qualifiers, boolean regional) {
        RuntimeEnvironment.setQualifiers(qualifiers);
        // Only the feature typed REGIONAL_LANGUAGE is switched, and other features keep their
        // fetched status; FeatureFlags.setConfig must follow so the flags see the edited object.
        for (FeatureDto feature : config.getFeatures()) {
            if ("REGIONAL_LANGUAGE".equals(feature.getType())) feature.status = regional ? "ENABLE" : "DISABLE";
        }
        FeatureFlags.setConfig(config);
        // commit writes synchronously, so the key is gone before the step runs; without this
        // removal a language stored by an earlier pick would be read back as this call's result.
        BelritoApplication.instance.preferences.edit().remove(ProductRepository.LANGUAGE_PREFERENCE).commit();
        // Cleared so the assertSame below proves that this run called onLanguagesReady, not an
        // earlier one.
        handedOn = null;
        MenuLoader loader = new MenuLoader() {
            @Override
            public void onLanguagesReady(List languages, InitialDataConfigDto initialData) {
                handedOn = languages;
            }
        };
        // The language codes are wrapped in a one-element Object array; run is called directly, so
        // the preference and handedOn are set when it returns.
        new LanguageSetupRunnable(loader, true, new Object[]{config.getLanguageCodes()}, config.getLanguages(), config).run();
        // The loader must receive the very list object held by the config, not a copy or a
        // filtered list.
        assertSame(config.getLanguages(), handedOn);
        return BelritoApplication.instance.preferences.getString(ProductRepository.LANGUAGE_PREFERENCE, null);
    }

    @Test
    public void plainCodeMatchesTheDeviceLanguage() {
        assertEquals("de", pick("de-rAT", false));
        // Besides storing the preference, the step puts the config's language codes on the
        // application's languages field.
        assertEquals(config.getLanguageCodes(), BelritoApplication.instance.languages);
        // fr-rFR stores nothing, and the account is not marked as having changed language.
        assertNull(pick("fr-rFR", false));
        assertFalse(ProductRepository.getAccount(Realm.getDefaultInstance()).isLanguageChanged());
    }

    @Test
    public void regionalCodeSelectsItsLanguagePart() {
        // The same pt-rBR locale stores pt only while regional languages are enabled; with the
        // flag off it stores nothing.
        assertEquals("pt", pick("pt-rBR", true));
        assertNull(pick("pt-rBR", false));
    }

    @Test
    public void chineseInTaiwanSelectsTw() {
        // For Chinese the region decides even with the regional flag off: zh-rTW stores tw, zh-rCN
        // stores nothing.
        assertEquals("tw", pick("zh-rTW", false));
        assertNull(pick("zh-rCN", false));
    }

    @Test
    public void aLanguageOtherThanTheStoredOneCountsAsChanged() {
        // The first pick sets de on the account; the second picks en, which differs from the
        // stored de, so the account is marked changed and its language becomes en.
        pick("de-rDE", false);
        assertEquals("de", ProductRepository.getAccount(Realm.getDefaultInstance()).getLanguage());
        pick("en-rUS", false);
        assertTrue(ProductRepository.getAccount(Realm.getDefaultInstance()).isLanguageChanged());
        assertEquals("en", ProductRepository.getAccount(Realm.getDefaultInstance()).getLanguage());
    }
}
