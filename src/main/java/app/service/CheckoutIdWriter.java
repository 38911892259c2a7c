/*
 * Holds one checkout id and, when a is called, passes it with the shared CheckoutNodeFields
 * selection to the given a8's e method.
 */
package app.service;

import c.w.a.a8;
import c.w.a.b8;
import c.w.b.a.e_2;

public final class CheckoutIdWriter implements b8 {
    public final e_2 checkoutId;

    public CheckoutIdWriter(e_2 checkoutId) {
        this.checkoutId = checkoutId;
    }

    @Override
    public final void a(a8 queryBuilder) {
        queryBuilder.e(this.checkoutId, CheckoutNodeFields.INSTANCE);
    }
}
