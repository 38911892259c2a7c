// Stands in for the shop's GraphQL storefront server (Shopify Storefront API): executes the storefront SDK's query text.
package standin.storefront;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import graphql.ExecutionInput;
import graphql.GraphQL;
import graphql.GraphqlErrorBuilder;
import graphql.execution.DataFetcherExceptionHandlerResult;
import graphql.language.FloatValue;
import graphql.language.IntValue;
import graphql.language.StringValue;
import graphql.schema.Coercing;
import graphql.schema.CoercingParseLiteralException;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.GraphQLEnumType;
import graphql.schema.GraphQLEnumValueDefinition;
import graphql.schema.GraphQLNamedType;
import graphql.schema.GraphQLObjectType;
import graphql.schema.GraphQLScalarType;
import graphql.schema.GraphQLSchema;
import graphql.schema.GraphQLTypeUtil;
import graphql.schema.TypeResolver;
import graphql.schema.idl.FieldWiringEnvironment;
import graphql.schema.idl.InterfaceWiringEnvironment;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;
import graphql.schema.idl.UnionWiringEnvironment;
import graphql.schema.idl.WiringFactory;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import standin.storefront.StorefrontData.M;

/**
 * Stands in for the shop's GraphQL storefront server. {@link #execute} runs a query or mutation document, as the storefront
 * SDK's writers build it, with graphql-java against storefront.graphqls over the in-memory {@link StorefrontData}, and
 * returns the JSON response ({"data":...} and "errors" when any). Connections page, sort and search; mutations change the
 * data.
 */
