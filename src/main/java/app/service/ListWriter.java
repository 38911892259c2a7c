/*
 * Holds a list and, when a is called, passes it with the shared ProductVariantWriter to the given
 * a8's f method.
 */
package app.service;

import c.w.a.a8;
import c.w.a.b8;

import java.util.ArrayList;

public final class ListWriter implements b8 {
    public final ArrayList items;

    public ListWriter(ArrayList arrayList) {
        this.items = arrayList;
    }

    @Override
    public final void a(a8 queryBuilder) {
        queryBuilder.f(this.items, ProductVariantWriter.INSTANCE);
    }
}
