// Stands in for the shop's GraphQL storefront server (Shopify Storefront API): its data and the work of its mutations.
package standin.storefront;

import com.google.gson.Gson;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stands in for the shop's GraphQL storefront server: its catalogue, customers, checkouts and orders in memory
 * (loaded from catalogue.json), and the work of every mutation, with the user errors the storefront gives for bad input.
 * Objects are maps keyed by their GraphQL field names; keys starting with '_' are internal.
 */
final class StorefrontData {
    /** A map that chains puts. */
    static final class M extends LinkedHashMap<String, Object> {
        M p(String k, Object v) { put(k, v); return this; }
    }

    final M shop = new M();
    final List<M> products = new ArrayList<>(), collections = new ArrayList<>(), pages = new ArrayList<>(), customers = new ArrayList<>();
    final Map<String, M> nodes = new HashMap<>();
    final Map<String, Object[]> tokens = new HashMap<>(); // access token -> {customer, expiry}
    /** Password-recovery mails the storefront would have sent, "e-mail|subject". */
    final List<String> outbox = new ArrayList<>();
    final List<Map<String, Object>> discounts, zones, pickUps;
    final Map<String, BigDecimal> rates = new LinkedHashMap<>();
    final Set<String> countries;
    final String currency, url, cdn;
    final BigDecimal taxRate;
    final boolean taxesIncluded;
    long seq = 9000;

