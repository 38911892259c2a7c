package app.service;

/**
 * Selects a discount application of an order: both kinds (code and automatic) with their value,
 * as DiscountQueryBuilder writes them.
 */
public final class DiscountApplicationFields {
    public static final DiscountApplicationFields INSTANCE = new DiscountApplicationFields();

    public final void a(c.w.a.z3 application) {
        // All writing is delegated, so this selection stays identical to what DiscountQueryBuilder
        // writes.
        DiscountQueryBuilder.INSTANCE.appendDiscountFragments(application);
    }
}
