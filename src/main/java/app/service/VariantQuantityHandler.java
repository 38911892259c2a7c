package app.service;

import app.evdavo.util.ProductRepository;

import com.belrito.BelritoApplication;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Unit;

public final class VariantQuantityHandler implements kotlin.jvm.functions.Function1 {
    public final LinkedHashMap variantQuantities;
    public final ResultCallback callback;
    public final c.w.a.a8 queryBuilder;

    @Override
    public final Object invoke(Object response) {
        c.w.a.a8 query = this.queryBuilder;
        c.w.a.b result = (c.w.a.b) response;
        if (result instanceof c.w.a.b.b_2) {
            c.w.a.b.b_2 success = (c.w.a.b.b_2) result;
            c.w.b.a.a productsField = success.a.b;
            // A null result, a null list or an empty list is treated as failure, not as having
            // nothing to change.
            if (productsField != null && ((c.w.a.z7) productsField).n() != null && ((c.w.a.z7) success.a.b).n().size() > 0) {
                List<c.w.a.c6> list = ((c.w.a.z7) success.a.b).n();
                HashMap map = new HashMap<>();
                for (c.w.a.c6 node : list) {
                    if (node != null) {
                        c.w.a.p7 product = (c.w.a.p7) node;
                        if (product.q() == null) {
                            continue;
                        }
                        // l() yields a Boolean, and the null check prevents unboxing a null.
                        if (product.l() != null && product.l()) {
                            String id = node.getId().a;
                            boolean found = false;
                            // Any exception during the Realm lookup leaves found false, so the cap
                            // still applies.
                            try {
                                found = ProductRepository.getProduct(io.realm.Realm.getDefaultInstance(), ProductRepository.findVariant(io.realm.Realm.getDefaultInstance(), id).getProductId()).ignoresQuantityLimit();
                            } catch (Exception ignored) {
                            }
                            // Cap the requested quantity at what is still available
                            if (!found && (product.q() == null || product.q().intValue() >= 1)
                                    && ((Integer) variantQuantities.get(product.getId().a)).intValue() > product.q().intValue()) {
                                // Example: with 5 requested and a q() of 3, the map gets 3; with 2
                                // requested and a q() of 3, no entry is made; a q() of 0 fails the
                                // >= 1 test, so it adds no entry either.
                                map.put(product.getId().a, product.q().intValue() < 0 ? 0 : product.q().intValue());
                            }
                            continue;
                        }
                        // The cart lookup uses node.getId().a as its key, and a match gets a
                        // quantity of 0.
                        if (BelritoApplication.instance.getCartItems().get(node.getId().a) != null) {
                            map.put(product.getId().a, 0);
                        }
                    }
                }
                // The map goes back only when at least one quantity changed.
                if (map.size() > 0) {
                    callback.onResult(true, map);
                } else {
                    callback.onResult(true);
                }
            } else {
                // Reached when the list is null or empty, even though the response itself
                // succeeded.
                ErrorReporter.report(query, result, "Shopify", "getProductVariantsByIds", null);
                callback.onResult(false);
            }
        } else {
            ErrorReporter.report(query, result, "Shopify", "getProductVariantsByIds", null);
            callback.onResult(false);
        }
        return Unit.INSTANCE;
    }

    public VariantQuantityHandler(LinkedHashMap variantQuantities, ResultCallback callback, c.w.a.a8 queryBuilder) {
        this.variantQuantities = variantQuantities;
        this.callback = callback;
        this.queryBuilder = queryBuilder;
    }
}
