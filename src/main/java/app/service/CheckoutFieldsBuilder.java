package app.service;

/**
 * Selects the checkout fields the basket and checkout screens read: state and web URL, the line
 * items (first 250, each with its variant), the prices, the shipping address, line and rates, and
 * the first discount application.
 */
public final class CheckoutFieldsBuilder implements c.w.a.y1 {
    @Override
    public final void a(c.w.a.x1 checkout) {
        checkout.b("webUrl");
        checkout.b("ready");
        checkout.b("requiresShipping");
        checkout.b("email");
        checkout.b("note");
        checkout.b("currencyCode");
        checkout.b("completedAt");
        // Line items are limited by FirstLimitArgs.
        checkout.d(FirstLimitArgs.INSTANCE, CheckoutLineItemsFields.INSTANCE);
        // Each money field is followed at once by its {amount,currencyCode} selection, so the
        // order of these two calls matters.
        for (String money : new String[]{"lineItemsSubtotalPrice", "subtotalPriceV2", "totalTaxV2", "totalPriceV2", "paymentDueV2"}) {
            checkout.b(money);
            checkout.a.append("{amount,currencyCode}");
        }
        checkout.b("shippingAddress");
        checkout.a.append('{');
        // The address builder writes into the same buffer, between the braces around it.
        c.w.a.g5 address = new c.w.a.g5(checkout.a);
        for (String field : new String[]{"formattedArea", "company", "address1", "address2", "city", "province", "country", "zip", "firstName", "lastName", "name", "phone"}) {
            address.b(field);
        }
        checkout.a.append('}');
        checkout.b("shippingLine");
        checkout.a.append("{handle,title,priceV2{amount,currencyCode}}");
        checkout.b("availableShippingRates");
        checkout.a.append("{ready,shippingRates{handle,title,priceV2{amount,currencyCode}}}");
        checkout.d(FirstLimitBuilder.INSTANCE, EdgesNodeBuilder.INSTANCE);
    }

    /** The line items' edges: cursor and each line's id, title, quantity and variant. */
    public static final class CheckoutLineItemsFields implements c.w.a.p1 {
        public static final CheckoutLineItemsFields INSTANCE = new CheckoutLineItemsFields();

        @Override
        public final void a(c.w.a.o1 connection) {
            connection.b("edges");
            // "{cursor,node{" is closed by the "}}" appended after the line's fields.
            connection.a.append("{cursor,node{");
            c.w.a.s1 line = new c.w.a.s1(connection.a);
            line.b("title");
            line.b("quantity");
            line.d(CheckoutVariantFields.INSTANCE);
            connection.a.append("}}");
        }
    }

    /** A line's variant: stock, prices, options, image and product. */
    public static final class CheckoutVariantFields implements c.w.a.y7 {
        public static final CheckoutVariantFields INSTANCE = new CheckoutVariantFields();

        @Override
        public final void a(c.w.a.x7 variant) {
            variant.b("title");
            variant.b("availableForSale");
            variant.b("quantityAvailable");
            // Each money or object field needs its sub-selection appended right after it.
            variant.b("priceV2");
            variant.a.append("{amount,currencyCode}");
            variant.b("compareAtPriceV2");
            variant.a.append("{amount,currencyCode}");
            variant.b("selectedOptions");
            variant.a.append("{name,value}");
            variant.b("image");
            variant.a.append("{id,originalSrc}");
            variant.b("product");
            variant.a.append("{id,title,handle}");
        }
    }
}
