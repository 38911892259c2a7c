package app.service;

import java.util.ArrayList;

/**
 * Selects nodes for the given IDs, each filled with the product node field set.
 */
public final class ProductEdgesWriter implements c.w.a.b8 {
    public final ArrayList nodes;

    @Override
    public final void a(c.w.a.a8 query) {
        query.f(this.nodes, ProductNodeFields.INSTANCE);
    }

    public ProductEdgesWriter(ArrayList nodes) {
        this.nodes = nodes;
    }
}
