/*
 * Writes the text that selects discount applications into a shared builder, with one section for
 * code discounts and one for automatic discounts. EdgesNodeBuilder places this text inside edges
 * and node blocks.
 */
package app.service;

public final class DiscountQueryBuilder {
    public static final DiscountQueryBuilder INSTANCE = new DiscountQueryBuilder();

    // Appends the fragments for discount code and automatic discount applications
    public final void appendDiscountFragments(c.w.a.z3 fragment) {
        fragment.c("DiscountCodeApplication");
        StringBuilder builder = fragment.a;
        c.w.a.d4 codeDiscount = new c.w.a.d4(builder);
        codeDiscount.b("applicable");
        codeDiscount.b("targetType");
        codeDiscount.b("targetSelection");
        codeDiscount.b("allocationMethod");
        codeDiscount.b("value");
        // Each section appends one '{' but four '}', so the text balances only if each of the
        // section's three c calls leaves one block open for a later '}' to close.
        builder.append('{');
        c.w.a.a7 codeValue = new c.w.a.a7(builder);
        codeValue.c("PricingPercentageValue");
        builder.append("percentage").append('}');
        codeValue.c("MoneyV2");
        builder.append("currencyCode").append(',');
        builder.append("amount").append('}').append('}');
        fragment.a.append('}');

        fragment.c("AutomaticDiscountApplication");
        StringBuilder automaticBuilder = fragment.a;
        c.w.a.z automaticDiscount = new c.w.a.z(automaticBuilder);
        automaticDiscount.b("title");
        automaticDiscount.b("targetType");
        automaticDiscount.b("targetSelection");
        automaticDiscount.b("allocationMethod");
        automaticDiscount.b("value");
        automaticBuilder.append('{');
        // Both sections ask for value as MoneyV2 and as PricingPercentageValue, but in the
        // opposite order. The code section also asks for applicable, where the automatic one asks
        // for title.
        c.w.a.a7 automaticValue = new c.w.a.a7(automaticBuilder);
        automaticValue.c("MoneyV2");
        automaticBuilder.append("amount").append(',');
        automaticBuilder.append("currencyCode").append('}');
        automaticValue.c("PricingPercentageValue");
        automaticBuilder.append("percentage").append('}').append('}');
        fragment.a.append('}');
    }
}
