/*
 * Exercises ProductRepository against Robolectric's default Realm. Before each test it empties ten
 * model tables, so no test sees another's rows. Products are written through saveProducts. The
 * saved helper expects that callback to run before saveProducts returns, reporting success and the
 * stored list in args[0]. The tests cover lookups by id, handle and variant, keeping a favourite
 * across reloads, dropping the catalogue on a store switch, page lookup, language tracking, token
 * renewal on the single customer, cart lines, and the abandoned-cart config.
 */
package app.evdavo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.data.model.AccountSettings;
import app.data.model.CategoryContent;
import app.data.model.Customer;
import app.data.model.FeatureConfig;
import app.data.model.MenuItem;
import app.data.model.PageContent;
import app.data.model.Product;
import app.data.model.ProductImage;
import app.data.model.ProductVariant;
import app.data.model.ProductVariant2;
import com.belrito.BelritoApplication;
import io.realm.Realm;
import io.realm.RealmObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The lookups and writes the screens and the start-up chain make through ProductRepository. */
@RunWith(RobolectricTestRunner.class)
public class ProductRepositoryTest {
    /**
     * The default Realm, passed to the repository methods that take one and used for direct
     * writes.
     */
    private Realm realm;

    @Before
    public void emptyStore() {
        realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Every table the tests read or write is emptied in one transaction.
        for (Class<? extends RealmObject> c : Arrays.asList(Product.class, ProductVariant.class, ProductVariant2.class,
                ProductImage.class, CategoryContent.class, PageContent.class, MenuItem.class, Customer.class,
                AccountSettings.class, FeatureConfig.class)) {
            realm.delete(c);
        }
        realm.commitTransaction();
    }

    /**
     * Each product gets one variant priced 29.9 that points back to it through productId.
     */
    private static Product product(String id, String handle, String title, String variantId) {
        Product product = new Product();
        product.setId(id);
        product.setHandle(handle);
        product.setTitle(title);
        ProductVariant variant = new ProductVariant();
        variant.setId(variantId);
        variant.setProductId(id);
        variant.setPrice(29.9);
        product.getVariants().add(variant);
        return product;
    }

    private static List<Object> saved(List<Product> products) {
        List<Object> result = new ArrayList<>();
        // result is filled only if the callback runs before saveProducts returns. The size
        // assertions depend on that.
        ProductRepository.saveProducts(products, (success, args) -> {
            assertTrue(success);
            result.addAll((List<?>) args[0]);
        });
        return result;
    }

    @Test
    public void savedProductIsFoundByIdAndItsVariantLeadsBackToIt() {
        List<Object> stored = saved(Arrays.asList(product("P1", "linen-shirt", "Linen shirt", "V1"),
                product("P2", "wool-trousers", "Wool trousers", "V2")));

        assertEquals(2, stored.size());
        Product found = ProductRepository.getProduct(realm, "P2");
        assertEquals("Wool trousers", found.getTitle());
        assertEquals(29.9, found.getVariants().get(0).getPrice(), 0.0);
        assertEquals("P1", ProductRepository.findVariant(realm, "V1").getProductId());
        // An id that was never saved gives null, not an exception.
        assertNull(ProductRepository.getProduct(realm, "P3"));
        assertEquals("P1", ProductRepository.getProducts(realm).first().getId());
    }

    @Test
    public void deepLinkHandleFindsTheProductWhateverItsCase() {
        saved(Arrays.asList(product("P1", "linen-shirt", "Linen shirt", "V1")));
        // The handle matches whatever its case, but only in full: "linen" is not found.
        assertEquals("P1", ProductRepository.getProductByHandle(realm, "Linen-Shirt").getId());
        assertNull(ProductRepository.getProductByHandle(realm, "linen"));
    }

    @Test
    public void reloadedProductStaysAFavouriteAndReplacesTheStoredOne() {
        Product shirt = product("P1", "linen-shirt", "Linen shirt", "V1");
        shirt.setFavorite(true);
        saved(Arrays.asList(shirt, product("P2", "wool-trousers", "Wool trousers", "V2")));

        // the storefront sends the product again (new title, no favourite flag)
        saved(Arrays.asList(product("P1", "linen-shirt", "Linen shirt, new", "V1")));

        // The favourite flag outlives the re-save even though the new copy lacks it. The title
        // comes from the new copy.
        List<Product> favourites = ProductRepository.getFavoriteProducts(realm);
        assertEquals(1, favourites.size());
        assertEquals("Linen shirt, new", favourites.get(0).getTitle());
        // P1 was replaced rather than added again, so there are still two products.
        assertEquals(2, ProductRepository.getProducts(realm).size());
    }

