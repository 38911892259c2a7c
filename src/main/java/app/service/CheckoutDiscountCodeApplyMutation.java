package app.service;

import c.w.a.a6;
import c.w.a.b6;
import c.w.b.a.e_2;
import com.belrito.BelritoApplication;

/**
 * Applies a discount code to the current checkout. The checkout id is read from the application
 * when the mutation is written, not when it is created.
 */
public final class CheckoutDiscountCodeApplyMutation implements b6 {
    public final String discountCode;

    public CheckoutDiscountCodeApplyMutation(String discountCode) {
        this.discountCode = discountCode;
    }

    @Override
    public final void a(a6 mutation) {
        e_2 checkoutId =
                BelritoApplication.INSTANCE.checkout.getId();
        // checkoutDiscountCodeApplyV2 takes the discount code first, then the checkout id. Its payload
        // selection is CheckoutUserErrorsBuilder (checkout and checkoutUserErrors), the only one of its kind.
        mutation.e(discountCode, checkoutId, CheckoutUserErrorsBuilder.INSTANCE);
    }
}
