/*
 * Fetches one product by handle through the storefront GraphQL client, turns the answer into a
 * local product and stores it, then tells the callback whether it was found.
 */
package app.network;

import app.data.model.Product;
import app.evdavo.util.BaseCallback;
import app.evdavo.util.ProductRepository;
import app.service.ErrorReporter;
import app.service.ProductNodeFields;
import app.shopify.ShopifyHelper;

import com.belrito.BelritoApplication;

import java.util.Collections;

/**
 * Single storefront requests of linked content: a product by its handle, stored locally.
 */
public final class ApiRequests {
    private ApiRequests() {
    }

    /** Fetches the product with this handle and stores it; the callback learns whether it was found. */
    public static void fetchProduct(final String handle, final BaseCallback callback) {
        final c.w.a.a8 query = ProductRepository.buildQuery(root -> {
            root.b("productByHandle");
            root.a.append("(handle:");
            c.w.b.a.g_2.a(root.a, handle);
            root.a.append("){");
            // Writes the shared product field selection into the same query buffer, between the
            // braces opened and closed around it.
            ProductNodeFields.ProductFields.INSTANCE.a(new c.w.a.m7(root.a));
            root.a.append('}');
        });
        ((c.w.a.x9.f) BelritoApplication.instance.getGraphClient().c(query)).d(response -> {
            c.w.a.b result = (c.w.a.b) response;
            // Only a b_2 result whose a.a is false yields the productByHandle entry; any other
            // result yields null.
            Object node = result instanceof c.w.a.b.b_2 && !((c.w.a.b.b_2) result).a.a
                    ? ((c.w.b.a.a) ((c.w.a.b.b_2) result).a.b).c("productByHandle") : null;
            if (node instanceof c.w.b.a.a) {
                Product product = ShopifyHelper.toProduct((c.w.b.a.a) node);
                // The callback gets true once the save finishes, whatever the save's own success
                // flag was.
                ProductRepository.saveProducts(Collections.singletonList(product), (success, args) -> callback.onComplete(true));
            } else {
                // Only results that are not b_2 go to the error reporter; a b_2 answer with no
                // matching product is a plain miss.
                if (!(result instanceof c.w.a.b.b_2)) {
                    ErrorReporter.report(query, result, "Shopify", "getProductByHandle", null);
                }
                callback.onComplete(false);
            }
            return kotlin.Unit.INSTANCE;
        });
    }
}
