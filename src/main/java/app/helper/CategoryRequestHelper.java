package app.helper;

import android.util.Base64;

import app.base.model.filter.FilterOption;
import app.base.model.filter.FilterValue;
import app.data.model.CategoryContent;
import app.data.model.Product;
import app.data.model.SortOption;
import app.evdavo.util.BaseCallback;
import app.evdavo.util.ProductRepository;
import app.service.ResultCallback;
import app.service.CollectionsByIdsHandler;
import app.service.CollectionQueryBuilder;
import app.shopify.ShopifyHelper;
import c.w.a.Storefront;
import kotlin.Unit;

import com.belrito.BelritoApplication;
import com.google.gson.Gson;

import io.realm.RealmList;
import io.swagger.client.model.CategoryDto;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Catalogue request helpers: storefront answers to local products and categories, filter counts and
 * hierarchy rows, the sort menu of the search integration, collections fetched by id or handle, and
 * the tracking events (Klaviyo-style) the product screens send.
 */
public final class CategoryRequestHelper {
    private CategoryRequestHelper() {
    }

    // ---- storefront answers ---------------------------------------------------------------------

    /** The local products of a products connection's edges. */
    public static RealmList<Product> toProducts(List edges) {
        return ShopifyHelper.toProducts(edges);
    }

    /** A local category of a storefront collection; its image comes from the backend's category of the same collection. */
    public static CategoryContent toCategory(c.w.a.f2 collection, List<CategoryDto> categories) {
        CategoryContent category = new CategoryContent();
        // The id stays null when the collection has none, and then only a handle can match.
        category.setId(collection.getId() != null ? collection.getId().a : null);
        category.setTitle((String) collection.c("title"));
        category.setHandle((String) collection.c("handle"));
        if (categories != null) {
            for (CategoryDto dto : categories) {
                // A backend category matches by collection id or by handle; the first match that
                // has an image wins.
                boolean same = (dto.collectionId != null && dto.collectionId.equals(category.getId()))
                        || (dto.handle != null && dto.handle.equals(category.getHandle()));
                // A match without an image is passed over and the search goes on.
                if (same && dto.image != null) {
                    category.setImageUrl(dto.image.url);
                    break;
                }
            }
        }
        return category;
    }

    /** Fetches collections by id, stores them as categories and reports the outcome to the callback. */
    public static void findCategoriesImages(List<String> ids, BaseCallback callback) {
        // Every id goes through collectionId first, so stored, gid and numeric forms can be mixed;
        // a null id throws.
        final ArrayList<c.w.b.a.e_2> nodeIds = new ArrayList<>();
        for (String id : ids) {
            nodeIds.add(new c.w.b.a.e_2(collectionId(id)));
        }
        // An empty id list still sends a request, for no nodes.
        c.w.a.a8 query = ProductRepository.buildQuery(root -> root.f(nodeIds, CollectionQueryBuilder.INSTANCE));
        ((c.w.a.x9.f) BelritoApplication.instance.getGraphClient().c(query))
                .d(new CollectionsByIdsHandler(query, callback, new ArrayList()));
    }

