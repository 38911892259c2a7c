/*
 * Appends two type fragments to the builder's text. DiscountCodeApplication gets applicable,
 * targetType, targetSelection, allocationMethod and value. AutomaticDiscountApplication gets the
 * same fields but has title in place of applicable. Each value splits into PricingPercentageValue
 * with percentage and MoneyV2 with amount and currencyCode, and the two fragments list these in
 * opposite order.
 */
package app.service;

public final class DiscountCodeQueryBuilder {
    public static final DiscountCodeQueryBuilder INSTANCE = new DiscountCodeQueryBuilder();

    public final void buildQuery(c.w.a.z3 fragment) {
        fragment.c("DiscountCodeApplication");
        StringBuilder sb = fragment.a;
        c.w.b.a.g_2<c.w.a.d4> codeDiscount = new c.w.a.d4(sb);
        codeDiscount.b("applicable");
        codeDiscount.b("targetType");
        codeDiscount.b("targetSelection");
        codeDiscount.b("allocationMethod");
        codeDiscount.b("value");
        // These hand-written braces pair with those the builders open; adding or dropping one
        // changes the nesting of every later field.
        sb.append('{');
        c.w.a.a7 codeValue = new c.w.a.a7(sb);
        codeValue.c("PricingPercentageValue");
        sb.append("percentage").append('}');
        codeValue.c("MoneyV2");
        sb.append("currencyCode").append(',');
        sb.append("amount").append('}').append('}');
        fragment.a.append('}');
        fragment.c("AutomaticDiscountApplication");
        StringBuilder sb2 = fragment.a;
        c.w.b.a.g_2<c.w.a.z> automaticDiscount = new c.w.a.z(sb2);
        automaticDiscount.b("title");
        automaticDiscount.b("targetType");
        automaticDiscount.b("targetSelection");
        automaticDiscount.b("allocationMethod");
        automaticDiscount.b("value");
        sb2.append('{');
        c.w.a.a7 automaticValue = new c.w.a.a7(sb2);
        automaticValue.c("MoneyV2");
        sb2.append("amount").append(',');
        sb2.append("currencyCode").append('}');
        automaticValue.c("PricingPercentageValue");
        sb2.append("percentage").append('}').append('}');
        fragment.a.append('}');
    }
}
