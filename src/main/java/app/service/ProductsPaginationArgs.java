/*
 * Fills in the arguments of a paged products query, adding first, query, sortKey, reverse and
 * after in that order and skipping each one whose value is null.
 */
package app.service;

import app.data.model.SortOption;
import app.evdavo.util.AppUtils;

public final class ProductsPaginationArgs implements c.w.a.a8.b {
    public final String after;
    public final String query;
    public final SortOption sortOptions;

    public ProductsPaginationArgs(final String query, final SortOption sortOptions, final String after) {
        this.query = query;
        this.sortOptions = sortOptions;
        this.after = after;
    }

    @Override
    public final void a(final c.w.a.a8.a args) {
        final Integer cartCount = AppUtils.getCartCount();

        if (cartCount != null) {
            args.a("first");
            args.this$0.a.append(cartCount);
        }
        if (query != null) {
            args.a("query");
            c.w.b.a.g_2.a(args.this$0.a, query);
        }

        // sortOptions must be non-null, though either of its parts may be null. sortKey and
        // reverse are appended directly, while query and after go through g_2.a.
        final c.w.a.o7 sortKey = (c.w.a.o7) sortOptions.sortKey;
        if (sortKey != null) {
            args.a("sortKey");
            args.this$0.a.append(sortKey.toString());
        }
        final Boolean reverse = sortOptions.reverse;
        if (reverse != null) {
            args.a("reverse");
            args.this$0.a.append(reverse);
        }
        // For example, query shoes, reverse true, no sortKey, no after and a cart count of 20 give
        // first, query and reverse only.
        if (after != null) {
            args.a("after");
            c.w.b.a.g_2.a(args.this$0.a, after);
        }
    }
}
