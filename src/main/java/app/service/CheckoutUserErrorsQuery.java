/*
 * Writes the user-error selection into a1's builder. It adds CheckoutUserErrorFields through d,
 * names checkoutUserErrors, then appends code, field and message inside braces.
 */
package app.service;

public final class CheckoutUserErrorsQuery implements c.w.a.b1 {
    public static final CheckoutUserErrorsQuery INSTANCE = new CheckoutUserErrorsQuery();

    @Override
    public void a(c.w.a.a1 query) {
        query.d(new CheckoutUserErrorFields());
        query.b("checkoutUserErrors");
        query.a.append('{');
        query.a.append("code").append(',').append("field").append(',').append("message");
        query.a.append('}');
    }
}
