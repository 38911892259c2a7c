/*
 * Checks the cart, login and discount state that the application object keeps, and how that state
 * returns when onCreate runs again, which is when the stored cart and the saved discount code are
 * read. Each test fetches the running application and works only through its setters and getters.
 */
package com.belrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Cart quantities per variant, the login flag and the discount code the basket rests on. */
@RunWith(RobolectricTestRunner.class)
public class CartQuantitiesTest {

    @Test
    public void quantitiesAddUpAndZeroRemovesTheVariant() {
        BelritoApplication app = (BelritoApplication) RuntimeEnvironment.getApplication();
        app.setCartQuantity("v1", 2);
        // addToCart adds to the quantity already held, so 2 and then 3 leave 5 for v1.
        // getCartCount sums all quantities, so 5 plus 1 gives 6.
        app.addToCart("v1", 3);
        app.addToCart("v2", 1);
        assertEquals(Integer.valueOf(5), app.getCartItems().get("v1"));
        assertEquals(6, app.getCartCount());
        app.setCartQuantity("v1", 0);
        assertNull(app.getCartItems().get("v1"));
        assertEquals(1, app.getCartCount());
    }

    @Test
    public void cartSurvivesARestartThroughThePreferences() {
        BelritoApplication app = (BelritoApplication) RuntimeEnvironment.getApplication();
        app.setCartQuantity("gid://shopify/ProductVariant/7", 4);
        // Running onCreate again makes the application reload its state, so the quantity survives
        // only if it was written to the preferences.
        app.onCreate();
        assertEquals(Integer.valueOf(4), app.getCartItems().get("gid://shopify/ProductVariant/7"));
    }

    @Test
    public void loginFlagAndSavedDiscountCode() {
        BelritoApplication app = (BelritoApplication) RuntimeEnvironment.getApplication();
        assertFalse(app.isLoggedIn);
        app.setLoggedIn(Boolean.TRUE);
        assertTrue(app.isLoggedIn);
        app.setLoggedIn(null);
        assertFalse(app.isLoggedIn);
        app.saveDiscountCode("WELCOME10");
        // A null code is held as the empty string. The saved code is kept separately, and onCreate
        // restores it next.
        app.setDiscountCode(null);
        assertEquals("", app.discountCode);
        assertEquals("WELCOME10", app.getSavedDiscountCode());
        app.onCreate();
        assertEquals("WELCOME10", app.discountCode);
        assertEquals("theme2", app.getThemeName());
    }
}
