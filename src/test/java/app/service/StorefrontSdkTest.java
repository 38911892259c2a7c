/*
 * Each test starts from a reset StorefrontServer, no application checkout and a fresh AppConfig,
 * then builds a query or mutation with one of the app's writers, sends it through the graph client
 * and waits for the app's handler or listener to answer. The helpers differ in where they wait:
 * send, query, mutate and answer take the client's own callback from a queue, while await and
 * awaitResult also idle the main looper for handlers that deliver there. Tests that touch lines,
 * discounts or the writer sweep first create a checkout and set it on the application, and later
 * steps read what the handlers wrote back into application state.
 */
package app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.data.model.AppConfig;
import app.data.model.Product;
import app.data.model.SortOption;
import app.evdavo.util.ProductCallback;
import c.w.a.Storefront;
import c.w.a.a6;
import c.w.a.a8;
import c.w.a.b;
import c.w.a.c7;
import c.w.a.d7;
import c.w.a.e2;
import c.w.a.f2;
import c.w.a.g0;
import c.w.a.g7;
import c.w.a.i2;
import c.w.a.l_2;
import c.w.a.o7;
import c.w.a.q3;
import c.w.a.r1;
import c.w.a.t2;
import c.w.a.u2;
import c.w.a.v1;
import c.w.a.w2;
import c.w.a.x9.f;
import c.w.a.y4;
import c.w.a.z5;
import c.w.a.z7;
import c.w.b.a.e_2;
import com.belrito.BelritoApplication;
import io.realm.Realm;
import io.realm.RealmList;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import android.app.Activity;
import org.robolectric.Robolectric;
import app.evdavo.util.ProductRepository;
import standin.storefront.StorefrontServer;

/**
 * The storefront calls through the app's own query writers, the storefront SDK stand-in and the app's
 * handlers, against the storefront stand-in's catalogue: each call goes out through
 * BelritoApplication.getGraphClient() and comes back on the client's worker thread.
 */
@RunWith(RobolectricTestRunner.class)
public class StorefrontSdkTest {

    @Before
    public void freshStorefront() {
        StorefrontServer.reset();
        // Tests that need a checkout create one and assign it here; clearing it keeps one test's
        // checkout out of the next.
        BelritoApplication.instance.checkout = null;
        // Realm writes must happen inside a transaction, hence begin and commit around the copy.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        AppConfig config = new AppConfig();
        config.setCartCount(4); // the app's page size (AppUtils.getCartCount)
        realm.copyToRealmOrUpdate(config);
        realm.commitTransaction();
    }

    /**
     * Base64 of the UTF-8 id path built from a type and a number; for example gid("Product", 1004)
     * is the id later looked up in Realm, and gid("ProductVariant", 5001) addresses a checkout
     * line's variant.
     */
    private static String gid(String type, int id) {
        return Base64.getEncoder().encodeToString(("gid://shopify/" + type + "/" + id).getBytes(StandardCharsets.UTF_8));
    }

    /** Sends the call and waits for the one result the client hands back. */
    private static b send(l_2 call) throws InterruptedException {
        // Capacity 2 so that a second delivery still fits: add on a full ArrayBlockingQueue
        // throws, and that would happen on the client's thread. Only the first result is taken.
        BlockingQueue<b> results = new ArrayBlockingQueue<>(2);
        ((f) call).d(result -> {
            results.add((b) result);
            return Unit.INSTANCE;
        });
        // Blocks the test thread for up to 30 seconds; poll returns null on timeout, which the
        // next assert reports.
        b result = results.poll(30, TimeUnit.SECONDS);
        assertNotNull("no answer from the storefront", result);
        return result;
    }

    private static z7 query(a8 query) throws InterruptedException {
        // Queries go through the client's c, and mutate below uses d; the result must be a b.b_2
        // whose a.a is false, with a.c shown as the assertion message when it is not.
        b result = send(BelritoApplication.instance.getGraphClient().c(query));
        assertTrue(result instanceof b.b_2);
        assertFalse(String.valueOf(((b.b_2) result).a.c), ((b.b_2) result).a.a);
        // The payload a.b is handed back cast to z7; mutate does the same with z5.
        return (z7) ((b.b_2) result).a.b;
    }

