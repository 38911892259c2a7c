package app.service;

import com.android.tools.r8.GeneratedOutlineSupport;

/**
 * Appends an inline fragment for ProductVariant selecting its options, availability and the
 * available quantity.
 */
public final class ProductVariantWriter implements c.w.a.e6 {
    public static final ProductVariantWriter INSTANCE = new ProductVariantWriter();

    @Override
    public final void a(c.w.a.d6 writer) {
        writer.c("ProductVariant");
        StringBuilder out;
        c.w.b.a.g_2<c.w.a.x7> variant = new c.w.a.x7(out = writer.a);
        variant.b("selectedOptions");
        // Selected options carry name and value, written as one sub-selection.
        GeneratedOutlineSupport.appendBetween(out.append('{').append("name"), ',', "value", '}');
        variant.b("availableForSale");
        variant.b("quantityAvailable");
        // Closes the ProductVariant fragment.
        writer.a.append('}');
    }
}