    /** A collection's storefront id (Base64 of its gid) from a stored id, a plain gid or a numeric id. */
    public static String collectionId(String id) {
        // A gid is Base64 encoded from its UTF-8 bytes; NO_WRAP keeps the result on one line.
        if (id.startsWith("gid://")) {
            return Base64.encodeToString(id.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        }
        if (id.matches("\\d+")) {
            return collectionId("gid://shopify/Collection/" + id);
        }
        // Anything else, such as an id already encoded, is returned unchanged.
        return id;
    }

    /** Fetches one collection by handle and stores it as a category; the callback learns whether it was found. */
    public static void fetch(final String handle, final BaseCallback callback) {
        final c.w.a.a8 query = c.w.a.Storefront.query(root -> {
            root.a.append("collectionByHandle(handle:");
            // The handle is written the same way quote() writes a value.
            c.w.b.a.g_2.a(root.a, handle);
            root.a.append("){id,title,handle}");
        });
        ((c.w.a.x9.f) BelritoApplication.instance.getGraphClient().c(query)).d(result -> {
            // found makes sure the callback runs exactly once, either after saving or below with
            // false.
            boolean found = false;
            if (result instanceof c.w.a.b.b_2 && !((c.w.a.b.b_2) result).a.a) {
                c.w.b.a.a root = (c.w.b.a.a) ((c.w.a.b.b_2) result).a.b;
                Object collection = root.c("collectionByHandle");
                if (collection instanceof c.w.b.a.a) {
                    c.w.b.a.a node = (c.w.b.a.a) collection;
                    CategoryContent category = new CategoryContent();
                    category.setId(((c.w.b.a.e_2) node.c("id")).a);
                    category.setTitle((String) node.c("title"));
                    category.setHandle((String) node.c("handle"));
                    ArrayList<CategoryContent> list = new ArrayList<>();
                    list.add(category);
                    // The callback runs only once saving is done, with the outcome of the save.
                    ProductRepository.saveCategories(list, (success, args) -> callback.onComplete(success));
                    found = true;
                }
            }
            // Failed responses and a missing collection both end here.
            if (!found) {
                callback.onComplete(false);
            }
            return kotlin.Unit.INSTANCE;
        });
    }

    // ---- filters --------------------------------------------------------------------------------

    /** How many products a filtered list holds (0 when there is none). */
    public static int countItems(List products) {
        return products == null ? 0 : products.size();
    }

    /**
     * The rows of a hierarchy filter: its options in order, the chosen ones first marked by their
     * selection, each with its product count; the total goes in a leading "all" row.
     */
    public static ArrayList<FilterOption> buildHierarchyItems(FilterValue filter, List<FilterOption> selected, int total) {
        ArrayList<FilterOption> items = new ArrayList<>();
        // With no filter there is no "all" row either.
        if (filter == null) {
            return items;
        }
        // The "all" row has an empty value and the filter's own title; its count is the total
        // given.
        FilterOption all = new FilterOption(filter.id, filter.type, "", filter.title);
        all.count = total;
        items.add(all);
        for (FilterOption option : filter.options) {
            // Chosen options are inserted at index 1, right after "all", so they come out in
            // reverse order: options A, B, C with B and C chosen give all, C, B, A.
            if (selected != null && selected.contains(option)) {
                items.add(1, option);
            } else {
                items.add(option);
            }
        }
        return items;
    }

    /**
     * The sort menu of the search integration's answer: {"sortOptions":[{"label","field","direction"}]}.
     * The key is the field; reverse when the direction is "desc".
     */
    public static ArrayList<SortOption> parseSortList(JSONObject json) {
        ArrayList<SortOption> list = new ArrayList<>();
        if (json == null) {
            return list;
        }
        // Answers that use "sorting" instead of "sortOptions" are read the same way.
        JSONArray options = json.optJSONArray("sortOptions");
        if (options == null) {
            options = json.optJSONArray("sorting");
        }
        if (options == null) {
            return list;
        }
        for (int i = 0; i < options.length(); i++) {
            JSONObject item = options.optJSONObject(i);
            // Entries that are not objects are skipped.
            if (item == null) {
                continue;
            }
            SortOption option = new SortOption();
            // "label" is preferred, then "title"; with neither the title is null.
            option.title = item.optString("label", item.optString("title", null));
            option.sortKey = item.optString("field", null);
            // A missing direction reads as "" and so ascending; "DESC" counts too, since case is
            // ignored.
            option.reverse = "desc".equalsIgnoreCase(item.optString("direction"));
            list.add(option);
        }
        return list;
    }

    // ---- tracking events ------------------------------------------------------------------------

    /** A new tracking event named {@code name}, with the app's token and the time. */
    public static JSONObject createEvent(String name) {
        JSONObject event = new JSONObject();
        try {
            event.put("event", name);
            // Before the application exists the token is null, and put with null leaves the key
            // out.
            event.put("token", BelritoApplication.instance != null ? BelritoApplication.instance.apiKey : null);
            // Seconds, not milliseconds: 1234567 ms becomes 1234.
            event.put("time", System.currentTimeMillis() / 1000);
        } catch (JSONException e) {
            // put declares JSONException; it is rethrown unchecked so that callers need no try.
            throw new IllegalStateException(e);
        }
        return event;
    }

    /** An object's fields as JSON (Gson). */
    public static JSONObject toJson(Object value) {
        try {
            // Gson output that is not an object, such as "null" for a null value, falls back to an
            // empty object.
            return new JSONObject(new Gson().toJson(value));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** The request of one event: its JSON in Base64, as the tracking service's client (app.remote.events.api) sends it. */
    public static String buildRequest(JSONObject payload) {
        // A null payload gives an empty request, not an encoded "null".
        if (payload == null) {
            return "";
        }
        // NO_WRAP keeps the request on one line.
        return Base64.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
    /** The variant selection of order and checkout line items (the checkout lines' own set). */
    public static c.w.a.y7 variantFields() {
        return app.service.CheckoutFieldsBuilder.CheckoutVariantFields.INSTANCE;
    }

    /** The checkout fields the shipping, review and payment steps read. */
    public static final String CHECKOUT_FIELDS = "id,email,webUrl,requiresShipping,currencyCode,"
            + "lineItems(first:250){edges{node{id,title,quantity,variant{id,title}}}},"
            + "paymentDueV2{amount,currencyCode},totalPriceV2{amount,currencyCode},"
            + "shippingAddress{id,address1,address2,city,country,province,zip,firstName,lastName,phone},"
            + "shippingLine{handle,title,priceV2{amount,currencyCode}},"
            + "availableShippingRates{ready,shippingRates{handle,title,priceV2{amount,currencyCode}}}";

    /** checkoutCompleteWithCreditCardV2 with a test payment (the storefront takes test payments only). */
    public static c.w.a.a6 buildCheckoutMutation(c.w.b.a.e_2 checkoutId, c.w.a.q2 payment) {
        return Storefront.mutation(root -> {
            root.b("checkoutCompleteWithCreditCardV2");
            root.a.append("(checkoutId:");
            c.w.b.a.g_2.a(root.a, checkoutId.a);
            StringBuilder input = new StringBuilder();
            payment.a(input);
            // The last character written for the payment is dropped, and '}' is appended after
            // test:true, so test:true lands inside the payment input. The payment must write at
            // least one character, or setLength throws.
            input.setLength(input.length() - 1);
            root.a.append(",payment:").append(input).append(",test:true}){checkout{id,orderStatusUrl},")
                    .append("checkoutUserErrors{code,field,message},payment{id,ready,test,errorMessage,amountV2{amount,currencyCode}}}");
        });
    }

    /** The checkout by id; the callback gets (true, checkout) or (false, message). */
    public static void fetchCheckout(String checkoutId, ResultCallback callback) {
        c.w.a.a8 query = Storefront.query(root -> {
            root.b("node");
            root.a.append("(id:");
            c.w.b.a.g_2.a(root.a, checkoutId);
            // __typename together with the inline fragment lets the node be read as a checkout;
            // CHECKOUT_FIELDS must list every field the steps read.
            root.a.append("){__typename,...on Checkout{").append(CHECKOUT_FIELDS).append("}}");
        });
        ((c.w.a.x9.f) BelritoApplication.app.getGraphClient().c(query)).d(result -> {
            // A node of any other type, or no node, counts as a failure.
            if (result instanceof c.w.a.b.b_2 && !((c.w.a.b.b_2) result).a.a
                    && ((c.w.a.b.b_2) result).a.b.c("node") instanceof c.w.a.g0) {
                callback.onResult(true, ((c.w.a.b.b_2) result).a.b.c("node"));
            } else {
                // The message is null when the response carries neither an exception nor GraphQL
                // errors.
                callback.onResult(false, message(result));
            }
            return Unit.INSTANCE;
        });
    }

    /** A checkout mutation {@code field(checkoutId:"..." + args)} returning the checkout: (true, checkout) or (false, message). */
    public static void updateCheckout(String field, String checkoutId, String args, ResultCallback callback) {
        c.w.a.a6 mutation = Storefront.mutation(root -> {
            root.b(field);
            root.a.append("(checkoutId:");
            c.w.b.a.g_2.a(root.a, checkoutId);
            // args is appended as written, unlike the quoted checkoutId: it must start with a
            // comma, e.g. ",email:" + quote(email).
            root.a.append(args).append("){checkout{").append(CHECKOUT_FIELDS).append("},checkoutUserErrors{code,field,message}}");
        });
        ((c.w.a.x9.f) BelritoApplication.app.getGraphClient().d(mutation)).d(result -> {
            if (result instanceof c.w.a.b.b_2 && !((c.w.a.b.b_2) result).a.a) {
                // The payload sits under the mutation's own field name.
                c.w.b.a.a payload = (c.w.b.a.a) ((c.w.a.b.b_2) result).a.b.c(field);
                List errors = (List) payload.c("checkoutUserErrors");
                if (errors == null || errors.isEmpty()) {
                    callback.onResult(true, payload.c("checkout"));
                } else {
                    // Only the first user error's message reaches the callback.
                    callback.onResult(false, ((c.w.a.e2) errors.get(0)).l());
                }
            } else {
                callback.onResult(false, message(result));
            }
            return Unit.INSTANCE;
        });
    }

    /** A value as a quoted GraphQL string. */
    public static String quote(String value) {
        StringBuilder out = new StringBuilder();
        c.w.b.a.g_2.a(out, value);
        return out.toString();
    }

    /** A saved address as a MailingAddressInput (the fields the checkout reads). */
    public static c.w.a.f5 addressInput(c.w.a.y4 address) {
        c.w.a.f5 input = new c.w.a.f5();
        input.a = opt(address.l());
        input.b = opt(address.m());
        input.c_4 = opt(address.n());
        input.e = opt(address.p());
        input.l = opt(address.u());
        input.n = opt(address.w());
        input.f_3 = opt(address.r());
        input.g = opt(address.s());
        // Province is read by field name.
        input.m = opt((String) address.c("province"));
        return input;
    }

    private static c.w.b.a.f<String> opt(String value) {
        // A null field becomes undefined() instead of a value.
        return value == null ? c.w.b.a.f.undefined() : c.w.b.a.f.a(value);
    }

    private static String message(Object result) {
        // A failure of this kind carries an exception, and its message is used.
        if (result instanceof c.w.a.b.a) {
            return ((c.w.a.b.a) result).a.getMessage();
        }
        List errors = result instanceof c.w.a.b.b_2 ? ((c.w.a.b.b_2) result).a.c : null;
        // Otherwise the first GraphQL error's message; null when there is none.
        return errors != null && !errors.isEmpty() ? ((c.w.b.a.d) errors.get(0)).a : null;
    }
}
