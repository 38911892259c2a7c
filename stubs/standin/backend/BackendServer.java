// Stands in for the app platform's REST backend (start-up config, theme, categories, stores, reviews,
// notifications, preview login, chat), which can't be had here. In-process: io.swagger.client.ApiClient hands it
// each request; it answers from backend.json (beside this class) and keeps its writes in memory.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

/** The backend: routes a request (method, path, query, JSON body) to its data and state. Thread-safe. */
public final class BackendServer {
    /** Status and JSON body of an answer; status 0 = no connection (body = the reason). */
    public static final class Response {
        public final int code;
        public final String body;

        Response(int code, String body) {
            this.code = code;
            this.body = body;
        }
    }

    /** Test switch: when not null every call fails with this status (0 = unreachable). Only tests set it. */
    public static volatile Integer failWith;

    private static final Gson GSON = new Gson();
    private static JsonObject data;
    private static final Map<String, JsonObject> devices = new LinkedHashMap<>();
    private static final List<JsonObject> informRequests = new ArrayList<>();
    private static final Set<String> votes = new HashSet<>();
    private static final List<String> requests = new ArrayList<>();

    private BackendServer() {
    }

    /** Back to the data file's state, with no failure set. */
    public static synchronized void reset() {
        data = null;
        devices.clear();
        informRequests.clear();
        votes.clear();
        requests.clear();
        failWith = null;
    }

    /** Test hook: changes the served data in place; reset() brings back the data file's. Only tests call it. */
    public static synchronized void edit(java.util.function.Consumer<JsonObject> change) {
        change.accept(data());
    }

    /** A copy of the served data. */
    public static synchronized JsonObject snapshot() {
        return data().deepCopy();
    }

    /** The devices subscribed to push notifications, by device id (copies). */
    public static synchronized Map<String, JsonObject> devices() {
        Map<String, JsonObject> copy = new LinkedHashMap<>();
        for (Map.Entry<String, JsonObject> e : devices.entrySet()) copy.put(e.getKey(), e.getValue().deepCopy());
        return copy;
    }

