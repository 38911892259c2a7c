/*
 * Passes the stored token and CartNodeQuery.INSTANCE to d on the given a8 query.
 */
package app.service;

public final class CartTokenSetter implements c.w.a.b8 {
    public final String token;

    public CartTokenSetter(String token) {
        this.token = token;
    }

    @Override
    public void a(c.w.a.a8 query) {
        query.d(token, CartNodeQuery.INSTANCE);
    }
}
