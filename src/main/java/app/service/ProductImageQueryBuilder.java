package app.service;

/**
 * Fills the customer's addresses connection with its edges, each node with the address fields
 * (AddressNodeWriter).
 */
public final class ProductImageQueryBuilder implements c.w.a.b5 {
    public static final ProductImageQueryBuilder INSTANCE = new ProductImageQueryBuilder();

    @Override
    public void a(c.w.a.a5 addresses) {
        addresses.d(AddressNodeWriter.INSTANCE);
    }
}