    /** The back-in-stock requests received (copies). */
    public static synchronized List<JsonObject> informRequests() {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject o : informRequests) copy.add(o.deepCopy());
        return copy;
    }

    /** "METHOD path" of every request answered, in order. */
    public static synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    public static Response handle(String baseUrl, String method, String path, Map<String, String> query,
                                  Map<String, String> headers, String body) {
        String host;
        try {
            host = URI.create(baseUrl).getHost();
        } catch (IllegalArgumentException e) {
            return new Response(0, "Bad base URL: " + baseUrl);
        }
        // Only this machine is served: anything else is a host we can't reach.
        if (host == null || !(host.equals("127.0.0.1") || host.equals("localhost") || host.equals("::1")
                || host.equals("[::1]"))) {
            return new Response(0, "Failed to connect to " + host);
        }
        Integer failure = failWith;
        if (failure != null) {
            return failure == 0 ? new Response(0, "Failed to connect to " + host)
                    : new Response(failure, error("server.error", "The backend failed"));
        }
        synchronized (BackendServer.class) {
            requests.add(method + " " + path);
            JsonObject d = data();
            String key = headers == null ? null : headers.get("x-api-key");
            if (key == null || !key.equals(str(d, "apiKey"))) {
                return new Response(401, error("auth.invalid", "Missing or wrong API key"));
            }
            // The notification channel also wants the app's API token.
            if (path.startsWith("/api/notification/") && (headers.get("Authorization") == null
                    || !headers.get("Authorization").equals("Bearer " + str(d, "apiToken")))) {
                return new Response(401, error("token.invalid", "Missing or wrong API token"));
            }
            Map<String, String> q = query == null ? Collections.emptyMap() : query;
            JsonObject in = body == null ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            try {
                return route(d, method, path, q, in, headers);
            } catch (NumberFormatException e) {
                return new Response(400, error("request.invalid", e.getMessage()));
            }
        }
    }

    private static Response route(JsonObject d, String method, String path, Map<String, String> q, JsonObject in,
                                  Map<String, String> headers) {
        switch (method + " " + path) {
            case "GET /api/config/initial-data":
                return ok(initialData(d, headers.get("x-store-id"), q.get("language")));
            case "GET /api/config/theme":
                return ok(d.get("themeConfig"));
            case "GET /api/config/categories":
                return ok(d.get("categories"));
            case "GET /api/store/list":
                return ok(d.getAsJsonObject("initialData").get("stores"));
            case "POST /login/mobile":
                return mobileLogin(d, in);
            case "POST /api/notification/subscribe":
                if (empty(in, "deviceId") || empty(in, "pushToken")) {
                    return new Response(400, error("device.invalid", "deviceId and pushToken are required"));
                }
                devices.put(str(in, "deviceId"), in);
                return new Response(200, null);
            case "POST /api/notification/inform":
                if (empty(in, "deviceId") || empty(in, "productId")) {
                    return new Response(400, error("inform.invalid", "deviceId and productId are required"));
                }
                informRequests.add(in);
                return new Response(200, null);
            case "GET /api/notification/list":
                return notifications(d, q);
            case "GET /api/integration/productReviewSummary":
                return reviewSummary(d, q);
            case "GET /api/integration/productReview/sortOptions":
                return ok(d.get("reviewSortOptions"));
            case "GET /api/integration/productReviewPaginated":
                return reviewPage(d, q);
            case "POST /api/integration/productReviewVoteUp":
                return voteUp(d, in);
            case "POST /api/integration/productReview":
                return createReview(d, in);
            case "GET /api/integration/loyaltyAuth":
                return loyaltyAuth(d, q);
            case "GET /api/chat/rooms":
                return ok(chatRooms(d, q.get("email"), null, null));
            case "POST /api/chat/messages":
                return chatSend(d, in);
            default:
                if (method.equals("DELETE") && path.startsWith("/api/notification/unsubscribe/")) {
                    devices.remove(path.substring("/api/notification/unsubscribe/".length()));
                    return new Response(200, null);
                }
                return new Response(404, error("not.found", "No endpoint " + method + " " + path));
        }
    }

    /**
     * The initial data of a store (the x-store-id header; none: the default store) in a language: the data file's
     * "storeData" of that store, then its "translations" of that language, laid over its initial data.
     */
    private static JsonObject initialData(JsonObject d, String store, String language) {
        JsonObject out = d.getAsJsonObject("initialData").deepCopy();
        for (JsonObject over : new JsonObject[]{member(d, "storeData", store), member(d, "translations", language)}) {
            if (over != null) overlay(out, over);
        }
        return out;
    }

    private static JsonObject member(JsonObject d, String group, String key) {
        JsonObject all = d.getAsJsonObject(group);
        return all == null || key == null || !all.has(key) ? null : all.getAsJsonObject(key);
    }

    /** Lays differences over data: objects merge field by field, lists of objects item by item by "id", the rest is replaced. */
    private static void overlay(JsonObject base, JsonObject over) {
        for (Map.Entry<String, JsonElement> e : over.entrySet()) {
            JsonElement b = base.get(e.getKey()), o = e.getValue();
            if (b != null && b.isJsonObject() && o.isJsonObject()) {
                overlay(b.getAsJsonObject(), o.getAsJsonObject());
            } else if (b != null && b.isJsonArray() && o.isJsonArray() && o.getAsJsonArray().size() > 0
                    && o.getAsJsonArray().get(0).isJsonObject()) {
                for (JsonElement item : o.getAsJsonArray()) {
                    JsonObject same = null;
                    for (JsonElement x : b.getAsJsonArray()) {
                        if (x.isJsonObject() && item.getAsJsonObject().get("id").equals(x.getAsJsonObject().get("id"))) same = x.getAsJsonObject();
                    }
                    if (same != null) overlay(same, item.getAsJsonObject());
                    else b.getAsJsonArray().add(item.deepCopy());
                }
            } else {
                base.add(e.getKey(), o.deepCopy());
            }
        }
    }

    private static Response mobileLogin(JsonObject d, JsonObject in) {
        if (empty(in, "email") || empty(in, "password")) {
            return new Response(400, error("login.required", "E-mail and password are required"));
        }
        for (JsonElement e : d.getAsJsonArray("previewAccounts")) {
            JsonObject account = e.getAsJsonObject();
            if (str(account, "email").equalsIgnoreCase(str(in, "email").trim())
                    && str(account, "password").equals(str(in, "password"))) {
                JsonObject success = new JsonObject();
                success.addProperty("appId", str(account, "appId"));
                success.addProperty("token", UUID.randomUUID().toString());
                success.addProperty("userId", str(account, "userId"));
                success.addProperty("shopId", str(account, "shopId"));
                return ok(success);
            }
        }
        return new Response(401, error("login.invalid", "Wrong e-mail or password"));
    }

    private static Response notifications(JsonObject d, Map<String, String> q) {
        String deviceId = q.get("deviceId");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : d.getAsJsonArray("notifications")) {
            JsonObject n = e.getAsJsonObject();
            JsonArray to = n.getAsJsonArray("deviceIds");
            if (to == null || to.size() == 0 || (deviceId != null && to.contains(new com.google.gson.JsonPrimitive(deviceId)))) {
                mine.add(n);
            }
        }
        mine.sort(Comparator.comparing((JsonObject n) -> str(n, "createdAt")).reversed());
        return ok(page(mine, q, 20, "content", "hasMore"));
    }

    private static List<JsonObject> reviewsOf(JsonObject d, String productId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : d.getAsJsonArray("reviews")) {
            if (str(e.getAsJsonObject(), "shopifyProductId").equals(productId)) list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static Response reviewSummary(JsonObject d, Map<String, String> q) {
        List<JsonObject> list = reviewsOf(d, String.valueOf(q.get("shopifyProductId")));
        JsonObject summary = new JsonObject();
        double sum = 0;
        for (JsonObject r : list) sum += r.get("rating").getAsInt();
        summary.addProperty("rating", list.isEmpty() ? 0.0 : Math.round(sum * 10 / list.size()) / 10.0);
        summary.addProperty("count", (long) list.size());
        return ok(summary);
    }

    private static Response reviewPage(JsonObject d, Map<String, String> q) {
        List<JsonObject> list = reviewsOf(d, String.valueOf(q.get("shopifyProductId")));
        String sortKey = q.containsKey("sortKey") ? q.get("sortKey") : "NEWEST";
        Comparator<JsonObject> newest = Comparator.comparing((JsonObject r) -> str(r, "createdAt")).reversed();
        Comparator<JsonObject> byRating = Comparator.comparingInt(r -> r.get("rating").getAsInt());
        switch (sortKey) {
            case "NEWEST": list.sort(newest); break;
            case "OLDEST": list.sort(newest.reversed()); break;
            case "HIGHEST_RATING": list.sort(byRating.reversed().thenComparing(newest)); break;
            case "LOWEST_RATING": list.sort(byRating.thenComparing(newest)); break;
            case "MOST_HELPFUL":
                list.sort(Comparator.comparingInt((JsonObject r) -> r.get("upVotes").getAsInt()).reversed().thenComparing(newest));
                break;
            default:
                return new Response(400, error("sortKey.invalid", "Unknown sort key " + sortKey));
        }
        return ok(page(list, q, 10, "reviews", "hasNext"));
    }

    /** The loyalty sign-in: HMAC-SHA256 of date, customer id and e-mail with the shop's loyalty secret, as hex. */
    private static Response loyaltyAuth(JsonObject d, Map<String, String> q) {
        String customerId = q.get("customerId"), email = q.get("email");
        if (customerId == null || customerId.isEmpty() || email == null || email.isEmpty()) {
            return new Response(400, error("loyalty.invalid", "customerId and email are required"));
        }
        String date = String.valueOf(System.currentTimeMillis() / 1000);
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
            mac.init(new javax.crypto.spec.SecretKeySpec(str(d, "loyaltySecret").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder token = new StringBuilder();
            for (byte b : mac.doFinal((date + customerId + email).getBytes(StandardCharsets.UTF_8))) {
                token.append(String.format("%02x", b));
            }
            JsonObject auth = new JsonObject();
            auth.addProperty("token", token.toString());
            auth.addProperty("date", date);
            return ok(auth);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Response voteUp(JsonObject d, JsonObject in) {
        for (JsonElement e : d.getAsJsonArray("reviews")) {
            JsonObject r = e.getAsJsonObject();
            if (str(r, "id").equals(str(in, "reviewId"))) {
                // One vote per device and review.
                if (!votes.add(str(in, "reviewId") + "|" + str(in, "deviceId"))) {
                    return new Response(409, error("vote.duplicate", "Already voted"));
                }
                r.addProperty("upVotes", r.get("upVotes").getAsInt() + 1);
                return new Response(200, null);
            }
        }
        return new Response(404, error("review.notFound", "No review " + str(in, "reviewId")));
    }

    private static Response createReview(JsonObject d, JsonObject in) {
        int rating = in.has("rating") ? in.get("rating").getAsInt() : 0;
        if (empty(in, "shopifyProductId") || empty(in, "name") || empty(in, "body") || rating < 1 || rating > 5) {
            return new Response(400, error("review.invalid", "Product, name, text and a rating of 1 to 5 are required"));
        }
        JsonObject r = new JsonObject();
        r.addProperty("id", "r" + (d.getAsJsonArray("reviews").size() + 1) + "-" + UUID.randomUUID().toString().substring(0, 8));
        for (String k : new String[]{"shopifyProductId", "name", "title", "body"}) {
            if (in.has(k)) r.add(k, in.get(k));
        }
        r.addProperty("rating", rating);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        r.addProperty("createdAt", iso.format(new Date()));
        r.addProperty("upVotes", 0);
        d.getAsJsonArray("reviews").add(r);
        return new Response(201, null);
    }

    /** The chat rooms of a customer (by e-mail), or with a type its one room of that type and product. */
    private static JsonArray chatRooms(JsonObject d, String email, String type, String productId) {
        JsonArray mine = new JsonArray();
        for (JsonElement e : d.getAsJsonArray("chatRooms")) {
            JsonObject room = e.getAsJsonObject();
            if (str(room, "email").equalsIgnoreCase(String.valueOf(email).trim()) && (type == null
                    || str(room, "type").equals(type) && str(room, "productId").equals(productId))) {
                mine.add(type == null ? room.deepCopy() : room);
            }
        }
        return mine;
    }

    /** A customer's message goes into the room of its type and product; the first one opens the room. */
    private static Response chatSend(JsonObject d, JsonObject in) {
        if (empty(in, "email") || empty(in, "text")) {
            return new Response(400, error("chat.invalid", "E-mail and text are required"));
        }
        JsonArray found = chatRooms(d, str(in, "email"), str(in, "type"), str(in, "productId"));
        JsonObject room = found.size() > 0 ? found.get(0).getAsJsonObject() : new JsonObject();
        if (found.size() == 0) {
            for (String k : new String[]{"email", "type", "productId"}) room.add(k, in.get(k));
            room.add("messages", new JsonArray());
            d.getAsJsonArray("chatRooms").add(room);
        }
        JsonObject message = new JsonObject();
        message.addProperty("text", str(in, "text"));
        message.addProperty("fromShop", false);
        room.getAsJsonArray("messages").add(message);
        return ok(message);
    }

    /** A 0-based page of a list: {listName:[...], page, size, totalElements, totalPages, moreName}. */
    private static JsonObject page(List<JsonObject> all, Map<String, String> q, int defaultSize, String listName,
                                   String moreName) {
        int page = q.containsKey("page") ? Integer.parseInt(q.get("page")) : 0;
        int size = q.containsKey("size") ? Integer.parseInt(q.get("size")) : defaultSize;
        if (page < 0 || size < 1) throw new NumberFormatException("page must be >= 0 and size >= 1");
        JsonArray items = new JsonArray();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) items.add(all.get(i).deepCopy());
        JsonObject out = new JsonObject();
        out.add(listName, items);
        out.addProperty("page", page);
        out.addProperty("size", size);
        out.addProperty("totalElements", (long) all.size());
        out.addProperty("totalPages", (all.size() + size - 1) / size);
        out.addProperty(moreName, (long) (page + 1) * size < all.size());
        return out;
    }

    private static JsonObject data() {
        if (data == null) {
            try (Reader r = new InputStreamReader(BackendServer.class.getResourceAsStream("backend.json"),
                    StandardCharsets.UTF_8)) {
                // the images live on the shop's CDN, served on this machine
                data = JsonParser.parseString(new java.io.BufferedReader(r).lines().collect(java.util.stream.Collectors.joining("\n"))
                        .replace(CDN, standin.storefront.ImageCdn.serve(CDN))).getAsJsonObject();
            } catch (Exception e) {
                throw new IllegalStateException("backend.json not readable", e);
            }
        }
        return data;
    }

    /** The CDN address of the data's images. */
    private static final String CDN = "http://localhost/cdn/";

    private static Response ok(JsonElement body) {
        return new Response(200, body == null ? null : GSON.toJson(body));
    }

    private static String error(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", code);
        o.addProperty("message", message);
        return GSON.toJson(o);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean empty(JsonObject o, String key) {
        return str(o, key).trim().isEmpty();
    }
}