    /** The main shop's data, or with a domain the shop catalogue.json lays over it under "shops". */
    StorefrontData(Set<String> countries, String domain) {
        this.countries = countries;
        Map<String, Object> d = catalogue();
        if (mp(d.get("shops")).containsKey(domain)) overlay(d, mp(mp(d.get("shops")).get(domain)));
        Map<String, Object> s = mp(d.get("shop"));
        currency = str(s.get("currencyCode"));
        url = "http://" + s.get("domain");
        cdn = ImageCdn.serve(str(s.get("cdn")));
        taxRate = dec(s.get("taxRate"));
        taxesIncluded = Boolean.TRUE.equals(s.get("taxesIncluded"));
        for (Map.Entry<String, Object> e : mp(s.get("rates")).entrySet()) rates.put(e.getKey(), dec(e.getValue()));
        zones = lm(s.get("shipping"));
        pickUps = lm(s.get("pickUp"));
        List<Object> ships = new ArrayList<>();
        for (Map<String, Object> z : zones) ships.addAll(ls(z.get("countries")));
        shop.p("name", s.get("name")).p("description", s.get("description")).p("moneyFormat", s.get("moneyFormat"))
                .p("primaryDomain", new M().p("host", s.get("domain")).p("sslEnabled", false).p("url", url))
                .p("paymentSettings", new M().p("acceptedCardBrands", s.get("acceptedCardBrands")).p("cardVaultUrl", url + "/sessions")
                        .p("countryCode", s.get("countryCode")).p("currencyCode", currency)
                        .p("enabledPresentmentCurrencies", new ArrayList<>(rates.keySet()))
                        .p("supportedDigitalWallets", s.get("supportedDigitalWallets")))
                .p("shipsToCountries", ships);
        for (Map.Entry<String, Object> e : mp(s.get("policies")).entrySet()) {
            Map<String, Object> p = mp(e.getValue());
            shop.put(e.getKey(), node("ShopPolicy", "ShopPolicy", num(p.get("id"))).p("title", p.get("title"))
                    .p("handle", p.get("handle")).p("body", p.get("body")).p("url", url + "/policies/" + p.get("handle")));
        }
        Map<Long, M> byNum = new HashMap<>();
        for (Map<String, Object> p : maps(d.get("products"))) {
            long n = num(p.get("id"));
            String at = str(p.get("createdAt")), title = str(p.get("title"));
            // The descriptionHtml here is the plain description wrapped in a single paragraph tag,
            // and descriptionHtml and bodySummary are always derived from text this way. The
            // Storefront API instead returns the HTML stored for the product.
            M P = node("Product", "Product", n).p("title", title).p("handle", p.get("handle")).p("vendor", p.get("vendor"))
                    .p("productType", p.get("productType")).p("tags", p.get("tags")).p("description", p.get("description"))
                    .p("descriptionHtml", "<p>" + p.get("description") + "</p>").p("createdAt", at).p("updatedAt", at)
                    .p("publishedAt", at).p("onlineStoreUrl", url + "/products/" + p.get("handle"))
                    .p("_sales", num(p.get("sales"))).p("collections", new ArrayList<M>());
            List<M> images = new ArrayList<>(), options = new ArrayList<>(), variants = new ArrayList<>();
            int i = 0;
            for (Object f : ls(p.get("images"))) {
                // Every image's altText is set to the product title. In the Storefront API,
                // altText is the image's own alt text and can be null.
                images.add(new M().p("id", gid("ProductImage", n * 10 + i)).p("_n", (long) i++).p("altText", title)
                        .p("originalSrc", cdn + f).p("src", cdn + f).p("_created", at));
            }
            i = 0;
            for (Object o : ls(p.get("options"))) {
                List<Object> vals = new ArrayList<>(ls(o));
                options.add(new M().p("__typename", "ProductOption").p("id", gid("ProductOption", n * 10 + i++)).p("name", vals.remove(0)).p("values", vals));
            }
            i = 0;
            for (Map<String, Object> v : maps(p.get("variants"))) {
                List<Object> vals = ls(v.get("options"));
                List<M> sel = new ArrayList<>();
                for (int k = 0; k < vals.size(); k++) sel.add(new M().p("name", options.get(k).get("name")).p("value", vals.get(k)));
                Object img = v.get("image") == null ? (images.isEmpty() ? null : images.get(0)) : images.get((int) num(v.get("image")));
                // Every variant gets requiresShipping true and a weight of 0.5 KILOGRAMS, whatever
                // catalogue.json holds. The Storefront API reports each variant's own shipping
                // setting and weight. Because of this, recalc marks any checkout with lines as
                // needing shipping.
                variants.add(node("ProductVariant", "ProductVariant", num(v.get("id"))).p("title", String.join(" / ", strs(vals)))
                        .p("sku", v.get("sku")).p("_price", dec(v.get("price"))).p("_compare", v.get("compareAtPrice") == null ? null : dec(v.get("compareAtPrice")))
                        .p("_stock", (int) num(v.get("stock"))).p("_oversell", Boolean.TRUE.equals(v.get("oversell")))
                        .p("selectedOptions", sel).p("image", img).p("product", P).p("requiresShipping", true)
                        .p("weight", 0.5).p("weightUnit", "KILOGRAMS").p("_pos", (long) i++));
            }
            P.p("images", images).p("options", options).p("variants", variants);
            products.add(P);
            byNum.put(n, P);
        }
        for (Map<String, Object> c : maps(d.get("collections"))) {
            long n = num(c.get("id"));
            List<M> ps = new ArrayList<>();
            M C = node("Collection", "Collection", n).p("title", c.get("title")).p("handle", c.get("handle"))
                    .p("description", c.get("description")).p("descriptionHtml", "<p>" + c.get("description") + "</p>")
                    .p("updatedAt", c.get("updatedAt")).p("products", ps)
                    .p("image", c.get("image") == null ? null : new M().p("id", gid("CollectionImage", n)).p("altText", c.get("title"))
                            .p("originalSrc", cdn + c.get("image")).p("src", cdn + c.get("image")));
            for (Object id : ls(c.get("products"))) {
                M P = byNum.get(num(id));
                ps.add(P);
                lm(P.get("collections")).add(C);
            }
            collections.add(C);
        }
        for (Map<String, Object> p : maps(d.get("pages"))) {
            String body = str(p.get("body"));
            pages.add(node("Page", "Page", num(p.get("id"))).p("title", p.get("title")).p("handle", p.get("handle")).p("body", body)
                    .p("bodySummary", body.replaceAll("<[^>]*>", "")).p("url", url + "/pages/" + p.get("handle"))
                    .p("createdAt", p.get("updatedAt")).p("updatedAt", p.get("updatedAt")));
        }
        discounts = lm(d.get("discounts"));
        for (Map<String, Object> c : maps(d.get("customers"))) {
            M C = customer(num(c.get("id")), c, str(c.get("createdAt")));
            for (Map<String, Object> a : maps(c.get("addresses"))) {
                M A = address(a, num(a.get("id")), "CustomerAddress");
                lm(C.get("addresses")).add(A);
                if (num(a.get("id")) == num(c.get("defaultAddress"))) C.put("defaultAddress", A);
            }
            for (Map<String, Object> o : maps(c.get("orders"))) {
                List<M> lines = new ArrayList<>();
                BigDecimal sub = BigDecimal.ZERO, ship = dec(o.get("shipping"));
                for (Object l : ls(o.get("lines"))) {
                    M V = nodes.get(gid("ProductVariant", num(ls(l).get(0))));
                    int q = (int) num(ls(l).get(1));
                    BigDecimal t = ((BigDecimal) V.get("_price")).multiply(BigDecimal.valueOf(q));
                    sub = sub.add(t);
                    lines.add(orderLine(V, q, t, t, currency, new ArrayList<>()));
                }
                M A = null;
                for (M a : ms(C.get("addresses"))) if (a.get("_n").equals(num(o.get("address")))) A = a;
                M O = order(num(o.get("id")), (int) num(o.get("number")), C, str(o.get("processedAt")), currency, lines, sub, ship,
                        A, new ArrayList<>(), new ArrayList<>());
                O.put("financialStatus", o.get("financialStatus"));
                Map<String, Object> f = mp(o.get("fulfillment"));
                if (f != null) {
                    List<M> fl = new ArrayList<>();
                    int done = 0, all = 0;
                    for (Object l : ls(f.get("lines"))) {
                        fl.add(new M().p("quantity", (int) num(ls(l).get(1))).p("lineItem", lines.get((int) num(ls(l).get(0)))));
                        done += (int) num(ls(l).get(1));
                    }
                    for (M l : lines) all += (Integer) l.get("quantity");
                    O.p("fulfillmentStatus", done >= all ? "FULFILLED" : "PARTIALLY_FULFILLED").p("successfulFulfillments", List.of(
                            new M().p("trackingCompany", f.get("company")).p("fulfillmentLineItems", fl)
                                    .p("trackingInfo", List.of(new M().p("number", f.get("number")).p("url", f.get("url"))))));
                }
                lm(C.get("orders")).add(O);
            }
        }
    }

    static Map<String, Object> catalogue() {
        try (Reader r = new InputStreamReader(StorefrontData.class.getResourceAsStream("catalogue.json"), StandardCharsets.UTF_8)) {
            return mp(new Gson().fromJson(r, Map.class));
        } catch (Exception e) {
            throw new IllegalStateException("catalogue.json not readable", e);
        }
    }

    /** Whether catalogue.json holds a catalogue of its own for the shop domain. */
    static boolean hasShop(String domain) {
        return mp(catalogue().get("shops")).containsKey(domain);
    }

    /** Lays a shop's differences over the catalogue: objects merge field by field, lists of objects item by item by "id", the rest is replaced. */
    static void overlay(Map<String, Object> base, Map<String, Object> over) {
        for (Map.Entry<String, Object> e : over.entrySet()) {
            Object b = base.get(e.getKey()), o = e.getValue();
            if (b instanceof Map && o instanceof Map) {
                overlay(mp(b), mp(o));
            } else if (b instanceof List && !ls(o).isEmpty() && ls(o).get(0) instanceof Map) {
                for (Map<String, Object> item : maps(o)) {
                    Map<String, Object> same = null;
                    for (Map<String, Object> x : maps(b)) if (item.get("id").equals(x.get("id"))) same = x;
                    if (same != null) overlay(same, item);
                    else ls(b).add(item);
                }
            } else {
                base.put(e.getKey(), o);
            }
        }
    }

