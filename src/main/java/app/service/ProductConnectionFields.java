package app.service;

/**
 * Selects a products page: its page info and, per edge, the cursor and the product fields
 * (ProductNodeFields.ProductFields).
 */
public final class ProductConnectionFields implements c.w.a.f7 {
    /**
     * Shared instance; the class holds no state, so one selection object serves every products
     * page query.
     */
    public static final ProductConnectionFields INSTANCE = new ProductConnectionFields();

    @Override
    public final void a(c.w.a.e7 connection) {
        connection.b("pageInfo");
        connection.a.append("{hasNextPage,hasPreviousPage}");
        connection.b("edges");
        // The node's product fields go into the same builder, so these two braces must be closed
        // after them.
        connection.a.append("{cursor,node{");
        ProductNodeFields.ProductFields.INSTANCE.a(new c.w.a.m7(connection.a));
        connection.a.append("}}");
    }
}
