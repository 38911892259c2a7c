package app.service;

import app.data.model.SortOption;

/**
 * Writes a products query with search text, sort and an after cursor for paging.
 */
public final class ProductSearchWriter implements c.w.a.b8 {
    public final String query;
    public final SortOption sortOption;
    public final String after;

    @Override
    public final void a(c.w.a.a8 queryBuilder) {
        // A null cursor is passed through as given to the pagination arguments.
        queryBuilder.g(new ProductsPaginationArgs(query, sortOption, after), ProductConnectionFields.INSTANCE);
    }

    public ProductSearchWriter(String query, SortOption sortOption, String after) {
        this.query = query;
        this.sortOption = sortOption;
        this.after = after;
    }
}
