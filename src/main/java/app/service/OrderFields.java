/*
 * Writes the field selection for an order into the p6's builder a. It covers status fields, money
 * totals as amount and currencyCode pairs, the shipping address, discount applications, successful
 * fulfillments with their line items, and the order's own line items. Nested selections are
 * written by wrapping the same StringBuilder in z3, k4, o6 and g5 objects, so each one's output
 * lands inside the brace opened just before it, and the matching close must follow it. Connection
 * fields take a first argument: 1 for discount applications, and 250 for fulfillments, fulfillment
 * line items and line items.
 */
package app.service;

import app.helper.CategoryRequestHelper;
import c.w.a.g5;
import c.w.a.k4;
import c.w.a.o6;
import c.w.a.p6;
import c.w.a.z3;

import com.android.tools.r8.GeneratedOutlineSupport;
import java.util.HashSet;

public final class OrderFields {
    public static final OrderFields INSTANCE = new OrderFields();

    /**
     * Appends in one fixed order, so moving a block means moving its opening and closing braces
     * with it.
     */
    public final void writeFields(p6 orderFields) {
        orderFields.b("financialStatus");
        orderFields.b("fulfillmentStatus");
        // originalTotalPrice is an object, so its {amount,currencyCode} subselection is appended
        // straight after the name.
        orderFields.b("originalTotalPrice");
        orderFields.a.append('{');
        orderFields.a.append("amount");
        orderFields.a.append(',');
        orderFields.a.append("currencyCode");
        orderFields.a.append('}');
        orderFields.b("currentTotalTax");
        orderFields.a.append('{');
        // currencyCode comes before amount here and in currentSubtotalPrice. In a GraphQL
        // selection set, field order does not change which fields are returned.
        orderFields.a.append("currencyCode");
        orderFields.a.append(',');
        orderFields.a.append("amount");
        orderFields.a.append('}');
        orderFields.b("currentTotalPrice");
        orderFields.a.append('{');
        orderFields.a.append("amount");
        orderFields.a.append(',');
        orderFields.a.append("currencyCode");
        orderFields.a.append('}');
        orderFields.b("currentSubtotalPrice");
        orderFields.a.append('{');
        orderFields.a.append("currencyCode");
        orderFields.a.append(',');
        orderFields.a.append("amount");
        orderFields.a.append('}');
        orderFields.b("canceledAt");
        orderFields.b("cancelReason");
        orderFields.b("statusUrl");
        orderFields.b("discountApplications");
        StringBuilder discountBuilder = orderFields.a;
        // This is the argument pattern used throughout. A fresh HashSet refuses a second first
        // argument, and discountNoArgs drops to 0 once an argument is written, so the closing
        // parenthesis is added only when an opening one was. With discountFirst = 1 this writes
        // (first:1) right after the field name.
        HashSet<String> discountArgs = new HashSet<>();
        Integer discountFirst = 1;
        int discountNoArgs = 1;
        if (discountFirst != null) {
            if (discountArgs.add("first")) {
                discountBuilder.append('(').append("first").append(':');
                orderFields.a.append(discountFirst);
                discountNoArgs = 0;
            } else {
                throw new RuntimeException("Already specified argument first");
            }
        }
        if (discountNoArgs == 0) {
            discountBuilder.append(')');
        }
        // Three braces open here, for discountApplications, edges and node.
        // DiscountApplicationFields fills node through a z3 on the same builder, then two closes
        // and one more end them, giving discountApplications(first:1){edges{node{...}}}.
        orderFields.a.append('{');
        StringBuilder discountEdges = orderFields.a;
        discountEdges.append("edges");
        discountEdges.append('{');
        DiscountApplicationFields discountFields = DiscountApplicationFields.INSTANCE;
        discountEdges.append("node");
        discountEdges.append('{');
        discountFields.a(new z3(discountEdges));
        discountEdges.append('}').append('}');
        orderFields.a.append('}');
        orderFields.b("currencyCode");
        orderFields.b("customerUrl");
        orderFields.b("email");
        orderFields.b("orderNumber");
        orderFields.b("phone");
        orderFields.b("processedAt");
        orderFields.b("shippingDiscountAllocations");
        orderFields.a.append('{');
        // Only allocatedAmount is selected for each shipping discount allocation, as a nested
        // {amount,currencyCode} object.
        orderFields.a.append("allocatedAmount");
        orderFields.a.append('{');
        orderFields.a.append("amount");
        orderFields.a.append(',');
        orderFields.a.append("currencyCode");
        orderFields.a.append('}');
        orderFields.a.append('}');
        orderFields.b("totalPriceV2");
        orderFields.a.append('{');
        orderFields.a.append("amount");
        orderFields.a.append(',');
        orderFields.a.append("currencyCode");
        orderFields.a.append('}');
        orderFields.b("totalRefundedV2");
        orderFields.a.append('{');
        orderFields.a.append("amount");
        orderFields.a.append(',');
        orderFields.a.append("currencyCode");
        orderFields.a.append('}');
        orderFields.b("totalShippingPriceV2");
        orderFields.a.append('{');
        orderFields.a.append("amount");
        orderFields.a.append(',');
        orderFields.a.append("currencyCode");
        orderFields.a.append('}');
        orderFields.b("totalTaxV2");
        orderFields.a.append('{');
        orderFields.a.append("amount");
        orderFields.a.append(',');
        orderFields.a.append("currencyCode");
        orderFields.a.append('}');
        orderFields.b("subtotalPriceV2");
        orderFields.a.append('{');
        orderFields.a.append("amount");
        orderFields.a.append(',');
        orderFields.a.append("currencyCode");
        orderFields.a.append('}');
        orderFields.b("customerLocale");
        orderFields.b("shippingAddress");
        orderFields.a.append('{');
        // The g5 shares orderFields.a, so the fields picked by the two helpers and zip land inside
        // shippingAddress's braces, which close right after zip.
        g5 shippingAddress = new g5(orderFields.a);
        GeneratedOutlineSupport.selectFormattedAddressFields(shippingAddress, "formattedArea", "company", "address1", "countryCodeV2");
        GeneratedOutlineSupport.selectAddressFields(shippingAddress, "address2", "city", "province", "country");
        GeneratedOutlineSupport.selectAddressFields(shippingAddress, "firstName", "lastName", "name", "phone");
        shippingAddress.b("zip");
        orderFields.a.append('}');
        orderFields.b("successfulFulfillments");
        StringBuilder fulfillmentsBuilder = orderFields.a;
        HashSet<String> fulfillmentsArgs = new HashSet<>();
        // The same argument pattern as for discountApplications gives
        // successfulFulfillments(first:250).
        Integer fulfillmentsFirst = 250;
        int fulfillmentsNoArgs = 1;
        if (fulfillmentsFirst != null) {
            if (fulfillmentsArgs.add("first")) {
                fulfillmentsBuilder.append('(').append("first").append(':');
                orderFields.a.append(fulfillmentsFirst);
                fulfillmentsNoArgs = 0;
            } else {
                throw new RuntimeException("Already specified argument first");
            }
        }
        if (fulfillmentsNoArgs == 0) {
            fulfillmentsBuilder.append(')');
        }
        orderFields.a.append('{');
        StringBuilder fulfillmentBuilder = orderFields.a;
        // k4 wraps the builder for one fulfillment: FulfillmentLeadingFields first, then
        // trackingCompany, then the fulfillment line items connection, and
        // FulfillmentTrailingFields last.
        k4 fulfillment = new k4(fulfillmentBuilder);
        fulfillment.d(FulfillmentLeadingFields.INSTANCE);
        fulfillment.b("trackingCompany");
        fulfillment.b("fulfillmentLineItems");
        HashSet<String> fulfillmentLineItemsArgs = new HashSet<>();
        Integer fulfillmentLineItemsFirst = 250;
        int fulfillmentLineItemsNoArgs = 1;
        if (fulfillmentLineItemsFirst != null) {
            if (fulfillmentLineItemsArgs.add("first")) {
                // Here the argument goes straight onto fulfillmentBuilder, the same builder as
                // orderFields.a, giving fulfillmentLineItems(first:250).
                fulfillmentBuilder.append('(');
                fulfillmentBuilder.append("first");
                fulfillmentBuilder.append(':');
                fulfillmentBuilder.append(fulfillmentLineItemsFirst);
                fulfillmentLineItemsNoArgs = 0;
            } else {
                throw new RuntimeException("Already specified argument first");
            }
        }
        if (fulfillmentLineItemsNoArgs == 0) {
            fulfillmentBuilder.append(')');
        }
        // Four braces open here, for fulfillmentLineItems, edges, node and lineItem. The four
        // closes after the o6 fields end them in reverse order.
        fulfillmentBuilder.append('{');
        fulfillmentBuilder.append("edges");
        fulfillmentBuilder.append('{');
        fulfillmentBuilder.append("cursor");
        fulfillmentBuilder.append(',');
        fulfillmentBuilder.append("node");
        fulfillmentBuilder.append('{');
        fulfillmentBuilder.append("quantity");
        fulfillmentBuilder.append(',');
        fulfillmentBuilder.append("lineItem");
        fulfillmentBuilder.append('{');
        // o6 asks for the line item's title, quantity and the fields from
        // CategoryRequestHelper.variantFields(), the same three parts that CollectionEdgesFields
        // selects.
        o6 fulfilledLineItem = new o6(fulfillmentBuilder);
        fulfilledLineItem.b("title");
        fulfilledLineItem.b("quantity");
        fulfilledLineItem.d(CategoryRequestHelper.variantFields());
        fulfillmentBuilder.append('}').append('}').append('}').append('}');
        // FulfillmentTrailingFields is written after the line items' braces close, so its fields
        // belong to the fulfillment and not to a line item. The next brace closes
        // successfulFulfillments.
        fulfillment.d(FulfillmentTrailingFields.INSTANCE);
        orderFields.a.append('}');
        orderFields.b("lineItems");
        StringBuilder lineItemsBuilder = orderFields.a;
        HashSet<String> lineItemsArgs = new HashSet<>();
        // The same argument pattern again gives lineItems(first:250).
        Integer lineItemsFirst = 250;
        int lineItemsNoArgs = 1;
        if (lineItemsFirst != null) {
            if (lineItemsArgs.add("first")) {
                lineItemsBuilder.append('(').append("first").append(':');
                orderFields.a.append(lineItemsFirst);
                lineItemsNoArgs = 0;
            } else {
                throw new RuntimeException("Already specified argument first");
            }
        }
        if (lineItemsNoArgs == 0) {
            lineItemsBuilder.append(')');
        }
        orderFields.a.append('{');
        StringBuilder lineItemEdges = orderFields.a;
        lineItemEdges.append("edges");
        lineItemEdges.append('{');
        lineItemEdges.append("cursor");
        lineItemEdges.append(',');
        lineItemEdges.append("node");
        lineItemEdges.append('{');
        o6 lineItem = new o6(lineItemEdges);
        // discountedTotalPrice and originalTotalPrice are objects, so their {amount,currencyCode}
        // and {currencyCode,amount} subselections are appended right after each name.
        lineItem.b("discountedTotalPrice");
        lineItemEdges.append('{');
        lineItemEdges.append("amount");
        lineItemEdges.append(',');
        lineItemEdges.append("currencyCode");
        lineItemEdges.append('}');
        lineItem.b("currentQuantity");
        lineItem.b("originalTotalPrice");
        lineItemEdges.append('{');
        lineItemEdges.append("currencyCode");
        lineItemEdges.append(',');
        lineItemEdges.append("amount");
        lineItemEdges.append('}');
        lineItem.b("quantity");
        lineItem.b("title");
        lineItem.d(CategoryRequestHelper.variantFields());
        // Two closes end node and edges, and the last append closes lineItems, so every brace
        // opened in writeFields is closed by the time it returns.
        lineItemEdges.append('}').append('}');
        orderFields.a.append('}');
    }
}