    private static z5 mutate(a6 mutation) throws InterruptedException {
        b result = send(BelritoApplication.instance.getGraphClient().d(mutation));
        assertTrue(result instanceof b.b_2);
        assertFalse(String.valueOf(((b.b_2) result).a.c), ((b.b_2) result).a.a);
        return (z5) ((b.b_2) result).a.b;
    }

    /** What a ProductCallback was given. */
    private static final class Page implements ProductCallback {
        /**
         * Capacity 2 as in send, so an extra call from the app would not throw inside its handler.
         */
        final BlockingQueue<Object[]> pages = new ArrayBlockingQueue<>(2);

        @Override
        public void onProductsLoaded(List products, String nextCursor, Integer total, Boolean hasPreviousPage, Boolean hasNextPage) {
            // Tests read the slots by index: 0 products, 1 next cursor, 2 total, 3 has-previous, 4
            // has-next.
            pages.add(new Object[]{products, nextCursor, total, hasPreviousPage, hasNextPage});
        }

        Object[] next() throws InterruptedException {
            Object[] page = pages.poll(10, TimeUnit.SECONDS);
            assertNotNull("the callback was not called", page);
            return page;
        }
    }

    private static List<String> titles(List products) {
        List<String> titles = new ArrayList<>();
        for (Object product : products) {
            titles.add(((Product) product).getTitle());
        }
        return titles;
    }

