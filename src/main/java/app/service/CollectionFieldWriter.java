package app.service;

/**
 * Selects nodes by the given request using the collection node field set.
 */
public final class CollectionFieldWriter implements c.w.a.b8 {
    public final c.w.b.a.e_2 productRequest;

    @Override
    public final void a(c.w.a.a8 query) {
        query.e(this.productRequest, CollectionNodeFields.INSTANCE);
    }

    public CollectionFieldWriter(c.w.b.a.e_2 productRequest) {
        this.productRequest = productRequest;
    }
}
