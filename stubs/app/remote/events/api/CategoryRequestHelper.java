// Stands in for the tracking service's client (Klaviyo-style product events such as "Product Viewed",
// "Favorited Item", "Notify Me"): keeps what the service would receive, in memory; nothing is sent.
package app.remote.events.api;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tracking service's client as the product screens call it: {@link #send} hands over one request
 * built by app.helper.CategoryRequestHelper (the event's JSON in Base64). The service takes the events
 * it can read, oldest first ({@link #receivedEvents}).
 */
public final class CategoryRequestHelper {
    public static final List<JSONObject> receivedEvents = Collections.synchronizedList(new ArrayList<JSONObject>());

    private CategoryRequestHelper() {
    }

    public static void send(String request) {
        try {
            receivedEvents.add(new JSONObject(new String(Base64.getDecoder().decode(request), StandardCharsets.UTF_8)));
        } catch (IllegalArgumentException | NullPointerException | JSONException unreadable) {
            // the service drops what is not an event
        }
    }
}
