/*
 * Drives the home screen's currency label through the language-and-currency chooser and checks the
 * effect after the restart the home screen requests, for a language, a store currency, an
 * app-level converted currency and a whole store. choose() plays the chooser round trip and hands
 * its result back to the home screen, and restart() follows the launcher to the new home screen.
 * restore() puts back the backend config, feature flags and menu data, removes the store header,
 * and empties the catalogue, cart and preferences, because each choice changes shared state.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.data.model.CategoryContent;
import app.data.model.FeatureFlags;
import app.data.model.Product;
import app.data.model.ProductVariant;
import app.evdavo.util.ProductRepository;
import app.service.MenuLoader;
import app.start.AppStart;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.theme2.activity.CatalogueTestSupport;
import com.google.gson.JsonElement;

import io.realm.Realm;
import io.swagger.client.model.InitialDataConfigDto;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import standin.backend.BackendServer;
import standin.storefront.StorefrontServer;

/** Language, currency and store chosen from the home screen's label take effect. */
@RunWith(RobolectricTestRunner.class)
public class CommonChooseLanguageAndCurrencyActivityTest {
    private static final String LINEN = CatalogueTestSupport.gid("ProductVariant", 5001);

    @After
    public void restore() {
        // Both servers are reset, and removing x-store-id from the client's default headers drops
        // any store choice it would send.
        BackendServer.reset();
        StorefrontServer.reset();
        BelritoApplication.instance.apiClient.defaultHeaderMap.remove("x-store-id");
        InitialDataConfigDto data = CatalogueTestSupport.backendConfig();
        FeatureFlags.setConfig(data);
        // Feature flags and menu data are reloaded from the default backend config, undoing a
        // store's or currency's data.
        MenuLoader.storeInitialData(data, null, null);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(Product.class);
        realm.delete(ProductVariant.class);
        realm.delete(CategoryContent.class);
        realm.commitTransaction();
        BelritoApplication.instance.getCartItems().clear();
        BelritoApplication.instance.preferences.edit().clear().commit();
    }

    private static String label(Activity home) {
        // The label shows the language first, then a comma and the currency code, for example text
        // starting with English and containing ", EUR".
        return String.valueOf(((TextView) home.findViewById(R.id.currencyTv)).getText());
    }

