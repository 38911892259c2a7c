/*
 * Pulls the products connection out of a b_2 graph result. Non-empty edges are converted and saved
 * through ProductRepository, whose ProductsLoadCallback then reports them. An empty edge list is
 * reported straight to the ProductCallback as an empty page.
 */
package app.service;

import java.util.List;

import app.data.model.Product;
import app.shopify.ShopifyHelper;
import app.evdavo.util.ProductCallback;
import app.evdavo.util.ProductRepository;

public final class ProductsProcessor implements Runnable {
    public final c.w.a.b result;
    public final ProductCallback callback;

    public ProductsProcessor(c.w.a.b result, ProductCallback callback) {
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void run() {
        c.w.a.b graphResponse = result;
        ProductCallback productCallback = callback;
        // The casts assume a b_2 result with a z7 payload; any other result throws
        // ClassCastException here.
        c.w.a.d7 findProductsQuery = (c.w.a.d7) ((c.w.a.z7) ((c.w.a.b.b_2) graphResponse).a.b).c("products");
        List<c.w.a.g7> productEdges = findProductsQuery.l();
        // With no edges the repository is never touched, so nothing is written.
        if (productEdges.size() > 0) {
            io.realm.RealmList<Product> products = ShopifyHelper.toProducts(productEdges);
            io.realm.Realm.getDefaultInstance();
            ProductRepository.saveProducts(products, new ProductsLoadCallback(productCallback, productEdges, findProductsQuery));
        } else {
            productCallback.onProductsLoaded(new io.realm.RealmList<>(), null, 0, findProductsQuery.m().m(), findProductsQuery.m().l());
        }
    }
}
