package app.service;

import app.data.model.SortOption;
import app.evdavo.util.ProductRepository;
import io.realm.Realm;

/**
 * Writes the all-products arguments: the page size, the chosen sort key and direction, and the
 * cursor of the page before (none for the first page).
 */
public final class ProductQueryHelper implements c.w.a.a8.b {
    public final SortOption sortOption;
    public final String after;

    public ProductQueryHelper(SortOption sortOption, String after) {
        this.sortOption = sortOption;
        this.after = after;
    }

    @Override
    public final void a(c.w.a.a8.a args) {
        // The first argument is always written, so every page is capped at the configured page
        // size.
        args.a("first");
        // The page size is the app setting AppUtils.getCartCount() reads (as ProductsPaginationArgs).
        args.this$0.a.append(ProductRepository.getAppConfig(Realm.getDefaultInstance()).getCartCount());
        // With no sort option or no sort key, the argument is left out and the storefront's
        // default order applies.
        Object sortKey = sortOption == null ? null : sortOption.sortKey;
        if (sortKey != null) {
            args.a("sortKey");
            args.this$0.a.append(sortKey.toString());
        }
        // Reverse is only written when set. A null leaves the storefront default.
        if (sortOption != null && sortOption.reverse != null) {
            args.a("reverse");
            args.this$0.a.append(sortOption.reverse);
        }
        // No cursor means the first page. Otherwise the page after that cursor is asked for.
        if (after != null) {
            args.a("after");
            c.w.b.a.g_2.a(args.this$0.a, after);
        }
    }
}