    @Test
    public void storeSwitchDropsTheCatalogueAndOldObjectsBecomeInvalid() {
        Product shirt = product("P1", "linen-shirt", "Linen shirt", "V1");
        shirt.setFavorite(true);
        saved(Arrays.asList(shirt, product("P2", "wool-trousers", "Wool trousers", "V2")));
        Product before = ProductRepository.getProduct(realm, "P2");
        assertTrue(RealmObject.isValid(before));

        // With null and both flags false, the catalogue is emptied. Managed objects read before
        // the call become invalid, so they must not be kept across it.
        ProductRepository.reloadProducts(realm, null, false, false);

        assertFalse(RealmObject.isValid(before));
        assertTrue(ProductRepository.getProducts(realm).isEmpty());
        assertNull(ProductRepository.findVariant(realm, "V1"));
    }

    @Test
    public void tabPageIsLookedUpByHandle() {
        PageContent page = new PageContent();
        page.setId("gid://shopify/Page/1");
        page.setHandle("size-guide");
        page.setTitle("Size guide");
        page.setBodyHtml("<p>S M L</p>");
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(page);
        realm.commitTransaction();

        // The page lookup takes no Realm argument.
        assertEquals("Size guide", ProductRepository.getPageByHandle("size-guide").getTitle());
        assertNull(ProductRepository.getPageByHandle("returns"));
    }

    @Test
    public void languageCountsAsChangedOnlyAgainstTheLanguageTheContentIsIn() {
        // first start: nothing stored yet
        assertNull(ProductRepository.getAccount(realm).getLanguage());
        // setLanguage writes the languageCode preference.
        ProductRepository.setLanguage("en");
        // Calling setLanguageChanged copies the pending language into the account record, as the
        // next assertion shows.
        ProductRepository.setLanguageChanged(Boolean.FALSE);
        assertEquals("en", BelritoApplication.instance.preferences.getString("languageCode", ""));
        assertEquals("en", ProductRepository.getAccount(realm).getLanguage());

        // the device language is now German: the content is still in English
        ProductRepository.setLanguage("de");
        // setLanguage alone leaves the account on the language the content is in.
        assertEquals("en", ProductRepository.getAccount(realm).getLanguage());
        ProductRepository.setLanguageChanged(Boolean.TRUE);
        assertTrue(ProductRepository.getAccount(realm).isLanguageChanged());
        // Marking the change moves the account to the new language and sets its changed flag.
        assertEquals("de", ProductRepository.getAccount(realm).getLanguage());
    }

    @Test
    public void renewedTokenIsKeptOnTheOneCustomer() {
        assertNull(ProductRepository.getCustomer(realm));
        Customer customer = new Customer();
        customer.id = 1;
        customer.email = "ada@example.com";
        ProductRepository.saveCustomer(realm, customer);

        // A fixed instant, so the stored expiry can be compared exactly.
        Date expiry = new Date(1_900_000_000_000L);
        ProductRepository.saveAccessToken(realm, "token-2", expiry);

        Customer stored = ProductRepository.getCustomer(realm);
        assertEquals("ada@example.com", stored.getEmail());
        assertEquals("token-2", stored.accessToken);
        assertEquals(expiry, stored.getAccessTokenExpiresAt());
        // The token lands on the existing customer row, so no second row is made.
        assertEquals(1, realm.where(Customer.class).findAll().size());
    }

    @Test
    public void basketLinesAreTheStoredVariantsOfTheCartInCartOrder() {
        saved(Arrays.asList(product("P1", "linen-shirt", "Linen shirt", "V1"),
                product("P2", "wool-trousers", "Wool trousers", "V2")));
        // The cart is app-wide state, so it is cleared to drop quantities from earlier tests.
        BelritoApplication.instance.getCartItems().clear();
        BelritoApplication.instance.setCartQuantity("V2", 1);
        // A cart id with no stored variant is skipped in the result.
        BelritoApplication.instance.setCartQuantity("V-unknown", 1);
        BelritoApplication.instance.setCartQuantity("V1", 3);

        List<ProductVariant> lines = ProductRepository.getCartProducts();

        // Two lines come back in cart order: V2, then V1, belonging to P1.
        assertEquals(2, lines.size());
        assertEquals("V2", lines.get(0).getId());
        assertEquals("P1", lines.get(1).getProductId());
    }

    @Test
    public void abandonedCartSettingsAreTheAbandonCartConfig() {
        // With no config rows stored, the lookup gives null.
        assertNull(ProductRepository.getAbandonCartConfig());
        FeatureConfig notification = new FeatureConfig();
        notification.setType("NOTIFICATION");
        FeatureConfig reminder = new FeatureConfig();
        reminder.setType("ABANDON_CART");
        reminder.setStatus("ACTIVE");
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(notification);
        realm.copyToRealmOrUpdate(reminder);
        realm.commitTransaction();

        // The NOTIFICATION row is passed over, and the ABANDON_CART row is returned.
        FeatureConfig config = ProductRepository.getAbandonCartConfig();
        assertNotNull(config);
        assertEquals("ACTIVE", config.getStatus());
    }
}
