package app.service;

import com.android.tools.r8.GeneratedOutlineSupport;

public final class DiscountApplicationWriter {
    public static final DiscountApplicationWriter INSTANCE = new DiscountApplicationWriter();

    public final void write(c.w.a.z3 writer) {
        writer.c("DiscountCodeApplication");
        StringBuilder builder;
        c.w.b.a.g_2<c.w.a.d4> discount = new c.w.a.d4(builder = writer.a);
        discount.b("applicable");
        discount.b("targetType");
        discount.b("targetSelection");
        discount.b("allocationMethod");
        discount.b("value");
        builder.append('{');
        c.w.a.a7 valueFields = new c.w.a.a7(builder);
        GeneratedOutlineSupport.writeInlineField(valueFields, "PricingPercentageValue", builder, "percentage", '}');
        GeneratedOutlineSupport.writeInlineField(valueFields, "MoneyV2", builder, "currencyCode", ',');
        // amount follows the comma passed to the helper; the two braces then close the inline
        // selection and the value block.
        builder.append("amount").append('}').append('}');
        writer.a.append('}');
        writer.c("AutomaticDiscountApplication");
        StringBuilder builder2;
        c.w.b.a.g_2<c.w.a.z> automatic = new c.w.a.z(builder2 = writer.a);
        automatic.b("title");
        automatic.b("targetType");
        automatic.b("targetSelection");
        automatic.b("allocationMethod");
        automatic.b("value");
        builder2.append('{');
        c.w.a.a7 valueFields2 = new c.w.a.a7(builder2);
        GeneratedOutlineSupport.writeInlineField(valueFields2, "MoneyV2", builder2, "amount", ',');
        // closeBuilder is builder2 itself, so the percentage text appended after valueFields2.c
        // lands in the same builder, right behind that call's output.
        StringBuilder closeBuilder = builder2.append("currencyCode").append('}');
        valueFields2.c("PricingPercentageValue");
        closeBuilder.append("percentage").append('}').append('}');
        writer.a.append('}');
    }
}
