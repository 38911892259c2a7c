package app.service;

/**
 * Selects the checkout after its shipping line is set: the same fields as every checkout answer
 * (CheckoutFieldsBuilder), so the screens can replace the application's checkout with it.
 */
public final class ShippingCheckoutFields implements c.w.a.y1 {
    @Override
    public final void a(c.w.a.x1 checkout) {
        // A fresh builder per call; its selection must stay the same as every other checkout
        // answer.
        new CheckoutFieldsBuilder().a(checkout);
    }
}
