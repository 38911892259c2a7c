// Stands in for the storefront's delivery-options endpoint (the shop's pick-up locations), which can't be had here:
// a small HTTP server on this machine, at the address of the app's setting storefront_delivery_options_url. It answers
// GET with {"deliveryOptions":[...]}, the shop's "pickUp" list of catalogue.json (beside this class).
package standin.storefront;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/** The endpoint's server: {@link #start} listens on the URL's port of this machine, {@link #stop} ends it. */
public final class DeliveryOptionsServer {
    private static HttpServer server;

    private DeliveryOptionsServer() {
    }

    /** Serves the delivery options at url (http://127.0.0.1:port/path). */
    public static synchronized void start(String url) throws IOException {
        if (server != null) {
            return;
        }
        URI uri = URI.create(url);
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext(uri.getPath(), exchange -> {
            byte[] body = options().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static String options() {
        return new Gson().toJson(Collections.singletonMap("deliveryOptions", StorefrontData.mp(StorefrontData.catalogue().get("shop")).get("pickUp")));
    }
}
