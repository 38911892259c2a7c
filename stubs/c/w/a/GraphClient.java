// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// class com.shopify.buy3.GraphClient. The app's code never names it (BelritoApplication.getGraphClient() hands
// it out), so it keeps its readable name.
package c.w.a;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The storefront client. The real one posts the query text to https://{shopDomain}/api/graphql with the
 * storefront access token; here the storefront is the in-process stand-in
 * {@code standin.storefront.StorefrontServer.execute(String, String)}, called with the shop domain and the same text
 * on a worker thread.
 */
public final class GraphClient {
    private static final AtomicInteger THREADS = new AtomicInteger();
    private static final ExecutorService WORKER = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "storefront-call-" + THREADS.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    });

    public final String shopDomain;
    public final String accessToken;

    public GraphClient(String shopDomain, String accessToken) {
        if (shopDomain == null || shopDomain.isEmpty()) {
            throw new IllegalArgumentException("shopDomain can't be empty");
        }
        if (accessToken == null || accessToken.isEmpty()) {
            throw new IllegalArgumentException("accessToken can't be empty");
        }
        this.shopDomain = shopDomain;
        this.accessToken = accessToken;
    }

    /** queryGraph(query): a call that sends the query text ("{...}") when enqueued. */
    public l_2 c(a8 query) {
        return new c.w.a.x9.f(this, query.a.toString(), "QueryRoot");
    }

    /** mutateGraph(mutation): a call that sends the mutation text ("mutation{...}") when enqueued. */
    public l_2 d(a6 mutation) {
        return new c.w.a.x9.f(this, mutation.a.toString(), "Mutation");
    }

    /** Runs a task on the client's worker threads. */
    public void dispatch(Runnable task) {
        WORKER.execute(task);
    }

    /** Sends one request and reads the answer: Success with the response, or Failure with the reason. */
    public b run(String text, String rootType) {
        String json;
        try {
            // Only the shop domain and the text reach the server. The access token is kept but
            // never sent, unlike buy3, which sends it in a request header.
            json = standin.storefront.StorefrontServer.execute(shopDomain, text);
        } catch (RuntimeException e) {
            return new b.a(new GraphError("The storefront could not be reached: " + e.getMessage(), e));
        }
        try {
            return new b.b_2(ResponseReader.read(json, rootType));
        } catch (RuntimeException e) {
            return new b.a(new GraphError("The storefront's answer could not be read: " + e.getMessage(), e));
        }
    }
}