    /** Taps the label, then in the chooser the options with these names, then save; the home screen gets the answer. */
    private static void choose(Activity home, String... options) {
        home.findViewById(R.id.currencyTv).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        // The label must open the chooser for a result, with request code 900.
        assertEquals(900, asked.requestCode);
        // Takes the next plain started activity off its queue, so restart() does not read a start
        // made in this step.
        shadowOf(home).getNextStartedActivity();
        Activity chooser = Robolectric.buildActivity(CommonChooseLanguageAndCurrencyActivity.class, asked.intent).setup().get();
        for (String option : options) {
            // Options are tapped by their visible text, for example Deutsch, USD or a store name.
            AppStart.tapText(chooser.getWindow().getDecorView(), option);
        }
        chooser.findViewById(R.id.chooseSaveBtn).performClick();
        // The chooser's result code and intent are handed back to the home screen as if the
        // chooser had returned, which is where the choice takes effect.
        shadowOf(home).receiveResult(asked.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    /** The restart the home screen asked for: the launcher, then the home screen it opens. */
    private static Activity restart() {
        // The first start must be the launcher, within 2000 ms. It is set up and then opens the
        // home screen, which is allowed up to 10000 ms, after which the launcher is torn down.
        Intent scan = AppStart.nextStarted(2000);
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        ActivityController<ScanActivity> launcher = Robolectric.buildActivity(ScanActivity.class, scan).setup();
        Activity home = AppStart.openStarted(AppStart.nextStarted(10000));
        launcher.pause().stop().destroy();
        return home;
    }

    @Test
    public void aChosenLanguageHoldsAfterTheRestart() {
        Activity home = AppStart.startToHome();
        assertTrue(label(home), label(home).startsWith("English"));
        choose(home, "Deutsch");
        // The home screen finishing shows that it asked for the restart.
        assertTrue(home.isFinishing());
        Activity german = restart();
        assertTrue(label(german), label(german).startsWith("Deutsch"));
        // German texts on the page and in the menu list show the language took effect on the new
        // screens.
        assertTrue(AppStart.visibleTexts(german.getWindow().getDecorView()).contains("Nach Kategorie einkaufen"));
        assertNotNull(AppStart.findText(german.findViewById(R.id.listview), "Startseite"));
    }

    /** The home screen after the start, with a linen shirt (39.90 EUR in the shop) in the cart. */
    private static Activity homeWithAShirtInTheCart() {
        Activity home = AppStart.startToHome();
        boolean[] fetched = {false};
        // The product is fetched by its id so that its variants, the linen shirt among them, are
        // in the database before the cart uses one.
        MenuLoader.fetchProduct(new c.w.b.a.e_2(CatalogueTestSupport.gid("Product", 1001)), ok -> fetched[0] = ok);
        assertTrue(AppStart.runUntil(() -> fetched[0], 5000));
        BelritoApplication.instance.setCartQuantity(LINEN, 1);
        assertTrue(label(home), label(home).contains(", EUR"));
        return home;
    }

    /** The basket's line price and subtotal, and the total in their currency, once it has sent the cart to its checkout; that checkout's currency. */
    private static Object assertBasketShows(String price) {
        CommonBasketActivity basket = Robolectric.buildActivity(CommonBasketActivity.class).setup().get();
        // The basket is waited on until idle, for up to 5000 ms, before its views are read.
        assertTrue(AppStart.runUntil(() -> basket.progressLayout.getVisibility() == View.GONE, 5000));
        assertEquals(price, String.valueOf(((TextView) basket.findViewById(R.id.basketLinePriceTv)).getText()));
        String subtotal = String.valueOf(((TextView) basket.findViewById(R.id.basketSubtotalTv)).getText());
        assertTrue(subtotal, subtotal.contains(price));
        String total = String.valueOf(((TextView) basket.findViewById(R.id.basketTotalTv)).getText());
        // The total is checked only for the currency sign, which is the first character of price,
        // such as the € of €39.90.
        assertTrue(total, total.contains(price.substring(0, 1)));
        // Callers compare the returned value with the expected currency code.
        return ((c.w.b.a.a) BelritoApplication.instance.checkout.c("totalPriceV2")).c("currencyCode");
    }

    @Test
    public void aChosenStoreCurrencyPricesTheBasketAndHoldsAfterARestart() {
        Activity home = homeWithAShirtInTheCart();
        assertEquals("EUR", assertBasketShows("€39.90"));
        CommonBasketActivity basket = Robolectric.buildActivity(CommonBasketActivity.class).setup().get();
        // A discount code and an order note are set in EUR before the switch, so the test can see
        // both carried onto the checkout in the new currency.
        basket.discountCodeEditText.setText("WELCOME10");
        basket.applyDiscountButton.performClick();
        assertTrue(AppStart.runUntil(() -> BelritoApplication.instance.discountApplied, 5000));
        basket.orderNoteButton.performClick();
        CommonOrderNoteActivity note = Robolectric.buildActivity(CommonOrderNoteActivity.class, shadowOf(basket).getNextStartedActivity()).setup().get();
        note.noteEt.setText("Bitte klingeln");
        note.findViewById(R.id.orderNoteSaveBtn).performClick();
        assertTrue(AppStart.runUntil(note::isFinishing, 5000));
        choose(home, "USD");
        // The stored linen variant's currency turning to USD shows the refetch after the switch
        // has arrived.
        assertTrue(AppStart.runUntil(() -> "USD".equals(ProductRepository.findVariant(Realm.getDefaultInstance(), LINEN).getCurrencyCode()), 5000));
        // the refetch asks for variant and collection ids too: only products are stored as products
        for (Product product : ProductRepository.getProducts(Realm.getDefaultInstance())) {
            assertNotNull(product.getId(), product.getTitle());
        }
        assertTrue(AppStart.runUntil(() -> label(home).contains(", USD"), 2000));
        // The same shirt, 39.90 in EUR, must show as $47.08 in the basket.
        assertEquals("USD", assertBasketShows("$47.08"));
        // the code applied before the change holds on the new checkout: 10% off
        assertEquals("42.37", String.valueOf(((c.w.b.a.a) BelritoApplication.instance.checkout.c("totalPriceV2")).c("amount")));
        // and so does the order note
        assertEquals("Bitte klingeln", String.valueOf(Robolectric.buildActivity(CommonOrderNoteActivity.class).setup().get().noteEt.getText()));

        // Starting again must keep the label on USD, so the choice was stored.
        Activity again = AppStart.startToHome();
        assertTrue(label(again), label(again).contains(", USD"));
    }

    @Test
    public void anAppLevelCurrencyConvertsWithItsRate() {
        // Renames the MULTI_CURRENCY feature to CURRENCY_CONVERTER in the backend data, so USD is
        // handled as an app-level conversion.
        BackendServer.edit(data -> {
            for (JsonElement feature : data.getAsJsonObject("initialData").getAsJsonArray("features")) {
                if (feature.getAsJsonObject().get("type").getAsString().equals("MULTI_CURRENCY")) {
                    feature.getAsJsonObject().addProperty("type", "CURRENCY_CONVERTER");
                }
            }
        });
        Activity home = homeWithAShirtInTheCart();
        choose(home, "USD");
        // The rate preference defaults to 1, so any other value means a rate was stored.
        assertTrue(AppStart.runUntil(() -> BelritoApplication.instance.preferences.getFloat("evdavoMCCurrencyRate", 1f) != 1f, 5000));
        // Converted with that rate, 39.90 EUR must show as $47.08, the same as the store price in
        // the previous test.
        assertEquals("$47.08", ProductRepository.getProduct(Realm.getDefaultInstance(), CatalogueTestSupport.gid("Product", 1001)).getPriceText());
        assertBasketShows("$47.08");
    }

    @Test
    public void aChosenStoreLoadsItsOwnData() {
        Activity home = AppStart.startToHome();
        // After the restart, the home screen must show the chosen store's own heading, the graph
        // client must point at its shop domain, and its categories, such as trachten, must be
        // loaded.
        choose(home, "Belrito DE");
        Activity german = restart();
        List<String> texts = AppStart.visibleTexts(german.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Shop by category in Germany"));
        assertEquals("de.belrito.example", BelritoApplication.instance.getGraphClient().shopDomain);
        assertNotNull(ProductRepository.getCategoryByHandle(Realm.getDefaultInstance(), "trachten"));
    }
}
