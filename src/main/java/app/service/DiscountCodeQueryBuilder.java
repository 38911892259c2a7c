package app.service;

/**
 * Writes inline fragments for the two discount application types, each with its value union.
 */
public final class DiscountCodeQueryBuilder {
    public static final DiscountCodeQueryBuilder INSTANCE = new DiscountCodeQueryBuilder();

    public final void buildQuery(c.w.a.z3 fragment) {
        fragment.c("DiscountCodeApplication");
        StringBuilder sb = fragment.a;
        c.w.b.a.g_2<c.w.a.d4> i = new c.w.a.d4(sb);
        i.b("applicable");
        i.b("targetType");
        i.b("targetSelection");
        i.b("allocationMethod");
        i.b("value");
        // Every opened '{' must be closed: the value union, each of its fragments, and the outer
        // fragment.
        sb.append('{');
        c.w.a.a7 b = new c.w.a.a7(sb);
        b.c("PricingPercentageValue");
        sb.append("percentage").append('}');
        b.c("MoneyV2");
        sb.append("currencyCode").append(',');
        sb.append("amount").append('}').append('}');
        fragment.a.append('}');
        // Amount and currency appear in a different order here; GraphQL does not care about
        // selection order.
        fragment.c("AutomaticDiscountApplication");
        StringBuilder sb2 = fragment.a;
        c.w.b.a.g_2<c.w.a.z> i2 = new c.w.a.z(sb2);
        i2.b("title");
        i2.b("targetType");
        i2.b("targetSelection");
        i2.b("allocationMethod");
        i2.b("value");
        sb2.append('{');
        c.w.a.a7 b3 = new c.w.a.a7(sb2);
        b3.c("MoneyV2");
        sb2.append("amount").append(',');
        sb2.append("currencyCode").append('}');
        b3.c("PricingPercentageValue");
        sb2.append("percentage").append('}').append('}');
        fragment.a.append('}');
    }
}
