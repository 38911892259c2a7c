/*
 * Writes a checkoutLineItemsReplace mutation into the builder it is given. The mutation replaces
 * the stored checkout's items with the given list and asks back for the checkout fields and
 * userErrors.
 */
package app.service;

import com.belrito.BelritoApplication;

import java.util.ArrayList;
import java.util.List;

public final class CheckoutLineItemsReplaceBuilder implements c.w.a.b6 {
    public final ArrayList lineItems;

    public CheckoutLineItemsReplaceBuilder(ArrayList lineItems) {
        this.lineItems = lineItems;
    }

    @Override
    public final void a(c.w.a.a6 mutation) {
        // The application checkout must already be set, for example by CheckoutFetchRunnable; if
        // it is null, this line throws.
        c.w.b.a.e_2 checkoutId = BelritoApplication.instance.checkout.getId();
        mutation.b("checkoutLineItemsReplace");
        mutation.a.append("(lineItems:");
        mutation.a.append('[');
        // The separator starts empty and becomes a comma after the first item, so three items give
        // item,item,item and an empty list gives [].
        String separator = "";
        for (c.w.a.r1 lineItem : (List<c.w.a.r1>) lineItems) {
            mutation.a.append(separator);
            lineItem.a(mutation.a);
            separator = ",";
        }
        mutation.a.append(']');
        mutation.a.append(",checkoutId:");
        c.w.b.a.g_2.a(mutation.a, checkoutId.a);
        mutation.a.append(')');
        mutation.a.append('{');
        StringBuilder builder = mutation.a;
        CheckoutFieldsBuilder checkoutFields = new CheckoutFieldsBuilder();
        builder.append("checkout");
        builder.append('{');
        checkoutFields.a(new c.w.a.x1(builder));
        builder.append('}');
        builder.append(',');
        builder.append("userErrors");
        builder.append('{').append("code").append(',').append("field");
        builder.append(',').append("message").append('}');
        mutation.a.append('}');
    }
}
