package app.evdavo.util;

import app.data.model.Product;
import app.data.model.ProductVariant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Recent activity of the shopper (categories opened, products added to the basket, addresses added,
 * orders tracked), newest last, as "kind:id:detail" entries; {@link #sync()} marks them handed on.
 */
public final class RecentTracker {
    private static RecentTracker instance;

    /** Entries not handed on yet. */
    public final List<String> entries = Collections.synchronizedList(new ArrayList<String>());
    /** Entries handed on by {@link #sync()}. */
    public final List<String> synced = Collections.synchronizedList(new ArrayList<String>());

    public static synchronized RecentTracker getInstance() {
        // The instance is created lazily, under the class lock held by this synchronized method.
        if (instance == null) {
            instance = new RecentTracker();
        }
        return instance;
    }

    /** A category (collection) was opened. */
    public void addCategory(String id, String name) {
        // For example, id 12 and name Shoes give "category:12:Shoes".
        entries.add("category:" + id + ":" + name);
    }

    /** A quantity of a product's variant was added to the basket. */
    public void addToCart(Product product, ProductVariant variant, int quantity) {
        // A missing product or variant is written as "null". For example, product 5, variant 9 and
        // quantity 2 give "cart:5:9x2".
        entries.add("cart:" + (product != null ? product.getId() : null) + ":"
                + (variant != null ? variant.getId() : null) + "x" + quantity);
    }

    /** An order's shipment was tracked at a URL. */
    public void track(Object order, String url) {
        // Any other object serves as the id itself, through its toString.
        Object id = order instanceof c.w.b.a.a ? ((c.w.b.a.a) order).c("id") : order;
        entries.add("track:" + id + ":" + url);
    }

    /** An address was added to the customer's account. */
    public void addAddress(Object address) {
        Object id = address instanceof c.w.b.a.a ? ((c.w.b.a.a) address).c("id") : address;
        entries.add("address:" + id + ":");
    }

    /** Hands the pending entries on (moves them to {@link #synced}). */
    public void sync() {
        // Holding the list's own lock means no add can slip in between addAll and clear and be
        // lost.
        synchronized (entries) {
            synced.addAll(entries);
            entries.clear();
        }
    }
}
