package app.service;

import c.w.a.a6;
import c.w.a.b6;
import c.w.a.x1;
import c.w.b.a.e_2;
import c.w.b.a.g_2;
import com.belrito.BelritoApplication;

/**
 * Builds the checkoutDiscountCodeRemove mutation text for the current app checkout by appending to
 * the mutation's StringBuilder a. The checkout id is read from
 * BelritoApplication.INSTANCE.checkout each time a runs. DiscountCheckoutFields fills the checkout
 * selection through an x1 wrapped around the same builder.
 */
public final class CheckoutDiscountCodeRemoveMutation implements b6 {
    public static final CheckoutDiscountCodeRemoveMutation INSTANCE = new CheckoutDiscountCodeRemoveMutation();

    @Override
    public final void a(a6 mutation) {
        // This needs BelritoApplication.INSTANCE.checkout to be set already. A null checkout throws
        // when the mutation is built.
        e_2 checkoutId =
                BelritoApplication.INSTANCE.checkout.getId();
        // After b is given the field name, the appends produce
        // (checkoutId:<id>){checkout{...},checkoutUserErrors{code,field,message}}. Each opening
        // brace has a matching close further down, so dropping or reordering one append leaves the
        // text unbalanced.
        mutation.b("checkoutDiscountCodeRemove");
        mutation.a.append("(checkoutId:");
        g_2.a(mutation.a, checkoutId.a);
        mutation.a.append(')');
        mutation.a.append('{');
        DiscountCheckoutFields checkout = new DiscountCheckoutFields();
        StringBuilder builder = mutation.a;
        builder.append("checkout");
        builder.append('{');
        x1 checkoutQuery = new x1(builder);
        checkout.a(checkoutQuery);
        builder.append('}');
        mutation.a.append(',');
        mutation.a.append("checkoutUserErrors");
        mutation.a.append('{');
        mutation.a.append("code");
        mutation.a.append(',');
        mutation.a.append("field");
        mutation.a.append(',');
        mutation.a.append("message");
        mutation.a.append('}');
        mutation.a.append('}');
    }
}
