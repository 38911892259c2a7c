package app.service;

import com.belrito.BelritoApplication;

/**
 * Fills a mutation with the customer token and the current checkout id.
 */
public final class CheckoutAttributesSetter implements c.w.a.b6 {
    public final String customerToken;

    public CheckoutAttributesSetter(String customerToken) {
        this.customerToken = customerToken;
    }

    @Override
    public void a(c.w.a.a6 mutation) {
        // This reads the application's checkout at build time, so a checkout must already exist.
        // checkoutCustomerAssociateV2 takes the checkout id first, then the customer token.
        mutation.d(BelritoApplication.INSTANCE.checkout.getId(), customerToken, CheckoutUserErrorsQuery.INSTANCE);
    }
}
