/*
 * Hands the stored id and the shared CheckoutPaymentWriter to the query builder's e method, and
 * adds no text of its own.
 */
package app.service;

public final class ProductByIdQueryBuilder implements c.w.a.b8 {
    public final c.w.b.a.e_2 id;

    public ProductByIdQueryBuilder(c.w.b.a.e_2 id) {
        this.id = id;
    }

    @Override
    public final void a(c.w.a.a8 queryBuilder) {
        CheckoutPaymentWriter writer = CheckoutPaymentWriter.INSTANCE;
        final c.w.b.a.e_2 request = this.id;
        queryBuilder.e(request, writer);
    }
}
