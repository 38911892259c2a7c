// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here): the
// JSON reading that buy3's generated response constructors do. Internal to the SDK, so it keeps a readable name.
package c.w.a;

import c.w.b.a.d;
import c.w.b.a.e_2;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.joda.time.DateTime;

/**
 * Builds the response objects from the storefront's JSON answer. Each object is built as the class of its GraphQL
 * type: its {@code __typename} when the answer has one (node, nodes, interfaces), else the type of the field it
 * came from (table below), else {@link StorefrontObject}. Scalars: "id" becomes an {@link e_2}, DateTime fields
 * ("...At") a joda {@link DateTime}, Int an Integer, Float a Double, Boolean a Boolean, the rest a String.
 */
final class ResponseReader {
    private static final Map<String, Class<? extends c.w.b.a.a>> CLASSES = new HashMap<>();
    /** "Owner.field" (or "*.field" for any owner) to the field's type; "[T" is a list of T. */
    private static final Map<String, String> FIELDS = new HashMap<>();

    static {
        Object[] classes = {
            "QueryRoot", z7.class, "Mutation", z5.class, "Checkout", g0.class,
            "CheckoutLineItemsReplacePayload", v1.class, "CheckoutUserError", e2.class, "Payment", v6.class,
            "Order", f6.class, "Fulfillment", g4.class, "FulfillmentTrackingInfo", l4.class,
            "MailingAddress", y4.class, "MailingAddressConnection", z4.class, "MailingAddressEdge", c5.class,
            "Customer", t2.class, "CustomerAccessToken", u2.class, "CustomerAccessTokenCreatePayload", w2.class,
            "CustomerAccessTokenRenewPayload", z2.class, "CustomerUserError", q3.class, "Collection", f2.class,
            "CollectionConnection", g2.class, "CollectionEdge", h2.class, "ProductConnection", d7.class,
            "ProductEdge", g7.class, "PageInfo", t6.class, "ProductVariant", p7.class, "ShippingRate", v8.class,
            "MoneyV2", u5.class, "CheckoutLineItemConnection", CheckoutLineItemConnection.class,
            "CheckoutEmailUpdateV2Payload", CheckoutEmailUpdateV2Payload.class,
        };
        for (int i = 0; i < classes.length; i += 2) {
            CLASSES.put((String) classes[i], (Class<? extends c.w.b.a.a>) classes[i + 1]);
        }
        String[] fields = {
            "QueryRoot.customer:Customer", "QueryRoot.node:Node", "QueryRoot.nodes:[Node",
            "QueryRoot.products:ProductConnection", "QueryRoot.collections:CollectionConnection",
            "QueryRoot.collection:Collection", "QueryRoot.collectionByHandle:Collection",
            "QueryRoot.pageByHandle:Page", "QueryRoot.shop:Shop", "QueryRoot.productByHandle:Product",
            "QueryRoot.productRecommendations:[Product",
            "Mutation.checkoutCompleteWithCreditCardV2:CheckoutCompleteWithCreditCardV2Payload",
            "Mutation.checkoutCreate:CheckoutCreatePayload",
            "Mutation.checkoutCustomerAssociateV2:CheckoutCustomerAssociateV2Payload",
            "Mutation.checkoutDiscountCodeApplyV2:CheckoutDiscountCodeApplyV2Payload",
            "Mutation.checkoutDiscountCodeRemove:CheckoutDiscountCodeRemovePayload",
            "Mutation.checkoutEmailUpdateV2:CheckoutEmailUpdateV2Payload",
            "Mutation.checkoutLineItemsReplace:CheckoutLineItemsReplacePayload",
            "Mutation.checkoutShippingLineUpdate:CheckoutShippingLineUpdatePayload",
            "Mutation.checkoutShippingAddressUpdateV2:CheckoutShippingAddressUpdateV2Payload",
            "Mutation.customerAccessTokenCreate:CustomerAccessTokenCreatePayload",
            "Mutation.customerAccessTokenRenew:CustomerAccessTokenRenewPayload",
            "Mutation.customerAddressCreate:CustomerAddressCreatePayload",
            "Mutation.customerAddressDelete:CustomerAddressDeletePayload",
            "Mutation.customerCreate:CustomerCreatePayload", "Mutation.customerUpdate:CustomerUpdatePayload",
            "Mutation.customerRecover:CustomerRecoverPayload",
            "*.checkout:Checkout", "*.checkoutUserErrors:[CheckoutUserError",
            "*.customerUserErrors:[CustomerUserError", "*.userErrors:[UserError", "*.payment:Payment",
            "*.customerAddress:MailingAddress", "*.customerAccessToken:CustomerAccessToken",
            "*.customer:Customer", "*.pageInfo:PageInfo", "*.shippingAddress:MailingAddress",
            "*.defaultAddress:MailingAddress", "*.addresses:MailingAddressConnection", "*.order:Order",
            "*.variant:ProductVariant", "*.product:Product", "*.successfulFulfillments:[Fulfillment",
            "*.trackingInfo:[FulfillmentTrackingInfo", "*.priceV2:MoneyV2", "*.compareAtPriceV2:MoneyV2",
            "*.shippingLine:ShippingRate", "*.shippingRates:[ShippingRate",
            "*.availableShippingRates:AvailableShippingRates", "*.products:ProductConnection",
            "*.collections:CollectionConnection", "*.image:Image", "*.variants:ProductVariantConnection",
            "*.images:ImageConnection", "*.orders:OrderConnection",
            "*.discountApplications:DiscountApplicationConnection", "*.lineItem:OrderLineItem",
            "CheckoutLineItemsReplacePayload.userErrors:[CheckoutUserError",
            "Checkout.lineItems:CheckoutLineItemConnection", "Order.lineItems:OrderLineItemConnection",
            "ProductConnection.edges:[ProductEdge", "ProductEdge.node:Product",
            "CollectionConnection.edges:[CollectionEdge", "CollectionEdge.node:Collection",
            "MailingAddressConnection.edges:[MailingAddressEdge", "MailingAddressEdge.node:MailingAddress",
            "CheckoutLineItemConnection.edges:[CheckoutLineItemEdge", "CheckoutLineItemEdge.node:CheckoutLineItem",
            "ProductVariantConnection.edges:[ProductVariantEdge", "ProductVariantEdge.node:ProductVariant",
            "ImageConnection.edges:[ImageEdge", "ImageEdge.node:Image",
            "OrderLineItemConnection.edges:[OrderLineItemEdge", "OrderLineItemEdge.node:OrderLineItem",
            "OrderConnection.edges:[OrderEdge", "OrderEdge.node:Order",
            "DiscountApplicationConnection.edges:[DiscountApplicationEdge",
            "DiscountApplicationEdge.node:DiscountApplication",
        };
        for (String field : fields) {
            int colon = field.indexOf(':');
            FIELDS.put(field.substring(0, colon), field.substring(colon + 1));
        }
    }