    /** Waits for the callback, running the main looper meanwhile (the page is delivered there). */
    private static Object[] await(Page callback) throws InterruptedException {
        // Each round idles the main looper and then polls for 100 ms, up to 300 rounds or about 30
        // seconds; without the idling, a page posted to the main thread would never arrive.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Object[] page = callback.pages.poll(100, TimeUnit.MILLISECONDS);
            if (page != null) {
                return page;
            }
        }
        throw new AssertionError("the products callback was not called");
    }

    /**
     * Runs the same checks as query but returns the whole result instead of its payload.
     */
    private static b answer(a8 query) throws InterruptedException {
        b result = send(BelritoApplication.instance.getGraphClient().c(query));
        assertTrue(result instanceof b.b_2);
        assertFalse(String.valueOf(((b.b_2) result).a.c), ((b.b_2) result).a.a);
        return result;
    }

    @Test
    public void productsPageByPageWithTheCursor() throws Exception {
        SortOption byTitle = new SortOption();
        // Ascending by title, so each page is alphabetical and the cursor splits the list at a
        // predictable place.
        byTitle.sortKey = o7.TITLE;
        byTitle.reverse = false;
        Page callback = new Page();

        // As Theme2CategoryFragment.fetchProducts: ProductQueryRunner (sort and cursor, PageInfoWriter's
        // fields), then AllProductsHandler, which stores the page and delivers it on the main thread.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        a8 first = ProductRepository.buildQuery(new ProductQueryRunner(byTitle, null));
        ((f) BelritoApplication.instance.getGraphClient().c(first)).d(new AllProductsHandler(first, screen, callback));
        // The handler hands the page to the callback on the main thread, so await is used here
        // rather than Page.next.
        Object[] page1 = await(callback);
        // Four titles per page, the first four alphabetically.
        assertEquals(Arrays.asList("Canvas Sneaker", "Canvas Tote", "Chino Trousers", "Flannel Shirt"), titles((List) page1[0]));
        // Slot 2 holds 4 here; the first page has no previous page but does have a next one.
        assertEquals(4, page1[2]);
        assertEquals(Boolean.FALSE, page1[3]);
        assertEquals(Boolean.TRUE, page1[4]);
        // Besides delivering the page, the handler stored its products in Realm, so product 1004
        // from this page can be found by its id.
        assertNotNull(ProductRepository.getProduct(Realm.getDefaultInstance(), gid("Product", 1004)));

        // The next cursor links to page two: the same sort with this cursor returns the following
        // four titles.
        String cursor = (String) page1[1];
        a8 second = ProductRepository.buildQuery(new ProductQueryRunner(byTitle, cursor));
        ((f) BelritoApplication.instance.getGraphClient().c(second)).d(new AllProductsHandler(second, screen, callback));
        Object[] page2 = await(callback);
        assertEquals(Arrays.asList("Leather Boot", "Linen Shirt", "Linen Trousers", "Oxford Shirt"), titles((List) page2[0]));
        // Page two sits in the middle, with both a previous and a next page.
        assertEquals(Boolean.TRUE, page2[3]);
        assertEquals(Boolean.TRUE, page2[4]);
    }

    private static a8 collectionProducts(int collection, boolean reverse, c7 sortKey) {
        // The lambda writes raw query text: the node for the collection's id, the Collection type
        // through node.c, then the products through i2 with SortArgsWriter(2, reverse, sortKey)
        // and ProductConnectionFields.
        return Storefront.query(root -> root.e(new e_2(gid("Collection", collection)), node -> {
            node.c("Collection");
            new i2(node.a).d(new SortArgsWriter(2, reverse, sortKey), ProductConnectionFields.INSTANCE);
            // The closing brace goes straight into node.a after the product selection.
            node.a.append('}');
        }));
    }

    @Test
    public void collectionProductsWithASortKey() throws Exception {
        Page callback = new Page();
        // A collection's products, cheapest first (SortArgsWriter: first, reverse, sortKey), through CollectionsLoadTask.
        f2 shirts = (f2) query(collectionProducts(2001, false, c7.fromGraphQl("PRICE"))).m();
        new CollectionsLoadTask(shirts, callback).run();
        Object[] page = await(callback);
        // With first set to 2, the two cheapest shirts come back, and hasNextPage is true, so the
        // collection holds more than two products.
        assertEquals(Arrays.asList("Linen Shirt", "Flannel Shirt"), titles((List) page[0]));
        assertEquals(Boolean.TRUE, page[4]);

        // The same query reversed, this time with c7.PRICE given directly instead of through
        // fromGraphQl.
        f2 reversed = (f2) query(collectionProducts(2001, true, c7.PRICE)).m();
        new CollectionsLoadTask(reversed, callback).run();
        // Reversed, Oxford Shirt leads, and Flannel Shirt stays second.
        assertEquals(Arrays.asList("Oxford Shirt", "Flannel Shirt"), titles((List) await(callback)[0]));
    }

    @Test
    public void stockCheckThenLineReplace() throws Exception {
        // An empty checkout created from raw mutation text, selecting only its id.
        z5 created = mutate(Storefront.mutation(root -> {
            root.b("checkoutCreate");
            root.a.append("(input:{}){checkout{id}}");
        }));
        // The checkout is taken from the answer and set on the application, where the line-replace
        // handler works on it.
        BelritoApplication.instance.checkout = (g0) ((c.w.b.a.a) created.c("checkoutCreate")).c("checkout");
        String linen = gid("ProductVariant", 5001);   // 5 in stock
        String flannel = gid("ProductVariant", 5006); // 3 in stock

        // The stock check the basket runs before it sends its lines: the quantities asked for, per variant.
        LinkedHashMap<String, Integer> wanted = new LinkedHashMap<>();
        wanted.put(linen, 9);
        wanted.put(flannel, 1);
        // ListWriter selects both variants by id in one query, and the handler compares their
        // stock with the wanted quantities.
        a8 stock = Storefront.query(new ListWriter(new ArrayList<>(Arrays.asList(new e_2(linen), new e_2(flannel)))));
        BlockingQueue<Object[]> delivered = new ArrayBlockingQueue<>(2);
        ((f) BelritoApplication.instance.getGraphClient().c(stock)).d(new VariantQuantityHandler(wanted,
                (success, args) -> delivered.add(new Object[]{success, args}), stock));
        Object[] result = delivered.poll(30, TimeUnit.SECONDS);
        assertNotNull(result);
        assertEquals(Boolean.TRUE, result[0]);
        // The first argument maps each variant to lower to its stock: linen asked 9 with 5 in
        // stock, so it maps to 5; flannel asked 1 of 3 and is absent, leaving one entry.
        Map lowered = (Map) ((Object[]) result[1])[0];
        assertEquals(1, lowered.size());
        assertEquals(5, lowered.get(linen));

        // Asking the storefront for more than it has is refused (UpdateLineItemsHandler: not done) ...
        BlockingQueue<Boolean> done = new ArrayBlockingQueue<>(2);
        // Nine linen against five in stock, so the replace mutation is refused and the handler
        // reports false through done.
        ArrayList<r1> tooMany = new ArrayList<>(Arrays.asList(new r1(9, new e_2(linen)), new r1(1, new e_2(flannel))));
        a6 refused = Storefront.mutation(new CheckoutLineItemsReplaceBuilder(tooMany));
        ((f) BelritoApplication.instance.getGraphClient().d(refused)).d(new UpdateLineItemsHandler(refused, done::add));
        assertEquals(Boolean.FALSE, done.poll(30, TimeUnit.SECONDS));

        // ... the lowered quantities replace the lines, and the answer becomes the app's checkout.
        ArrayList<r1> lines = new ArrayList<>(Arrays.asList(new r1((Integer) lowered.get(linen), new e_2(linen)), new r1(1, new e_2(flannel))));
        a6 replace = Storefront.mutation(new CheckoutLineItemsReplaceBuilder(lines));
        // Taken before the replace, to check that the handler's new checkout object keeps the same
        // id.
        e_2 checkoutId = BelritoApplication.instance.checkout.getId();
        ((f) BelritoApplication.instance.getGraphClient().d(replace)).d(new UpdateLineItemsHandler(replace, done::add));
        assertEquals(Boolean.TRUE, done.poll(30, TimeUnit.SECONDS));
        // The handler replaced the application's checkout with the mutation's answer and set
        // hasCheckoutItems.
        g0 checkout = BelritoApplication.instance.checkout;
        assertEquals(checkoutId, checkout.getId());
        assertTrue(BelritoApplication.instance.hasCheckoutItems);
        // Two line edges in the order sent; the first node is linen at quantity 5.
        List<?> edges = checkout.o().l();
        assertEquals(2, edges.size());
        c.w.b.a.a firstLine = (c.w.b.a.a) ((c.w.b.a.a) edges.get(0)).c("node");
        assertEquals(5, firstLine.c("quantity"));
    }

    @Test
    public void discountCodeApplyHandlerInvalidAndValid() throws Exception {
        z5 created = mutate(Storefront.mutation(root -> {
            root.b("checkoutCreate");
            // This checkout holds one unit of variant 5004, so the discount has a line to reduce.
            root.a.append("(input:{lineItems:[{variantId:\"" + gid("ProductVariant", 5004) + "\",quantity:1}]}){checkout{id}}");
        }));
        BelritoApplication.instance.checkout = (g0) ((c.w.b.a.a) created.c("checkoutCreate")).c("checkout");
        // Reset so the assertFalse after the invalid code shows the handler did not set it.
        BelritoApplication.instance.discountApplied = false;
        Activity basket = Robolectric.buildActivity(Activity.class).setup().get();
        BlockingQueue<Object[]> delivered = new ArrayBlockingQueue<>(2);
        // One listener serves both attempts; awaitResult takes each answer from the shared queue
        // in turn.
        LoginListener listener = (success, args) -> delivered.add(new Object[]{success, args});

        // An unknown code: the storefront's user error, delivered on the main thread.
        a6 invalid = Storefront.mutation(new CheckoutDiscountCodeApplyMutation("NOSUCHCODE"));
        ((f) BelritoApplication.instance.getGraphClient().d(invalid)).d(new DiscountCodeApplyHandler(invalid, basket, listener));
        // DiscountCodeApplyHandler delivers on the main thread, so awaitResult idles the looper
        // while it waits.
        Object[] rejected = awaitResult(delivered);
        assertEquals(Boolean.FALSE, rejected[0]);
        // A refusal carries the storefront's user-error message as a non-empty string in the first
        // argument.
        assertFalse(((String) ((Object[]) rejected[1])[0]).isEmpty());
        assertFalse(BelritoApplication.instance.discountApplied);

        // A valid code: the discounted checkout becomes the app's checkout.
        a6 valid = Storefront.mutation(new CheckoutDiscountCodeApplyMutation("WELCOME10"));
        ((f) BelritoApplication.instance.getGraphClient().d(valid)).d(new DiscountCodeApplyHandler(valid, basket, listener));
        Object[] applied = awaitResult(delivered);
        assertEquals(Boolean.TRUE, applied[0]);
        // On success the first argument is the discounted checkout, the same object now set on the
        // application.
        g0 checkout = (g0) ((Object[]) applied[1])[0];
        assertEquals(checkout, BelritoApplication.instance.checkout);
        assertTrue(BelritoApplication.instance.discountApplied);
        // The code shows up among the checkout's discount applications, and the subtotal is
        // checked as the discounted amount.
        String applications = String.valueOf(checkout.c("discountApplications"));
        assertTrue(applications, applications.contains("DiscountCodeApplication"));
        assertEquals("53.10", ((c.w.b.a.a) checkout.c("subtotalPriceV2")).c("amount"));
    }

    /** Waits for a listener's result, running the main looper meanwhile. */
    private static Object[] awaitResult(BlockingQueue<Object[]> delivered) throws InterruptedException {
        // The same polling as await: idle, then poll for 100 ms, up to 300 rounds.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Object[] result = delivered.poll(100, TimeUnit.MILLISECONDS);
            if (result != null) {
                return result;
            }
        }
        throw new AssertionError("the listener was not called");
    }

    /**
     * Builds the token mutation by hand: the email and the password are each written through
     * c.w.b.a.g_2.a between literal pieces, and the selection asks for the token, its expiry and
     * the customer user errors.
     */
    private static a6 tokenCreate(String email, String password) {
        return Storefront.mutation(root -> {
            root.b("customerAccessTokenCreate");
            root.a.append("(input:{email:");
            c.w.b.a.g_2.a(root.a, email);
            root.a.append(",password:");
            c.w.b.a.g_2.a(root.a, password);
            root.a.append("}){customerAccessToken{accessToken,expiresAt},customerUserErrors{code,field,message}}");
        });
    }

    @Test
    public void loginResultHandlerWrongAndRightPassword() throws Exception {
        BlockingQueue<Object[]> delivered = new ArrayBlockingQueue<>(2);
        LoginListener listener = (success, args) -> delivered.add(new Object[]{success, args});

        // The login screen's path: the token mutation's answer goes to CheckoutResultPoster, which runs
        // LoginResultHandler on the main thread.
        a6 wrong = tokenCreate("anna@example.com", "wrong-password");
        ((f) BelritoApplication.instance.getGraphClient().d(wrong)).d(new CheckoutResultPoster(listener, wrong));
        // Wrong password: the listener gets false with a message, and the application stays logged
        // out.
        Object[] refused = awaitResult(delivered);
        assertEquals(Boolean.FALSE, refused[0]);
        assertFalse(((String) ((Object[]) refused[1])[0]).isEmpty());
        assertFalse(BelritoApplication.instance.isLoggedIn);

        // The right password: LoginResultHandler reads the token, asks for the customer (CustomerTokenQuery)
        // and CustomerLoginCallback stores the signed-in customer.
        a6 right = tokenCreate("anna@example.com", "secret123");
        ((f) BelritoApplication.instance.getGraphClient().d(right)).d(new CheckoutResultPoster(listener, right));
        // Right password: the handler chain ends in true, with the Customer for the given e-mail
        // as the first argument.
        Object[] signedIn = awaitResult(delivered);
        assertEquals(Boolean.TRUE, signedIn[0]);
        assertEquals("anna@example.com", ((app.data.model.Customer) ((Object[]) signedIn[1])[0]).getEmail());
        assertTrue(BelritoApplication.instance.isLoggedIn);
        // The access token is kept in the preferences; the empty default would mean it was not
        // stored.
        String token = BelritoApplication.instance.preferences.getString("shopifyToken", "");
        assertFalse(token.isEmpty());

        // The stored token is the storefront's: the customer query answers with it.
        t2 customer = query(Storefront.query(new CustomerTokenQuery(token))).l();
        // Querying with the stored token returns the customer, whose default address has the
        // surname Weber.
        assertEquals("Weber", ((y4) customer.c("defaultAddress")).s());
    }

    @Test
    public void addressCreateHandlerThenAddressList() throws Exception {
        // The token comes from a direct mutate call, skipping the login handlers, because only the
        // address calls are tested here.
        String token = ((u2) ((w2) mutate(tokenCreate("anna@example.com", "secret123")).c("customerAccessTokenCreate"))
                .c("customerAccessToken")).l();
        // The address fields are filled with values wrapped by c.w.b.a.f.a.
        c.w.a.f5 address = new c.w.a.f5();
        address.f_3 = c.w.b.a.f.a("Anna");
        address.g = c.w.b.a.f.a("Weber");
        address.a = c.w.b.a.f.a("Hafenstrasse 12");
        address.c_4 = c.w.b.a.f.a("Hamburg");
        address.n = c.w.b.a.f.a("20459");
        address.e = c.w.b.a.f.a("Germany");
        a6 create = Storefront.mutation(new CustomerAddressCreateMutation(token, address));
        BlockingQueue<Object[]> createdAnswer = new ArrayBlockingQueue<>(2);
        ((f) BelritoApplication.instance.getGraphClient().d(create)).d(new CustomerAddressCreateHandler(create,
                (success, args) -> createdAnswer.add(new Object[]{success, args})));
        Object[] answer = createdAnswer.poll(30, TimeUnit.SECONDS);
        assertNotNull(answer);
        // On success the first argument is the created address, read back for its city and street.
        assertEquals(Boolean.TRUE, answer[0]);
        y4 created = (y4) ((Object[]) answer[1])[0];
        assertEquals("Hamburg", created.n());
        assertEquals("Hafenstrasse 12", created.l());

        // A bad address (no country the shop knows) comes back as the storefront's message.
        c.w.a.f5 nowhere = new c.w.a.f5();
        // This address has only a street and the country Atlantis, and the handler answers false
        // with the storefront's message.
        nowhere.a = c.w.b.a.f.a("Nowhere 1");
        nowhere.e = c.w.b.a.f.a("Atlantis");
        a6 refused = Storefront.mutation(new CustomerAddressCreateMutation(token, nowhere));
        ((f) BelritoApplication.instance.getGraphClient().d(refused)).d(new CustomerAddressCreateHandler(refused,
                (success, args) -> createdAnswer.add(new Object[]{success, args})));
        Object[] refusal = createdAnswer.poll(30, TimeUnit.SECONDS);
        assertNotNull(refusal);
        assertEquals(Boolean.FALSE, refusal[0]);
        assertFalse(((String) ((Object[]) refusal[1])[0]).isEmpty());

        // The address list (DefaultAddressFields: addresses through ProductImageQueryBuilder/AddressNodeWriter).
        a8 addresses = Storefront.query(root -> root.d(token, DefaultAddressFields.INSTANCE));
        // The list comes through CustomerAddressesHandler, whose first argument is the customer's
        // addresses.
        BlockingQueue<Object[]> delivered = new ArrayBlockingQueue<>(2);
        ((f) BelritoApplication.instance.getGraphClient().c(addresses)).d(new CustomerAddressesHandler(addresses,
                (success, args) -> delivered.add(new Object[]{success, args})));
        Object[] result = delivered.poll(30, TimeUnit.SECONDS);
        assertNotNull(result);
        assertEquals(Boolean.TRUE, result[0]);
        List list = (List) ((Object[]) result[1])[0];
        List<String> cities = new ArrayList<>();
        for (Object each : list) {
            cities.add(((y4) each).n());
        }
        assertTrue(cities.toString(), cities.contains("Hamburg"));
        assertTrue(cities.toString(), cities.contains("Berlin"));
        // The Hamburg entry has the id the create handler returned; Berlin is in the list although
        // this test never created it.
        assertTrue(((y4) list.get(cities.indexOf("Hamburg"))).getId().equals(created.getId()));
    }

    /** Sends the text and returns the storefront's GraphQL errors (none when every selected field exists). */
    private static List errorsOf(String text, boolean mutation) throws InterruptedException {
        // Sends the raw text through run with the root type name, Mutation or QueryRoot, bypassing
        // the typed handlers; the result must be a b.b_2, and its a.c list is returned.
        c.w.a.GraphClient client = BelritoApplication.instance.getGraphClient();
        b result = client.run(text, mutation ? "Mutation" : "QueryRoot");
        assertTrue(text, result instanceof b.b_2);
        return ((b.b_2) result).a.c;
    }

    @Test
    public void everyWriterSelectsWhatTheStorefrontHas() throws Exception {
        z5 created = mutate(Storefront.mutation(root -> {
            root.b("checkoutCreate");
            root.a.append("(input:{}){checkout{id}}");
        }));
        // Several writers below take a checkout id, so one is created and stored first.
        BelritoApplication.instance.checkout = (g0) ((c.w.b.a.a) created.c("checkoutCreate")).c("checkout");
        e_2 checkoutId = BelritoApplication.instance.checkout.getId();
        // Ids passed to the writers that take lists of nodes: products 1001 and 1004 here, and
        // page 401 below.
        ArrayList<e_2> products = new ArrayList<>(Arrays.asList(new e_2(gid("Product", 1001)), new e_2(gid("Product", 1004))));
        ArrayList<e_2> pages = new ArrayList<>(Arrays.asList(new e_2(gid("Page", 401))));
        c.w.a.v8 rate = new c.w.a.v8();
        // The shipping line update needs a rate, and only its handle is put into the map.
        rate.a.put("handle", "standard");
        // Values such as no-such-token need not match anything; the check only asserts that every
        // selected field exists, through the errors list.
        List<a8> queries = Arrays.asList(
                Storefront.query(new PageByHandleBuilder("size-guide")),
                Storefront.query(new ProductFieldWriter(pages)),
                Storefront.query(new ProductEdgesWriter(products)),
                Storefront.query(new CollectionFieldWriter(new e_2(gid("Collection", 2001)))),
                Storefront.query(new ProductByIdQueryBuilder(checkoutId)),
                Storefront.query(new CheckoutIdWriter(checkoutId)),
                Storefront.query(ShopPaymentSettingsBuilder.INSTANCE),
                Storefront.query(new CartTokenSetter("no-such-token")),
                Storefront.query(new CheckoutDiscountSetter("no-such-token")),
                Storefront.query(root -> root.f(products, CollectionQueryBuilder.INSTANCE)),
                Storefront.query(root -> root.f(products, ShopQueryBuilder.INSTANCE)));
        for (a8 query : queries) {
            // Each writer's text is sent as a query, and the assertion message shows the text
            // together with the errors it drew.
            List errors = errorsOf(query.a.toString(), false);
            assertTrue(query.a + " -> " + errors, errors.isEmpty());
        }
        List<a6> mutations = Arrays.asList(
                Storefront.mutation(CheckoutDiscountCodeRemoveMutation.INSTANCE),
                Storefront.mutation(new CheckoutShippingLineUpdateMutation(rate)),
                Storefront.mutation(new CheckoutAttributesSetter("no-such-token")),
                Storefront.mutation(new CustomerRecoverMutation("anna@example.com")));
        // Mutations are checked the same way against the Mutation root.
        for (a6 mutation : mutations) {
            List errors = errorsOf(mutation.a.toString(), true);
            assertTrue(mutation.a + " -> " + errors, errors.isEmpty());
        }
    }
}
