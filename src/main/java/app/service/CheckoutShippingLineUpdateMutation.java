/*
 * Builds the checkoutShippingLineUpdate mutation text for the app's current checkout, writing into
 * the mutation's StringBuilder a. The checkout id is read from
 * BelritoApplication.INSTANCE.checkout when a runs, so a checkout must already be set. The
 * shipping rate handle comes from the stored v8's l(). ShippingCheckoutFields fills the checkout
 * selection through an x1 over the same builder.
 */
package app.service;

import c.w.a.a6;
import c.w.a.b6;
import c.w.a.v8;
import c.w.a.x1;
import c.w.b.a.e_2;
import c.w.b.a.g_2;
import com.belrito.BelritoApplication;

public final class CheckoutShippingLineUpdateMutation implements b6 {
    public final v8 shippingRate;

    public CheckoutShippingLineUpdateMutation(v8 shippingRate) {
        this.shippingRate = shippingRate;
    }

    @Override
    public final void a(a6 mutation) {
        v8 shippingRate = this.shippingRate;
        e_2 checkoutId =
                BelritoApplication.INSTANCE.checkout.getId();
        String shippingRateHandle = shippingRate.l();
        mutation.b("checkoutShippingLineUpdate");
        mutation.a.append("(checkoutId:");
        g_2.a(mutation.a, checkoutId.a);
        // The arguments come out as (checkoutId:<id>,shippingRateHandle:<handle>), with both
        // values written by g_2.a.
        mutation.a.append(",shippingRateHandle:");
        g_2.a(mutation.a, shippingRateHandle.toString());
        mutation.a.append(')');
        mutation.a.append('{');
        ShippingCheckoutFields checkout = new ShippingCheckoutFields();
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
