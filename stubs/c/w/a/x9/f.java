// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// class com.shopify.buy3.internal.RealGraphCall under the obfuscated name the app's code uses.
package c.w.a.x9;

import c.w.a.GraphClient;
import c.w.a.b;
import c.w.a.l_2;
import kotlin.jvm.functions.Function1;

/** One storefront call: the request text, sent once when enqueued. */
public class f implements l_2 {
    private final GraphClient client;
    private final String text;
    private final String rootType;
    private boolean enqueued;

    public f(GraphClient client, String text, String rootType) {
        this.client = client;
        this.text = text;
        this.rootType = rootType;
    }

    /**
     * enqueue(callback): sends the request on a worker thread and hands the outcome (c.w.a.b: Success b.b_2 or
     * Failure b.a) to the callback exactly once, on that worker thread.
     */
    public f d(Function1 callback) {
        synchronized (this) {
            if (enqueued) {
                throw new IllegalStateException("Already enqueued");
            }
            enqueued = true;
        }
        client.dispatch(() -> {
            b result = client.run(text, rootType);
            callback.invoke(result);
        });
        return this;
    }

    /** The request text as sent. */
    public String text() {
        return text;
    }
}