public final class StorefrontServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static GraphQL graphQL;
    private static Set<String> countries;
    private static StorefrontData data;
    /** The data of each shop served, by domain; a domain without a catalogue of its own ("shops" in catalogue.json) shares the main one (""). */
    private static final Map<String, StorefrontData> shops = new java.util.HashMap<>();

    private StorefrontServer() {
    }

    /** Executes one document on the main shop and returns the response JSON. Calls are serialised. */
    public static synchronized String execute(String document) {
        return execute("", document);
    }

    /** Executes one document on the shop of a domain: its own catalogue when catalogue.json has one, else the main one. */
    public static synchronized String execute(String domain, String document) {
        // The Storefront API refuses a request that lacks a valid storefront access token, but
        // this stub takes no token and checks none. It also answers for any domain: one without a
        // catalogue of its own gets the main shop's data.
        if (graphQL == null) graphQL = build();
        data = shops.get(domain);
        if (data == null) {
            data = shops.computeIfAbsent(StorefrontData.hasShop(domain) ? domain : "", d -> new StorefrontData(countries, d));
            shops.put(domain, data);
        }
        // Only the document text is run, with no variables and no operation name. The Storefront
        // API accepts both alongside the query, so a document that relies on variables behaves
        // differently here.
        return GSON.toJson(graphQL.execute(ExecutionInput.newExecutionInput(document).build()).toSpecification());
    }

    /** Forgets every change: the next call starts again from catalogue.json. */
    public static synchronized void reset() {
        shops.clear();
        data = null;
    }

    /** Password-recovery mails sent so far ("e-mail|subject"). */
    public static synchronized List<String> sentMails() {
        return data == null ? new ArrayList<>() : new ArrayList<>(data.outbox);
    }

    private static GraphQL build() {
        TypeResolver byTypename = env -> env.getSchema().getObjectType((String) ((Map<?, ?>) env.getObject()).get("__typename"));
        DataFetcher<Object> fetcher = StorefrontServer::fetch;
        RuntimeWiring.Builder wiring = RuntimeWiring.newRuntimeWiring().wiringFactory(new WiringFactory() {
            @Override public boolean providesTypeResolver(InterfaceWiringEnvironment e) { return true; }
            @Override public TypeResolver getTypeResolver(InterfaceWiringEnvironment e) { return byTypename; }
            @Override public boolean providesTypeResolver(UnionWiringEnvironment e) { return true; }
            @Override public TypeResolver getTypeResolver(UnionWiringEnvironment e) { return byTypename; }
            @Override public DataFetcher<?> getDefaultDataFetcher(FieldWiringEnvironment e) { return fetcher; }
        });
        for (String name : new String[]{"DateTime", "Decimal", "Money", "URL", "HTML"}) {
            wiring.scalar(GraphQLScalarType.newScalar().name(name).coercing(new Coercing<Object, Object>() {
                @Override public Object serialize(Object o) { return o.toString(); }
                @Override public Object parseValue(Object o) { return o.toString(); }
                @Override public Object parseLiteral(Object v) {
                    if (v instanceof StringValue) return ((StringValue) v).getValue();
                    if (v instanceof IntValue) return ((IntValue) v).getValue().toString();
                    if (v instanceof FloatValue) return ((FloatValue) v).getValue().toPlainString();
                    throw new CoercingParseLiteralException("Expected a string for " + name);
                }
            }).build());
        }
        GraphQLSchema schema = new SchemaGenerator().makeExecutableSchema(new SchemaParser().parse(new InputStreamReader(
                StorefrontServer.class.getResourceAsStream("storefront.graphqls"), StandardCharsets.UTF_8)), wiring.build());
        countries = new HashSet<>();
        for (GraphQLEnumValueDefinition v : ((GraphQLEnumType) schema.getType("CountryCode")).getValues()) countries.add(v.getName());
        // A fetcher's exception becomes an error with the storefront's own wording (bad arguments), without graphql-java's prefix.
        return GraphQL.newGraphQL(schema).defaultDataFetcherExceptionHandler(p -> CompletableFuture.completedFuture(
                DataFetcherExceptionHandlerResult.newResult(GraphqlErrorBuilder.newError().message(p.getException() instanceof IllegalArgumentException ? p.getException().getMessage() : "Internal error: " + p.getException())
                        .path(p.getPath()).location(p.getSourceLocation()).build()).build())).build();
    }

    // ---- reads ----

    private static Object fetch(DataFetchingEnvironment env) {
        String type = ((GraphQLObjectType) env.getParentType()).getName(), field = env.getField().getName();
        Object v = resolve(type, field, env.getSource(), env);
        String returns = ((GraphQLNamedType) GraphQLTypeUtil.unwrapAll(env.getFieldType())).getName();
        return returns.endsWith("Connection") && v instanceof List ? page(StorefrontData.lm(v), env) : v;
    }

    private static Object resolve(String type, String field, Map<String, Object> s, DataFetchingEnvironment env) {
        StorefrontData d = data;
        Map<String, Object> a = env.getArguments();
        switch (type + "." + field) {
            case "QueryRoot.node": return node(a.get("id"));
            case "QueryRoot.nodes": {
                List<Object> out = new ArrayList<>();
                for (Object id : StorefrontData.ls(a.get("ids"))) out.add(node(id));
                return out;
            }
            case "QueryRoot.products": return sorted(d.products, env);
            case "QueryRoot.collections": return sorted(d.collections, env);
            case "QueryRoot.pages": return sorted(d.pages, env);
            case "QueryRoot.productByHandle": return byHandle(d.products, a.get("handle"));
            case "QueryRoot.collectionByHandle": return byHandle(d.collections, a.get("handle"));
            case "QueryRoot.pageByHandle": return byHandle(d.pages, a.get("handle"));
            case "QueryRoot.productRecommendations": return recommendations(node(a.get("productId")));
            case "QueryRoot.customer": return d.customerOf(a.get("customerAccessToken"));
            case "QueryRoot.shop": return d.shop;
            case "Mutation.checkoutCreate": return d.checkoutCreate(StorefrontData.mp(a.get("input")));
            case "Mutation.checkoutLineItemsReplace": return d.lineItemsReplace(StorefrontData.lm(a.get("lineItems")), a.get("checkoutId"));
            case "Mutation.checkoutDiscountCodeApplyV2": return d.discountApply(a.get("discountCode"), a.get("checkoutId"));
            case "Mutation.checkoutDiscountCodeRemove": return d.discountRemove(a.get("checkoutId"));
            case "Mutation.checkoutEmailUpdateV2": return d.emailUpdate(a.get("checkoutId"), a.get("email"));
            case "Mutation.checkoutShippingAddressUpdateV2": return d.shippingAddressUpdate(StorefrontData.mp(a.get("shippingAddress")), a.get("checkoutId"));
            case "Mutation.checkoutShippingLineUpdate": return d.shippingLineUpdate(a.get("checkoutId"), a.get("shippingRateHandle"));
            case "Mutation.checkoutAttributesUpdateV2": return d.attributesUpdate(a.get("checkoutId"), StorefrontData.mp(a.get("input")));
            case "Mutation.checkoutCustomerAssociateV2": return d.customerAssociate(a.get("checkoutId"), a.get("customerAccessToken"));
            case "Mutation.checkoutCompleteWithCreditCardV2": return d.complete(a.get("checkoutId"), StorefrontData.mp(a.get("payment")));
            case "Mutation.customerAccessTokenCreate": return d.tokenCreate(StorefrontData.mp(a.get("input")));
            case "Mutation.customerAccessTokenRenew": return d.tokenRenew(a.get("customerAccessToken"));
            case "Mutation.customerCreate": return d.customerCreate(StorefrontData.mp(a.get("input")));
            case "Mutation.customerRecover": return d.recover(a.get("email"));
            case "Mutation.customerUpdate": return d.customerUpdate(a.get("customerAccessToken"), StorefrontData.mp(a.get("customer")));
            case "Mutation.customerAddressCreate": return d.addressCreate(a.get("customerAccessToken"), StorefrontData.mp(a.get("address")));
            case "Mutation.customerAddressDelete": return d.addressDelete(a.get("id"), a.get("customerAccessToken"));
            case "Product.description": case "Collection.description": {
                String text = (String) s.get("description");
                Integer at = (Integer) a.get("truncateAt");
                return at == null || text.length() <= at ? text : text.substring(0, Math.max(0, at - 1)) + "…";
            }
            case "Product.availableForSale": {
                for (M v : StorefrontData.ms(s.get("variants"))) if ((Boolean) resolve("ProductVariant", "availableForSale", v, env)) return true;
                return false;
            }
            case "Product.totalInventory": {
                int n = 0;
                for (M v : StorefrontData.ms(s.get("variants"))) n += (Integer) v.get("_stock");
                return n;
            }
            case "Product.priceRange": case "Product.compareAtPriceRange": {
                BigDecimal min = null, max = null;
                for (M v : StorefrontData.ms(s.get("variants"))) {
                    BigDecimal p = (BigDecimal) v.get(field.startsWith("price") ? "_price" : "_compare");
                    if (p == null) p = BigDecimal.ZERO;
                    min = min == null || p.compareTo(min) < 0 ? p : min;
                    max = max == null || p.compareTo(max) > 0 ? p : max;
                }
                if (min == null) min = max = BigDecimal.ZERO;
                return new M().p("minVariantPrice", StorefrontData.money(min, d.currency)).p("maxVariantPrice", StorefrontData.money(max, d.currency));
            }
            case "Product.options": {
                List<Object> o = StorefrontData.ls(s.get("options"));
                return a.get("first") == null ? o : o.subList(0, Math.min(o.size(), (Integer) a.get("first")));
            }
            case "Product.images": case "Product.variants": case "Customer.orders": return sorted(StorefrontData.lm(s.get(field)), env);
            case "Product.variantBySelectedOptions": {
                for (M v : StorefrontData.ms(s.get("variants"))) {
                    boolean all = true;
                    for (Map<String, Object> o : StorefrontData.maps(a.get("selectedOptions"))) {
                        all &= StorefrontData.maps(v.get("selectedOptions")).stream().anyMatch(x -> x.get("name").equals(o.get("name")) && x.get("value").equals(o.get("value")));
                    }
                    if (all) return v;
                }
                return null;
            }
            case "Collection.products": return sorted(StorefrontData.lm(s.get("products")), env);
            case "ProductVariant.availableForSale": return (Integer) s.get("_stock") > 0 || (Boolean) s.get("_oversell");
            case "ProductVariant.currentlyNotInStock": return (Integer) s.get("_stock") <= 0 && (Boolean) s.get("_oversell");
            case "ProductVariant.quantityAvailable": return s.get("_stock");
            case "ProductVariant.price": return ((BigDecimal) s.get("_price")).toPlainString();
            case "ProductVariant.compareAtPrice": return s.get("_compare") == null ? null : ((BigDecimal) s.get("_compare")).toPlainString();
            case "ProductVariant.priceV2": return StorefrontData.money((BigDecimal) s.get("_price"), d.currency);
            case "ProductVariant.compareAtPriceV2": return s.get("_compare") == null ? null : StorefrontData.money((BigDecimal) s.get("_compare"), d.currency);
            case "ProductVariant.presentmentPrices": {
                List<M> out = new ArrayList<>();
                List<Object> wanted = a.get("presentmentCurrencies") == null ? new ArrayList<>(d.rates.keySet()) : StorefrontData.ls(a.get("presentmentCurrencies"));
                for (Object cur : wanted) {
                    if (!d.rates.containsKey(cur)) continue;
                    BigDecimal compare = (BigDecimal) s.get("_compare");
                    out.add(new M().p("price", StorefrontData.money(d.conv((BigDecimal) s.get("_price"), (String) cur), (String) cur))
                            .p("compareAtPrice", compare == null ? null : StorefrontData.money(d.conv(compare, (String) cur), (String) cur)));
                }
                return out;
            }
            case "Image.transformedSrc": return transformed((String) s.get("originalSrc"), (Integer) a.get("maxWidth"), (Integer) a.get("maxHeight"));
            case "Customer.displayName": {
                String name = ((s.get("firstName") == null ? "" : s.get("firstName") + " ") + (s.get("lastName") == null ? "" : s.get("lastName"))).trim();
                return name.isEmpty() ? s.get("email") : name;
            }
            case "MailingAddress.formatted": {
                List<String> out = new ArrayList<>();
                if (Boolean.TRUE.equals(a.get("withName")) && !StorefrontData.blank(s.get("name"))) out.add((String) s.get("name"));
                if (Boolean.TRUE.equals(a.get("withCompany")) && !StorefrontData.blank(s.get("company"))) out.add((String) s.get("company"));
                for (String f : new String[]{"address1", "address2"}) if (!StorefrontData.blank(s.get(f))) out.add((String) s.get(f));
                String city = ((s.get("zip") == null ? "" : s.get("zip") + " ") + (s.get("city") == null ? "" : s.get("city"))).trim();
                if (!city.isEmpty()) out.add(city);
                if (s.get("country") != null) out.add((String) s.get("country"));
                return out;
            }
            case "Order.successfulFulfillments": case "Fulfillment.trackingInfo": {
                List<Object> l = StorefrontData.ls(s.get(field));
                return a.get("first") == null ? l : l.subList(0, Math.min(l.size(), (Integer) a.get("first")));
            }
            default: return s == null ? null : s.get(field);
        }
    }

    private static Object node(Object id) {
        String raw;
        try {
            raw = new String(Base64.getDecoder().decode(String.valueOf(id)), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            raw = "";
        }
        if (!raw.startsWith("gid://shopify/")) throw new IllegalArgumentException("Invalid global id '" + id + "'");
        return data.nodes.get(String.valueOf(id));
    }

    private static Object byHandle(List<M> list, Object handle) {
        for (M m : list) if (m.get("handle").equals(handle)) return m;
        return null;
    }

    /** Other products sharing a collection or product type with the given one, best sellers first. */
    private static List<M> recommendations(Object product) {
        if (!(product instanceof M) || !"Product".equals(((M) product).get("__typename"))) return null;
        M p = (M) product;
        List<M> out = new ArrayList<>();
        for (M o : data.products) {
            boolean shared = o.get("productType").equals(p.get("productType"));
            for (Object c : StorefrontData.ls(o.get("collections"))) shared |= StorefrontData.ls(p.get("collections")).contains(c);
            if (o != p && shared) out.add(o);
        }
        out.sort(Comparator.comparing(o -> -(Long) o.get("_sales")));
        return out.subList(0, Math.min(10, out.size()));
    }

    /** Shopify CDN style: name.jpg becomes name_{w}x{h}.jpg. */
    private static String transformed(String src, Integer w, Integer h) {
        if (w == null && h == null) return src;
        int dot = src.lastIndexOf('.');
        String size = "_" + (w == null ? "" : w) + "x" + (h == null ? "" : h);
        return dot > src.lastIndexOf('/') ? src.substring(0, dot) + size + src.substring(dot) : src + size;
    }

    // ---- connections: query, sortKey, reverse, then first/after/last/before ----

    private static List<M> sorted(List<M> in, DataFetchingEnvironment env) {
        String query = env.getArgument("query"), key = env.getArgument("sortKey");
        List<M> out = new ArrayList<>();
        for (M m : in) if (matches(m, query)) out.add(m);
        Comparator<M> order = null;
        if ("RELEVANCE".equals(key) && query != null) order = Comparator.comparing(m -> -score(m, query));
        else if (key != null) order = Comparator.comparing(m -> sortValue(m, key), Comparator.nullsLast(Comparator.naturalOrder()));
        if (order != null) out.sort(order);
        if (Boolean.TRUE.equals(env.getArgument("reverse"))) java.util.Collections.reverse(out);
        return out;
    }

    @SuppressWarnings({"rawtypes"})
    private static Comparable sortValue(M m, String key) {
        switch (key) {
            case "TITLE": return lower(m.get("title"));
            case "PRODUCT_TYPE": return lower(m.get("productType"));
            case "VENDOR": return lower(m.get("vendor"));
            case "SKU": return lower(m.get("sku"));
            case "UPDATED_AT": return (String) m.get("updatedAt");
            case "CREATED_AT": case "CREATED": return (String) (m.containsKey("_created") ? m.get("_created") : m.get("createdAt"));
            case "PROCESSED_AT": return (String) m.get("processedAt");
            case "BEST_SELLING": return -(Long) m.get("_sales");
            case "TOTAL_PRICE": return (BigDecimal) m.get("_total");
            case "PRICE": {
                BigDecimal min = null;
                for (M v : StorefrontData.ms(m.get("variants"))) min = min == null || ((BigDecimal) v.get("_price")).compareTo(min) < 0 ? (BigDecimal) v.get("_price") : min;
                return min;
            }
            case "ID": return ((Number) m.get("_n")).longValue();
            default: return ((Number) m.getOrDefault("_pos", 0L)).longValue(); // POSITION, MANUAL, COLLECTION_DEFAULT, RELEVANCE
        }
    }

    private static String lower(Object o) {
        return o == null ? null : o.toString().toLowerCase();
    }

    private static final Pattern TERM = Pattern.compile("-?[\\w.]+:(?:[<>]=?)?\"[^\"]*\"|\"[^\"]*\"|\\S+");

    /** Storefront search syntax: terms (AND), OR between groups, -term or NOT term, field:value, value*, variants.price:>=n. */
    static boolean matches(M m, String query) {
        if (query == null || query.trim().isEmpty()) return true;
        for (String group : query.trim().split("\\s+OR\\s+")) {
            boolean all = true, not = false;
            Matcher t = TERM.matcher(group);
            while (t.find()) {
                String term = t.group();
                if (term.equals("AND")) continue;
                if (term.equals("NOT")) { not = true; continue; }
                boolean neg = not || term.startsWith("-");
                not = false;
                all &= term(m, neg && term.startsWith("-") ? term.substring(1) : term) != neg;
            }
            if (all) return true;
        }
        return false;
    }

    private static boolean term(M m, String term) {
        int colon = term.startsWith("\"") ? -1 : term.indexOf(':');
        String f = colon > 0 ? term.substring(0, colon).toLowerCase() : null, v = (colon > 0 ? term.substring(colon + 1) : term);
        String op = v.startsWith(">=") || v.startsWith("<=") ? v.substring(0, 2) : v.startsWith(">") || v.startsWith("<") ? v.substring(0, 1) : "";
        v = v.substring(op.length()).replace("\"", "").toLowerCase();
        boolean prefix = v.endsWith("*");
        if (prefix) v = v.substring(0, v.length() - 1);
        List<Object> values = new ArrayList<>();
        if (f == null) {
            for (String k : new String[]{"title", "vendor", "productType", "description", "body", "name", "email", "sku"}) values.add(m.get(k));
            values.addAll(StorefrontData.ls(m.get("tags")));
        } else if (f.equals("variants.price") || f.equals("price")) {
            for (M x : StorefrontData.ms(m.get("variants"))) values.add(x.get("_price"));
        } else if (f.equals("tag")) values.addAll(StorefrontData.ls(m.get("tags")));
        else if (f.equals("available_for_sale")) {
            boolean any = false;
            for (M x : StorefrontData.ms(m.get("variants"))) any |= (Integer) x.get("_stock") > 0 || (Boolean) x.get("_oversell");
            values.add(any);
        } else values.add(m.get(f.equals("product_type") ? "productType" : f.equals("created_at") ? "createdAt" : f.equals("updated_at") ? "updatedAt" : f));
        for (Object o : values) {
            if (o == null) continue;
            String s = o.toString().toLowerCase();
            if (!op.isEmpty()) {
                int c = o instanceof BigDecimal ? ((BigDecimal) o).compareTo(new BigDecimal(v)) : s.compareTo(v);
                if (op.equals(">") ? c > 0 : op.equals(">=") ? c >= 0 : op.equals("<") ? c < 0 : c <= 0) return true;
            } else if (prefix ? (f == null ? (" " + s).contains(" " + v) : s.startsWith(v)) : (f == null ? s.contains(v) : s.equals(v))) return true;
        }
        return false;
    }

    private static int score(M m, String query) {
        int score = 0;
        for (String w : query.toLowerCase().split("\\W+")) if (!w.isEmpty() && lower(m.get("title")) != null && lower(m.get("title")).contains(w)) score++;
        return score;
    }

    private static String cursor(Object item, int index) {
        Object id = item instanceof Map ? ((Map<?, ?>) item).get("id") : null;
        return StorefrontData.b64(id != null ? "{\"last_id\":\"" + id + "\"}" : "{\"offset\":" + index + "}");
    }

    private static int position(List<M> all, String cursor) {
        for (int i = 0; i < all.size(); i++) if (cursor(all.get(i), i).equals(cursor)) return i;
        throw new IllegalArgumentException("Invalid cursor '" + cursor + "'");
    }

    private static M page(List<M> all, DataFetchingEnvironment env) {
        Integer first = env.getArgument("first"), last = env.getArgument("last");
        String after = env.getArgument("after"), before = env.getArgument("before");
        if (first == null && last == null) throw new IllegalArgumentException("you must provide one of first or last");
        if ((first != null && (first < 0 || first > 250)) || (last != null && (last < 0 || last > 250)))
            throw new IllegalArgumentException("first and last must be between 0 and 250");
        int from = after == null ? 0 : position(all, after) + 1, to = before == null ? all.size() : position(all, before);
        if (first != null) to = Math.min(to, from + first);
        if (last != null) from = Math.max(from, to - last);
        List<M> edges = new ArrayList<>();
        for (int i = from; i < to; i++) edges.add(new M().p("cursor", cursor(all.get(i), i)).p("node", all.get(i)));
        return new M().p("edges", edges).p("pageInfo", new M().p("hasNextPage", to < all.size()).p("hasPreviousPage", from > 0));
    }
}
