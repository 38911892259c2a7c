/*
 * Adds the same checkout field selection that CheckoutLineItemsReplaceBuilder uses, then
 * checkoutUserErrors with code, field and message.
 */
package app.service;

public final class CheckoutUserErrorsBuilder implements c.w.a.g1 {
    public static final CheckoutUserErrorsBuilder INSTANCE = new CheckoutUserErrorsBuilder();

    @Override
    public final void a(c.w.a.f1 payload) {
        payload.d(new CheckoutFieldsBuilder());
        payload.b("checkoutUserErrors");
        payload.a.append('{');
        payload.a.append("code").append(',').append("field").append(',').append("message");
        payload.a.append('}');
    }
}
