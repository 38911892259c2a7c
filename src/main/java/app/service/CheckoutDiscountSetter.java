/*
 * Passes the stored discount code and DiscountNodeQuery.INSTANCE, in that order, to d on the given
 * a8 query.
 */
package app.service;

public final class CheckoutDiscountSetter implements c.w.a.b8 {
    public final String code;

    public CheckoutDiscountSetter(String code) {
        this.code = code;
    }

    @Override
    public void a(c.w.a.a8 query) {
        query.d(code, DiscountNodeQuery.INSTANCE);
    }
}
