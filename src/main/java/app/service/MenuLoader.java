package app.service;

import android.app.Activity;

import app.data.model.SortOption;
import app.evdavo.util.AppUtils;
import app.evdavo.util.ProductRepository;
import app.evdavo.util.ProductCallback;
import app.evdavo.util.ResultCallback;
import app.shopify.ShopifyHelper;

import com.belrito.BelritoApplication;

import java.util.Collections;
import java.util.List;

import io.realm.RealmList;
import kotlin.Unit;

/**
 * Storefront loading of menu content: a collection's products page by page
 * ({@link #loadCollectionProducts}), one product by id ({@link #fetchProduct}), and the product field
 * set of product pages ({@link #createPageQuery}).
 */
public final class MenuLoader {
    private MenuLoader() {
    }

    /** The product fields of a products page's nodes (ProductNodeFields' set). */
    public static final class PageQuery implements c.w.a.n7 {
        @Override
        public void a(c.w.a.m7 product) {
            ProductNodeFields.ProductFields.INSTANCE.a(product);
        }
    }

    public static c.w.a.n7 createPageQuery() {
        return new PageQuery();
    }

    /** Whether an answer carries data even though it has errors. */
    public static boolean hasData(c.w.a.b result) {
        return result instanceof c.w.a.b.b_2 && ((c.w.a.b.b_2) result).a.b != null;
    }

    /**
     * One page of a collection's products after a cursor (null: the first page), in the sort option's
     * order (a collection sort key; a products sort key is taken by name), page size from the app config.
     * The products are stored and handed to the callback on the main thread with the next cursor and
     * the page info (CollectionsLoadTask); a failure hands over an empty last page.
     */
    public static void loadCollectionProducts(final Activity activity, final String cursor, String collectionId,
                                              final ProductCallback callback, SortOption sortOption) {
        final int first = Math.max(1, AppUtils.getCartCount() > 0 ? AppUtils.getCartCount() : 20);
        final Object sortKey = collectionSortKey(sortOption);
        final boolean reverse = sortOption != null && Boolean.TRUE.equals(sortOption.reverse);
        final c.w.a.a8 query = ProductRepository.buildQuery(root -> root.e(new c.w.b.a.e_2(collectionId), node -> {
            node.c("Collection");
            new c.w.a.i2(node.a).d(args -> {
                args.a("first");
                args.this$0.a.append(first);
                if (cursor != null) {
                    args.a("after");
                    c.w.b.a.g_2.a(args.this$0.a, cursor);
                }
                args.a("reverse");
                args.this$0.a.append(reverse);
                if (sortKey != null) {
                    args.a("sortKey");
                    args.this$0.a.append(sortKey);
                }
            }, ProductConnectionFields.INSTANCE);
            node.a.append('}');
        }));
        ((c.w.a.x9.f) BelritoApplication.instance.getGraphClient().c(query)).d(response -> {
            c.w.a.b result = (c.w.a.b) response;
            Object node = result instanceof c.w.a.b.b_2 && !((c.w.a.b.b_2) result).a.a
                    ? ((c.w.b.a.a) ((c.w.a.b.b_2) result).a.b).c("node") : null;
            if (node instanceof c.w.a.f2 && ((c.w.a.f2) node).l() != null) {
                activity.runOnUiThread(new CollectionsLoadTask((c.w.a.f2) node, callback));
            } else {
                ErrorReporter.report(query, result, "Shopify", "getCollectionProducts", collectionId);
                activity.runOnUiThread(new ProductsFailureRunnable(callback));
            }
            return Unit.INSTANCE;
        });
    }

    /** The collection sort key of a sort option (COLLECTION_DEFAULT when none). */
    public static Object collectionSortKey(SortOption option) {
        if (option == null || option.sortKey == null) {
            return c.w.a.c7.COLLECTION_DEFAULT;
        }
        if (option.sortKey instanceof c.w.a.c7) {
            return option.sortKey;
        }
        String name = option.sortKey.toString();
        if (name.equals("CREATED_AT")) {
            return c.w.a.c7.CREATED;
        }
        if (name.equals("RELEVANCE")) {
            return c.w.a.c7.RELEVANCE;
        }
        try {
            return c.w.a.c7.valueOf(name);
        } catch (IllegalArgumentException unknown) {
            return c.w.a.c7.COLLECTION_DEFAULT;
        }
    }

    /** Fetches one product by its storefront id and stores it; the callback learns whether it was found. */
    public static void fetchProduct(c.w.b.a.e_2 productId, final ResultCallback callback) {
        final c.w.a.a8 query = ProductRepository.buildQuery(
                root -> root.f(Collections.singletonList(productId), ProductNodeFields.INSTANCE));
        ((c.w.a.x9.f) BelritoApplication.instance.getGraphClient().c(query)).d(response -> {
            c.w.a.b result = (c.w.a.b) response;
            Object nodes = result instanceof c.w.a.b.b_2 && !((c.w.a.b.b_2) result).a.a
                    ? ((c.w.b.a.a) ((c.w.a.b.b_2) result).a.b).c("nodes") : null;
            RealmList products = ShopifyHelper.toProducts(nodes instanceof List ? (List) nodes : null);
            if (products.isEmpty()) {
                ErrorReporter.report(query, result, "Shopify", "getProductById", productId.a);
                callback.onResult(false);
            } else {
                ProductRepository.saveProducts(products, (success, args) -> callback.onResult(true));
            }
            return Unit.INSTANCE;
        });
    }
}
