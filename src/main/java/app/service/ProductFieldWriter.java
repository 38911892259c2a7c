package app.service;

import java.util.ArrayList;

import c.w.a.a8;
import c.w.a.b8;

/**
 * Selects the nodes for the given IDs and fills each one with the page field set.
 */
public final class ProductFieldWriter implements b8 {
    public final ArrayList items;

    @Override
    public final void a(a8 query) {
        // The list is passed through as given; an empty list yields an empty nodes selection.
        query.f(this.items, PageFieldsBuilder.INSTANCE);
    }

    public ProductFieldWriter(ArrayList items) {
        this.items = items;
    }
}