    private ResponseReader() {
    }

    /** The whole answer: {"data":{...},"errors":[{"message":...}]}; rootType is QueryRoot or Mutation. */
    static g_2 read(String json, String rootType) {
        JsonObject answer = JsonParser.parseString(json).getAsJsonObject();
        List<d> errors = new ArrayList<>();
        JsonElement errorList = answer.get("errors");
        if (errorList != null && errorList.isJsonArray()) {
            for (JsonElement error : errorList.getAsJsonArray()) {
                JsonElement message = error.isJsonObject() ? error.getAsJsonObject().get("message") : error;
                errors.add(new d(message == null || message.isJsonNull() ? String.valueOf(error) : message.getAsString()));
            }
        }
        JsonElement data = answer.get("data");
        c.w.b.a.a root = data == null || !data.isJsonObject() ? null : object(rootType, data.getAsJsonObject());
        return new g_2(root, errors);
    }

    static c.w.b.a.a object(String declaredType, JsonObject json) {
        JsonElement typeName = json.get("__typename");
        String type = typeName != null && typeName.isJsonPrimitive() ? typeName.getAsString() : declaredType;
        Class<? extends c.w.b.a.a> cls = type == null ? null : CLASSES.get(type);
        c.w.b.a.a result;
        try {
            result = cls == null ? new StorefrontObject() : cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        result.graphQlTypeName = type;
        // Every field of the answer is stored under its name, known or not, whereas buy3's
        // generated constructors throw a SchemaViolationError for a field they do not know.
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            String field = entry.getKey();
            String fieldType = null;
            if (type != null) {
                fieldType = FIELDS.get(type + "." + field);
            }
            if (fieldType == null) {
                fieldType = FIELDS.get("*." + field);
            }
            result.a.put(field, value(field, fieldType, entry.getValue()));
        }
        return result;
    }

    private static Object value(String field, String type, JsonElement value) {
        if (value == null || value.isJsonNull()) {
            return null;
        }
        if (value.isJsonArray()) {
            String elementType = type != null && type.startsWith("[") ? type.substring(1) : null;
            JsonArray array = value.getAsJsonArray();
            ArrayList<Object> list = new ArrayList<>(array.size());
            for (JsonElement element : array) {
                list.add(value(field, elementType, element));
            }
            return list;
        }
        if (value.isJsonObject()) {
            String objectType = type != null && type.startsWith("[") ? type.substring(1) : type;
            return object(objectType, value.getAsJsonObject());
        }
        JsonPrimitive primitive = value.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            double number = primitive.getAsDouble();
            // Whether a number becomes an Integer or a Double is decided from the JSON value, not
            // from the field's schema type as buy3's generated response classes do it: 3 gives
            // Integer 3, while 3.0 and 2.5 give Doubles, so a Float field whose value is written
            // without a point comes back as an Integer.
            if (number == Math.rint(number) && Math.abs(number) <= Integer.MAX_VALUE
                    && !primitive.getAsString().contains(".")) {
                return (int) number;
            }
            return number;
        }
        String text = primitive.getAsString();
        if (field.equals("id")) {
            return new e_2(text);
        }
        // A DateTime is chosen only by the field name ending in "At" and the text starting with a
        // digit, where buy3 parses by the schema's DateTime type; text that Joda cannot parse is
        // kept as the plain String.
        if (field.endsWith("At") && text.length() >= 10 && Character.isDigit(text.charAt(0))) {
            try {
                return DateTime.parse(text);
            } catch (IllegalArgumentException notADate) {
                return text;
            }
        }
        return text;
    }
}