    // ---- helpers ----
    @SuppressWarnings("unchecked")
    static Map<String, Object> mp(Object o) { return (Map<String, Object>) o; }
    @SuppressWarnings("unchecked")
    static List<Object> ls(Object o) { return o == null ? new ArrayList<>() : (List<Object>) o; }
    @SuppressWarnings("unchecked")
    static <T> List<T> lm(Object o) { return o == null ? new ArrayList<>() : (List<T>) o; }
    static List<Map<String, Object>> maps(Object o) { return lm(o); }
    static List<M> ms(Object o) { return lm(o); }
    static String str(Object o) { return o == null ? null : o.toString(); }
    static long num(Object o) { return o == null ? -1 : ((Number) o).longValue(); }
    static BigDecimal dec(Object o) { return new BigDecimal(o.toString()); }
    static boolean blank(Object o) { return o == null || o.toString().trim().isEmpty(); }
    static List<String> strs(List<Object> l) { List<String> r = new ArrayList<>(); for (Object o : l) r.add(str(o)); return r; }
    static String b64(String s) { return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8)); }
    static String gid(String type, Object n) { return b64("gid://shopify/" + type + "/" + n); }
    static String hex() { return UUID.randomUUID().toString().replace("-", ""); }
    static String now() { return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString(); }
    static M money(BigDecimal a, String cur) { return new M().p("amount", a.setScale(2, RoundingMode.HALF_UP).toPlainString()).p("currencyCode", cur); }
    static M err(String code, String message, Object... field) {
        List<String> f = new ArrayList<>();
        for (Object o : field) f.add(String.valueOf(o));
        return new M().p("code", code).p("field", field.length == 0 ? null : f).p("message", message);
    }

    M node(String typename, String gidType, Object n) {
        M m = new M().p("__typename", typename).p("id", gid(gidType, n)).p("_n", n);
        nodes.put((String) m.get("id"), m);
        return m;
    }

    /**
     * Presentment amounts come from a fixed rate per currency in catalogue.json, rounded half-up
     * to two places; for example, 10.00 at a rate of 1.085 gives 10.85. The Storefront API
     * converts with exchange rates that change over time, so its converted prices can differ from
     * these.
     */
    BigDecimal conv(BigDecimal shopAmount, String cur) {
        return shopAmount.multiply(rates.get(cur)).setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * One flat taxRate applies to every checkout and order, whatever the address. The Storefront
     * API works tax out from the shop's tax settings for the buyer's region. With taxes included,
     * the tax is the share inside the total: 121.00 at 0.21 gives 121.00 × 0.21 ÷ 1.21 = 21.00.
     * Otherwise 25.41 is added on top.
     */
    BigDecimal tax(BigDecimal total) {
        BigDecimal t = taxesIncluded ? total.multiply(taxRate).divide(BigDecimal.ONE.add(taxRate), 2, RoundingMode.HALF_UP) : total.multiply(taxRate);
        return t.setScale(2, RoundingMode.HALF_UP);
    }

    /** ISO code of a country name or code that the storefront ships to or knows, else null. */
    String countryCode(Object country) {
        for (String iso : Locale.getISOCountries()) {
            if (countries.contains(iso) && (iso.equalsIgnoreCase(str(country)) || new Locale("", iso).getDisplayCountry(Locale.ENGLISH).equalsIgnoreCase(str(country)))) return iso;
        }
        return null;
    }

    static final String[] ADDRESS = {"address1", "address2", "city", "company", "country", "firstName", "lastName", "phone", "province", "zip"};

    /** A MailingAddress built from an input; the caller has checked the country. */
    M address(Map<String, Object> in, long n, String model) {
        M a = new M().p("__typename", "MailingAddress").p("id", b64("gid://shopify/MailingAddress/" + n + "?model_name=" + model)).p("_n", n);
        for (String f : ADDRESS) a.put(f, in.get(f));
        String code = countryCode(in.get("country"));
        String country = code == null ? null : new Locale("", code).getDisplayCountry(Locale.ENGLISH);
        String name = (blank(in.get("firstName")) ? "" : in.get("firstName") + " ") + (blank(in.get("lastName")) ? "" : in.get("lastName"));
        String area = (blank(in.get("city")) ? "" : in.get("city") + (blank(in.get("province")) ? "" : " " + in.get("province")) + ", ") + (country == null ? "" : country);
        // The provinceCode is always null here, even when a province is given. The Storefront API
        // fills in the region's code where it recognises the province.
        a.p("country", country).p("countryCodeV2", code).p("name", name.trim()).p("provinceCode", null).p("formattedArea", area);
        nodes.put((String) a.get("id"), a);
        return a;
    }

    /** Checks an address input; adds user errors under the given field path. */
    boolean addressOk(Map<String, Object> in, List<M> errs, String code, Object... path) {
        int before = errs.size();
        if (blank(in.get("country"))) errs.add(err("BLANK", "Country can't be blank", cat(path, "country")));
        else if (countryCode(in.get("country")) == null) errs.add(err(code, "Country is not supported", cat(path, "country")));
        if (!blank(in.get("phone")) && !str(in.get("phone")).matches("\\+?[0-9 ()/-]{6,20}")) errs.add(err("INVALID", "Phone is invalid", cat(path, "phone")));
        return errs.size() == before;
    }

    static Object[] cat(Object[] a, Object... b) {
        Object[] r = new Object[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    M customer(long n, Map<String, Object> in, String at) {
        M c = new M().p("id", gid("Customer", n)).p("_n", n).p("email", in.get("email")).p("_password", in.get("password"))
                .p("firstName", in.get("firstName")).p("lastName", in.get("lastName")).p("phone", in.get("phone"))
                .p("acceptsMarketing", Boolean.TRUE.equals(in.get("acceptsMarketing"))).p("createdAt", at).p("updatedAt", at)
                .p("addresses", new ArrayList<M>()).p("defaultAddress", null).p("orders", new ArrayList<M>()).p("lastIncompleteCheckout", null);
        customers.add(c);
        return c;
    }

    M orderLine(M variant, int q, BigDecimal total, BigDecimal discounted, String cur, List<M> allocations) {
        M product = (M) variant.get("product");
        return new M().p("title", product.get("title")).p("quantity", q).p("currentQuantity", q).p("variant", variant)
                .p("originalTotalPrice", money(total, cur)).p("discountedTotalPrice", money(discounted, cur))
                .p("customAttributes", new ArrayList<>()).p("discountAllocations", allocations);
    }

    M order(long n, int number, M customer, String at, String cur, List<M> lines, BigDecimal sub, BigDecimal ship, M address,
            List<M> apps, List<M> shipAllocs) {
        String key = hex();
        BigDecimal total = sub.add(ship), tax = tax(total);
        if (!taxesIncluded) total = total.add(tax);
        // The customerLocale is fixed to "en" for every order. The Storefront API reports the
        // locale the order was placed in.
        M o = new M().p("__typename", "Order").p("id", b64("gid://shopify/Order/" + n + "?key=" + key)).p("_n", n)
                .p("name", "#" + number).p("orderNumber", number).p("email", customer == null ? null : customer.get("email"))
                .p("phone", customer == null ? null : customer.get("phone")).p("processedAt", at)
                .p("customerUrl", url + "/account/orders/" + key).p("statusUrl", url + "/orders/" + key + "/authenticate?key=" + key)
                .p("customerLocale", "en").p("currencyCode", cur).p("financialStatus", "PAID").p("fulfillmentStatus", "UNFULFILLED")
                .p("canceledAt", null).p("cancelReason", null).p("_total", total)
                .p("originalTotalPrice", money(total, cur)).p("currentTotalPrice", money(total, cur)).p("totalPriceV2", money(total, cur))
                .p("currentSubtotalPrice", money(sub, cur)).p("subtotalPriceV2", money(sub, cur)).p("currentTotalTax", money(tax, cur))
                .p("totalTaxV2", money(tax, cur)).p("totalRefundedV2", money(BigDecimal.ZERO, cur)).p("totalShippingPriceV2", money(ship, cur))
                .p("shippingAddress", address).p("shippingDiscountAllocations", shipAllocs).p("discountApplications", apps)
                .p("successfulFulfillments", new ArrayList<>()).p("lineItems", lines);
        nodes.put((String) o.get("id"), o);
        return o;
    }

    // ---- checkouts ----

    /** The checkout to change, or null with a user error. */
    M checkout(Object id, List<M> errs) {
        M c = nodes.get(str(id));
        if (c == null || !"Checkout".equals(c.get("__typename"))) errs.add(err("INVALID", "Checkout does not exist", "checkoutId"));
        else if (c.get("completedAt") != null) errs.add(err("ALREADY_COMPLETED", "Checkout is already completed.", "checkoutId"));
        else return c;
        return null;
    }

    /** Line items from inputs, merged by variant; user errors for unknown variants, bad quantities and short stock. */
    List<M> lines(M c, List<Map<String, Object>> in, List<M> errs, Object... path) {
        Map<String, M> out = new LinkedHashMap<>();
        for (int i = 0; i < in.size(); i++) {
            Map<String, Object> l = in.get(i);
            M v = nodes.get(str(l.get("variantId")));
            int q = ((Number) l.get("quantity")).intValue();
            if (v == null || !"ProductVariant".equals(v.get("__typename"))) {
                errs.add(err("INVALID", "Variant is invalid", cat(path, "lineItems", i, "variantId")));
                continue;
            }
            if (q < 0) errs.add(err("INVALID", "Quantity must be greater than or equal to 0", cat(path, "lineItems", i, "quantity")));
            M line = out.get(v.get("id"));
            if (line == null && q > 0) {
                List<M> attrs = new ArrayList<>();
                for (Map<String, Object> a : maps(l.get("customAttributes"))) attrs.add(new M().p("key", a.get("key")).p("value", a.get("value")));
                out.put((String) v.get("id"), line = new M().p("__typename", "CheckoutLineItem")
                        .p("id", b64("gid://shopify/CheckoutLineItem/" + v.get("_n") + "?checkout=" + c.get("_token")))
                        .p("title", ((M) v.get("product")).get("title")).p("quantity", 0).p("variant", v).p("customAttributes", attrs));
            }
            if (line != null && q > 0) line.put("quantity", (Integer) line.get("quantity") + q);
        }
        stock(out.values(), errs, path);
        return new ArrayList<>(out.values());
    }

    void stock(Collection<M> lines, List<M> errs, Object... path) {
        int i = 0;
        for (M line : lines) {
            M v = (M) line.get("variant");
            int stock = (Integer) v.get("_stock");
            if (!(Boolean) v.get("_oversell") && (Integer) line.get("quantity") > stock) {
                errs.add(err("NOT_ENOUGH_IN_STOCK", stock <= 0 ? "This item is sold out" : "Only " + stock + " left in stock", cat(path, "lineItems", i, "quantity")));
            }
            i++;
        }
    }

    M newCheckout(String cur) {
        String token = hex(), key = hex().substring(0, 16);
        // A new checkout starts with ready true, and no code path here ever sets it false. The
        // Storefront API can return a checkout with ready false while it is still computing, and
        // clients poll until it turns true.
        M c = new M().p("__typename", "Checkout").p("id", b64("gid://shopify/Checkout/" + token + "?key=" + key)).p("_n", ++seq)
                .p("_token", token).p("ready", true).p("note", null).p("email", null).p("webUrl", url + "/checkouts/" + token + "?key=" + key)
                .p("createdAt", now()).p("completedAt", null).p("currencyCode", cur).p("taxExempt", false).p("taxesIncluded", taxesIncluded)
                .p("lineItems", new ArrayList<M>()).p("shippingAddress", null).p("shippingLine", null).p("customAttributes", new ArrayList<M>())
                .p("order", null).p("orderStatusUrl", null).p("_code", null).p("_customer", null);
        nodes.put((String) c.get("id"), c);
        return c;
    }

    List<M> rates(M c) {
        List<M> out = new ArrayList<>();
        M a = (M) c.get("shippingAddress");
        String cur = (String) c.get("currencyCode");
        for (Map<String, Object> z : zones) {
            if (a == null || !ls(z.get("countries")).contains(a.get("countryCodeV2"))) continue;
            for (Map<String, Object> r : maps(z.get("rates"))) {
                BigDecimal p = conv(dec(r.get("price")), cur);
                out.add(new M().p("handle", "shopify-" + str(r.get("title")).replace(' ', '-') + "-" + r.get("price")).p("title", r.get("title"))
                        .p("price", p.toPlainString()).p("priceV2", money(p, cur)));
            }
        }
        return out;
    }

    /** The shipping lines a checkout may take: its rates and, though not listed among them, the shop's pick-up locations at no cost. */
    List<M> lines(M c) {
        List<M> out = rates(c);
        for (Map<String, Object> p : pickUps) {
            BigDecimal free = conv(BigDecimal.ZERO, (String) c.get("currencyCode"));
            out.add(new M().p("handle", p.get("handle")).p("title", "Pick-up: " + p.get("title")).p("price", free.toPlainString())
                    .p("priceV2", money(free, (String) c.get("currencyCode"))));
        }
        return out;
    }

    /** Recomputes requiresShipping, shipping rates, discounts and every total of a checkout. */
    void recalc(M c) {
        String cur = (String) c.get("currencyCode");
        BigDecimal sub = BigDecimal.ZERO, lineDisc = BigDecimal.ZERO, ship = BigDecimal.ZERO, shipDisc = BigDecimal.ZERO;
        boolean shipping = false;
        List<M> lines = lm(c.get("lineItems"));
        for (M l : lines) {
            M v = (M) l.get("variant");
            BigDecimal unit = conv((BigDecimal) v.get("_price"), cur);
            l.p("unitPrice", money(unit, cur)).p("_total", unit.multiply(BigDecimal.valueOf((Integer) l.get("quantity")))).p("discountAllocations", new ArrayList<M>());
            sub = sub.add((BigDecimal) l.get("_total"));
            shipping |= (Boolean) v.get("requiresShipping");
        }
        c.p("requiresShipping", shipping);
        List<M> rates = rates(c);
        c.put("availableShippingRates", !shipping ? new M().p("ready", true).p("shippingRates", new ArrayList<>())
                : c.get("shippingAddress") == null ? new M().p("ready", false).p("shippingRates", null) : new M().p("ready", true).p("shippingRates", rates));
        M line = (M) c.get("shippingLine");
        if (line != null) {
            line = null;
            for (M r : lines(c)) if (r.get("handle").equals(((M) c.get("shippingLine")).get("handle"))) line = r;
            c.put("shippingLine", shipping ? line : null);
        }
        if (c.get("shippingLine") != null) ship = dec(((M) c.get("shippingLine")).get("price"));
        List<M> apps = new ArrayList<>(), shipAllocs = new ArrayList<>();
        boolean codeApplies = false; // a code discount that applies replaces the automatic ones (they do not combine)
        for (int pass = 0; pass < 2; pass++) for (Map<String, Object> d : discounts) {
            boolean auto = Boolean.TRUE.equals(d.get("automatic"));
            if (auto != (pass == 1) || (auto && codeApplies) || (!auto && !str(d.get("code")).equalsIgnoreCase(str(c.get("_code"))))) continue;
            boolean toShipping = Boolean.TRUE.equals(d.get("shipping"));
            List<M> entitled = new ArrayList<>();
            BigDecimal base = BigDecimal.ZERO;
            for (M l : lines) {
                if (d.get("productTypes") == null || ls(d.get("productTypes")).contains(((M) ((M) l.get("variant")).get("product")).get("productType"))) {
                    entitled.add(l);
                    base = base.add((BigDecimal) l.get("_total"));
                }
            }
            boolean ok = !entitled.isEmpty() && (d.get("minimumSubtotal") == null || sub.compareTo(conv(dec(d.get("minimumSubtotal")), cur)) >= 0)
                    && (!toShipping || shipping);
            if (auto && !ok) continue;
            M value = d.get("percentage") != null ? new M().p("__typename", "PricingPercentageValue").p("percentage", dec(d.get("percentage")).doubleValue())
                    : d.get("amount") != null ? money(conv(dec(d.get("amount")), cur), cur).p("__typename", "MoneyV2")
                    : new M().p("__typename", "PricingPercentageValue").p("percentage", 100.0);
            M app = new M().p("__typename", auto ? "AutomaticDiscountApplication" : "DiscountCodeApplication").p("title", d.get("title"))
                    .p("code", d.get("code")).p("applicable", ok).p("allocationMethod", "ACROSS")
                    .p("targetSelection", d.get("productTypes") == null ? "ALL" : "ENTITLED")
                    .p("targetType", toShipping ? "SHIPPING_LINE" : "LINE_ITEM").p("value", value);
            apps.add(app);
            if (!ok) continue;
            codeApplies = !auto;
            if (toShipping) {
                shipDisc = ship;
                if (ship.signum() > 0) shipAllocs.add(new M().p("allocatedAmount", money(ship, cur)).p("discountApplication", app));
                continue;
            }
            BigDecimal left = d.get("amount") != null ? conv(dec(d.get("amount")), cur).min(base) : null;
            for (int i = 0; i < entitled.size(); i++) {
                M l = entitled.get(i);
                BigDecimal t = (BigDecimal) l.get("_total"), a;
                if (d.get("percentage") != null) a = t.multiply(dec(d.get("percentage"))).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
                else if (i == entitled.size() - 1) a = left;
                else a = conv(dec(d.get("amount")), cur).min(base).multiply(t).divide(base, 2, RoundingMode.HALF_UP);
                if (left != null) left = left.subtract(a);
                lm(l.get("discountAllocations")).add(new M().p("allocatedAmount", money(a, cur)).p("discountApplication", app));
                lineDisc = lineDisc.add(a);
            }
        }
        BigDecimal subtotal = sub.subtract(lineDisc), total = subtotal.add(ship).subtract(shipDisc), tax = tax(total);
        if (!taxesIncluded) total = total.add(tax);
        c.p("discountApplications", apps).p("shippingDiscountAllocations", shipAllocs).p("_ship", ship.subtract(shipDisc)).p("_sub", subtotal)
                .p("lineItemsSubtotalPrice", money(sub, cur)).p("subtotalPriceV2", money(subtotal, cur)).p("totalPriceV2", money(total, cur))
                .p("totalTaxV2", money(tax, cur)).p("paymentDueV2", money(total, cur)).p("subtotalPrice", subtotal.toPlainString())
                .p("totalPrice", total.toPlainString()).p("totalTax", tax.toPlainString()).p("paymentDue", total.toPlainString())
                .p("_due", total).p("updatedAt", now());
    }

    static M payload(String key, Object value, List<M> errs, String errKey) {
        return new M().p(key, value).p(errKey, errs).p("userErrors", errs);
    }

    M checkoutCreate(Map<String, Object> in) {
        List<M> errs = new ArrayList<>();
        String cur = in.get("presentmentCurrencyCode") == null ? currency : str(in.get("presentmentCurrencyCode"));
        if (!rates.containsKey(cur)) errs.add(err("NOT_SUPPORTED", "Currency is not enabled for this shop", "input", "presentmentCurrencyCode"));
        M c = newCheckout(rates.containsKey(cur) ? cur : currency);
        c.p("lineItems", lines(c, lm(in.get("lineItems")), errs, "input")).p("note", in.get("note"));
        if (in.get("email") != null && !emailOk(in.get("email"))) errs.add(err("INVALID", "Email is invalid", "input", "email"));
        else c.put("email", in.get("email"));
        Map<String, Object> a = mp(in.get("shippingAddress"));
        if (a != null && addressOk(a, errs, "NOT_SUPPORTED", "input", "shippingAddress")) c.put("shippingAddress", address(a, ++seq, "Address"));
        attributes(c, in);
        if (!errs.isEmpty()) {
            nodes.remove(c.get("id"));
            return payload("checkout", null, errs, "checkoutUserErrors");
        }
        recalc(c);
        return payload("checkout", c, errs, "checkoutUserErrors");
    }

    void attributes(M c, Map<String, Object> in) {
        if (in.containsKey("customAttributes")) {
            List<M> attrs = new ArrayList<>();
            for (Map<String, Object> a : maps(in.get("customAttributes"))) attrs.add(new M().p("key", a.get("key")).p("value", a.get("value")));
            c.put("customAttributes", attrs);
        }
    }

    static boolean emailOk(Object e) { return e != null && e.toString().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"); }

    M lineItemsReplace(List<Map<String, Object>> in, Object checkoutId) {
        List<M> errs = new ArrayList<>();
        M c = checkout(checkoutId, errs);
        if (c == null) return new M().p("checkout", null).p("userErrors", errs);
        List<M> lines = lines(c, in, errs);
        if (errs.isEmpty()) {
            c.put("lineItems", lines);
            recalc(c);
        }
        return new M().p("checkout", c).p("userErrors", errs);
    }

    M discountApply(Object code, Object checkoutId) {
        List<M> errs = new ArrayList<>();
        M c = checkout(checkoutId, errs);
        if (c != null) {
            Map<String, Object> found = null;
            for (Map<String, Object> d : discounts) if (d.get("code") != null && str(d.get("code")).equalsIgnoreCase(str(code).trim())) found = d;
            if (found == null) errs.add(err("DISCOUNT_NOT_FOUND", "Unable to find a valid discount matching the code entered", "discountCode"));
            else {
                c.put("_code", found.get("code"));
                recalc(c);
            }
        }
        return payload("checkout", c, errs, "checkoutUserErrors");
    }

    M discountRemove(Object checkoutId) {
        List<M> errs = new ArrayList<>();
        M c = checkout(checkoutId, errs);
        if (c != null) {
            c.put("_code", null);
            recalc(c);
        }
        return payload("checkout", c, errs, "checkoutUserErrors");
    }

    M emailUpdate(Object checkoutId, Object email) {
        List<M> errs = new ArrayList<>();
        M c = checkout(checkoutId, errs);
        if (c != null && !emailOk(email)) errs.add(err(blank(email) ? "BLANK" : "INVALID", blank(email) ? "Email can't be blank" : "Email is invalid", "email"));
        else if (c != null) {
            c.p("email", str(email).trim()).p("updatedAt", now());
        }
        return payload("checkout", c, errs, "checkoutUserErrors");
    }

    M shippingAddressUpdate(Map<String, Object> a, Object checkoutId) {
        List<M> errs = new ArrayList<>();
        M c = checkout(checkoutId, errs);
        if (c != null && addressOk(a, errs, "NOT_SUPPORTED", "shippingAddress")) {
            c.put("shippingAddress", address(a, ++seq, "Address"));
            recalc(c);
        }
        return payload("checkout", c, errs, "checkoutUserErrors");
    }

    M shippingLineUpdate(Object checkoutId, Object handle) {
        List<M> errs = new ArrayList<>();
        M c = checkout(checkoutId, errs);
        if (c != null) {
            M rate = null;
            for (M r : lines(c)) if (r.get("handle").equals(handle)) rate = r;
            if (rate == null) errs.add(err("SHIPPING_RATE_EXPIRED", "Shipping rate is not available for this checkout", "shippingRateHandle"));
            else {
                c.put("shippingLine", rate);
                recalc(c);
            }
        }
        return payload("checkout", c, errs, "checkoutUserErrors");
    }

    M attributesUpdate(Object checkoutId, Map<String, Object> in) {
        List<M> errs = new ArrayList<>();
        M c = checkout(checkoutId, errs);
        if (c != null) {
            if (in.containsKey("note")) c.put("note", in.get("note"));
            attributes(c, in);
            c.put("updatedAt", now());
        }
        return payload("checkout", c, errs, "checkoutUserErrors");
    }

    M customerAssociate(Object checkoutId, Object token) {
        List<M> errs = new ArrayList<>();
        M c = checkout(checkoutId, errs), cust = customerOf(token);
        if (c != null && cust == null) errs.add(err("INVALID", "Customer access token is invalid", "customerAccessToken"));
        else if (c != null) {
            c.p("_customer", cust).p("email", cust.get("email")).p("updatedAt", now());
            cust.put("lastIncompleteCheckout", c);
        }
        return payload("checkout", c, errs, "checkoutUserErrors").p("customer", errs.isEmpty() ? cust : null);
    }

    M complete(Object checkoutId, Map<String, Object> pay) {
        List<M> errs = new ArrayList<>();
        M c = checkout(checkoutId, errs), p = null;
        String key = str(pay.get("idempotencyKey"));
        if (c == null && nodes.get(str(checkoutId)) != null) {
            for (M n : nodes.values()) if ("Payment".equals(n.get("__typename")) && n.get("checkout") == nodes.get(str(checkoutId)) && key.equals(n.get("idempotencyKey"))) p = n;
            if (p != null) return payload("checkout", p.get("checkout"), new ArrayList<>(), "checkoutUserErrors").p("payment", p);
        }
        if (c != null) {
            Map<String, Object> amount = mp(pay.get("paymentAmount"));
            if (lm(c.get("lineItems")).isEmpty()) errs.add(err("EMPTY", "Checkout has no line items", "lineItems"));
            if (blank(c.get("email"))) errs.add(err("BLANK", "Email can't be blank", "email"));
            if ((Boolean) c.get("requiresShipping") && c.get("shippingAddress") == null) errs.add(err("BLANK", "Shipping address can't be blank", "shippingAddress"));
            else if ((Boolean) c.get("requiresShipping") && c.get("shippingLine") == null) errs.add(err("BLANK", "Shipping line can't be blank", "shippingLine"));
            if (dec(amount.get("amount")).compareTo((BigDecimal) c.get("_due")) != 0 || !c.get("currencyCode").equals(amount.get("currencyCode")))
                errs.add(err("TOTAL_PRICE_MISMATCH", "Payment amount does not match the amount due", "payment", "paymentAmount"));
            if (blank(pay.get("vaultId"))) errs.add(err("BLANK", "Vault id can't be blank", "payment", "vaultId"));
            stock(lm(c.get("lineItems")), errs);
            Map<String, Object> billing = mp(pay.get("billingAddress"));
            addressOk(billing, errs, "INVALID", "payment", "billingAddress");
            if (errs.isEmpty()) {
                boolean test = Boolean.TRUE.equals(pay.get("test"));
                // The payment is settled within this same call and is always ready at once. A test
                // payment places the order immediately, while any other payment gets a decline in
                // errorMessage and no order. The Storefront API processes payments asynchronously,
                // reports ready false until they settle, and can charge real cards.
                p = new M().p("__typename", "Payment").p("id", b64("gid://shopify/Payment/" + (++seq) + "?checkout=" + c.get("_token"))).p("_n", seq)
                        .p("ready", true).p("test", test).p("amountV2", money(dec(amount.get("amount")), str(amount.get("currencyCode"))))
                        .p("idempotencyKey", key).p("checkout", c)
                        .p("errorMessage", test ? null : "Your card was declined: this storefront takes test payments only.");
                nodes.put((String) p.get("id"), p);
                if (test) placeOrder(c);
            }
        }
        return payload("checkout", c, errs, "checkoutUserErrors").p("payment", p);
    }

    void placeOrder(M c) {
        String cur = (String) c.get("currencyCode");
        M cust = (M) c.get("_customer");
        for (M k : customers) if (cust == null && str(k.get("email")).equalsIgnoreCase(str(c.get("email")))) cust = k;
        List<M> lines = new ArrayList<>();
        int number = 1000;
        for (M k : customers) for (M o : ms(k.get("orders"))) number = Math.max(number, (Integer) o.get("orderNumber"));
        for (M l : ms(c.get("lineItems"))) {
            M v = (M) l.get("variant");
            int q = (Integer) l.get("quantity");
            v.put("_stock", (Integer) v.get("_stock") - q);
            M product = (M) v.get("product");
            product.put("_sales", (Long) product.get("_sales") + q);
            BigDecimal t = (BigDecimal) l.get("_total"), disc = t;
            for (M a : ms(l.get("discountAllocations"))) disc = disc.subtract(dec(((M) a.get("allocatedAmount")).get("amount")));
            lines.add(orderLine(v, q, t, disc, cur, lm(l.get("discountAllocations"))));
        }
        M o = order(++seq, number + 1, cust, now(), cur, lines, (BigDecimal) c.get("_sub"), (BigDecimal) c.get("_ship"),
                (M) c.get("shippingAddress"), lm(c.get("discountApplications")), lm(c.get("shippingDiscountAllocations")));
        o.p("email", c.get("email"));
        if (cust != null) {
            lm(cust.get("orders")).add(o);
            if (cust.get("lastIncompleteCheckout") == c) cust.put("lastIncompleteCheckout", null);
        }
        c.p("completedAt", now()).p("order", o).p("orderStatusUrl", o.get("statusUrl"));
    }

    // ---- customers ----

    M customerOf(Object token) {
        Object[] t = tokens.get(str(token));
        return t == null || Instant.parse((String) t[1]).isBefore(Instant.now()) ? null : (M) t[0];
    }

    M newToken(M customer) {
        String token = hex(), expires = Instant.now().plus(30, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString();
        tokens.put(token, new Object[]{customer, expires});
        return new M().p("accessToken", token).p("expiresAt", expires);
    }

    M findCustomer(Object email) {
        for (M c : customers) if (str(c.get("email")).equalsIgnoreCase(str(email).trim())) return c;
        return null;
    }

    M tokenCreate(Map<String, Object> in) {
        List<M> errs = new ArrayList<>();
        M c = findCustomer(in.get("email")), t = null;
        if (c == null || !c.get("_password").equals(in.get("password"))) errs.add(err("UNIDENTIFIED_CUSTOMER", "Unidentified customer"));
        else t = newToken(c);
        return payload("customerAccessToken", t, errs, "customerUserErrors");
    }

    M tokenRenew(Object token) {
        List<M> errs = new ArrayList<>();
        M c = customerOf(token), t = null;
        if (c == null) errs.add(err(null, "Access token does not exist", "customerAccessToken"));
        else {
            String expires = Instant.now().plus(30, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString();
            tokens.put(str(token), new Object[]{c, expires});
            t = new M().p("accessToken", token).p("expiresAt", expires);
        }
        return new M().p("customerAccessToken", t).p("userErrors", errs);
    }

    /** Checks customer input fields under the given path; the customer being changed may keep its own e-mail. */
    void customerChecks(Map<String, Object> in, M self, boolean create, List<M> errs, String path) {
        if (create && blank(in.get("email"))) errs.add(err("BLANK", "Email can't be blank", path, "email"));
        else if (in.get("email") != null && !emailOk(in.get("email"))) errs.add(err("INVALID", "Email is invalid", path, "email"));
        else if (in.get("email") != null && findCustomer(in.get("email")) != null && findCustomer(in.get("email")) != self)
            errs.add(err("TAKEN", "Email has already been taken", path, "email"));
        if (create && blank(in.get("password"))) errs.add(err("BLANK", "Password can't be blank", path, "password"));
        else if (in.get("password") != null && str(in.get("password")).length() < 5)
            errs.add(err("TOO_SHORT", "Password is too short (minimum is 5 characters)", path, "password"));
        if (!blank(in.get("phone")) && !str(in.get("phone")).matches("\\+?[0-9 ()/-]{6,20}")) errs.add(err("INVALID", "Phone is invalid", path, "phone"));
    }

    M customerCreate(Map<String, Object> in) {
        List<M> errs = new ArrayList<>();
        customerChecks(in, null, true, errs, "input");
        M c = errs.isEmpty() ? customer(++seq, in, now()) : null;
        if (c != null) c.put("email", str(in.get("email")).trim());
        return payload("customer", c, errs, "customerUserErrors");
    }

    M recover(Object email) {
        List<M> errs = new ArrayList<>();
        M c = findCustomer(email);
        if (c == null) errs.add(err("UNIDENTIFIED_CUSTOMER", "Could not find customer", "email"));
        else outbox.add(c.get("email") + "|Customer account password reset");
        return new M().p("customerUserErrors", errs).p("userErrors", errs);
    }

    M customerUpdate(Object token, Map<String, Object> in) {
        List<M> errs = new ArrayList<>();
        M c = customerOf(token), t = null;
        if (c == null) errs.add(err("TOKEN_INVALID", "Customer access token is invalid", "customerAccessToken"));
        else customerChecks(in, c, false, errs, "customer");
        if (errs.isEmpty()) {
            for (String f : new String[]{"email", "firstName", "lastName", "phone", "acceptsMarketing"}) if (in.containsKey(f)) c.put(f, in.get(f));
            c.put("updatedAt", now());
            if (in.get("password") != null) {
                c.put("_password", in.get("password"));
                tokens.values().removeIf(v -> v[0] == c);
                t = newToken(c);
            }
        }
        return payload("customer", errs.isEmpty() ? c : null, errs, "customerUserErrors").p("customerAccessToken", t);
    }

    /** The customer for a token and, when an address id is given, that customer's address; else user errors. */
    Object[] owner(Object token, Object addressId, List<M> errs, String idField) {
        M c = customerOf(token), a = null;
        if (c == null) errs.add(err("TOKEN_INVALID", "Customer access token is invalid", "customerAccessToken"));
        else if (addressId != null) {
            for (M x : ms(c.get("addresses"))) if (x.get("id").equals(addressId)) a = x;
            if (a == null) errs.add(err("NOT_FOUND", "Address does not exist", idField));
        }
        return new Object[]{c, a};
    }

    M addressCreate(Object token, Map<String, Object> in) {
        List<M> errs = new ArrayList<>();
        M c = (M) owner(token, null, errs, "id")[0], a = null;
        if (c != null && addressOk(in, errs, "INVALID", "address")) {
            a = address(in, ++seq, "CustomerAddress");
            lm(c.get("addresses")).add(a);
            if (c.get("defaultAddress") == null) c.put("defaultAddress", a);
            c.put("updatedAt", now());
        }
        return payload("customerAddress", a, errs, "customerUserErrors");
    }

    M addressDelete(Object id, Object token) {
        List<M> errs = new ArrayList<>();
        Object[] o = owner(token, id, errs, "id");
        M c = (M) o[0], a = (M) o[1];
        if (a != null) {
            List<M> list = lm(c.get("addresses"));
            list.remove(a);
            nodes.remove(a.get("id"));
            if (c.get("defaultAddress") == a) c.put("defaultAddress", list.isEmpty() ? null : list.get(0));
        }
        return new M().p("deletedCustomerAddressId", a == null ? null : id).p("customerUserErrors", errs).p("userErrors", errs);
    }
}
