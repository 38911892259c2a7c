/*
 * Passes the constant 1 to query.b; the single shared INSTANCE holds no state.
 */
package app.service;

public final class FirstLimitBuilder implements c.w.a.x1.b {
    public static final FirstLimitBuilder INSTANCE = new FirstLimitBuilder();

    @Override
    public final void a(c.w.a.x1.a query) {
        query.b(1);
    }
}
