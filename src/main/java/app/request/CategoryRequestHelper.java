package app.request;

import com.belrito.BelritoApplication;

import java.util.List;

import app.service.ResultCallback;
import c.w.a.Storefront;
import kotlin.Unit;

/** Checkout requests of the native checkout (E5/E6): the checkout read, its mutations, the card payment. */
public final class CategoryRequestHelper {
    /** The checkout fields the shipping, review and payment steps read. */
    public static final String CHECKOUT_FIELDS = "id,email,webUrl,requiresShipping,currencyCode,"
            + "lineItems(first:250){edges{node{id,title,quantity,variant{id,title}}}},"
            + "paymentDueV2{amount,currencyCode},totalPriceV2{amount,currencyCode},"
            + "shippingAddress{id,address1,address2,city,country,province,zip,firstName,lastName,phone},"
            + "shippingLine{handle,title,priceV2{amount,currencyCode}},"
            + "availableShippingRates{ready,shippingRates{handle,title,priceV2{amount,currencyCode}}}";

    private CategoryRequestHelper() {
    }

    /** checkoutCompleteWithCreditCardV2 with a test payment (the storefront takes test payments only). */
    public static c.w.a.a6 buildCheckoutMutation(c.w.b.a.e_2 checkoutId, c.w.a.q2 payment) {
        return Storefront.mutation(root -> {
            root.b("checkoutCompleteWithCreditCardV2");
            root.a.append("(checkoutId:");
            c.w.b.a.g_2.a(root.a, checkoutId.a);
            StringBuilder input = new StringBuilder();
            payment.a(input);
            input.setLength(input.length() - 1);
            root.a.append(",payment:").append(input).append(",test:true}){checkout{id,orderStatusUrl},")
                    .append("checkoutUserErrors{code,field,message},payment{id,ready,test,errorMessage,amountV2{amount,currencyCode}}}");
        });
    }

    /** The checkout by id; the callback gets (true, checkout) or (false, message). */
    public static void fetchCheckout(String checkoutId, ResultCallback callback) {
        c.w.a.a8 query = Storefront.query(root -> {
            root.b("node");
            root.a.append("(id:");
            c.w.b.a.g_2.a(root.a, checkoutId);
            root.a.append("){__typename,...on Checkout{").append(CHECKOUT_FIELDS).append("}}");
        });
        ((c.w.a.x9.f) BelritoApplication.app.getGraphClient().c(query)).d(result -> {
            if (result instanceof c.w.a.b.b_2 && !((c.w.a.b.b_2) result).a.a
                    && ((c.w.a.b.b_2) result).a.b.c("node") instanceof c.w.a.g0) {
                callback.onResult(true, ((c.w.a.b.b_2) result).a.b.c("node"));
            } else {
                callback.onResult(false, message(result));
            }
            return Unit.INSTANCE;
        });
    }

    /** A checkout mutation {@code field(checkoutId:"..." + args)} returning the checkout: (true, checkout) or (false, message). */
    public static void updateCheckout(String field, String checkoutId, String args, ResultCallback callback) {
        c.w.a.a6 mutation = Storefront.mutation(root -> {
            root.b(field);
            root.a.append("(checkoutId:");
            c.w.b.a.g_2.a(root.a, checkoutId);
            root.a.append(args).append("){checkout{").append(CHECKOUT_FIELDS).append("},checkoutUserErrors{code,field,message}}");
        });
        ((c.w.a.x9.f) BelritoApplication.app.getGraphClient().d(mutation)).d(result -> {
            if (result instanceof c.w.a.b.b_2 && !((c.w.a.b.b_2) result).a.a) {
                c.w.b.a.a payload = (c.w.b.a.a) ((c.w.a.b.b_2) result).a.b.c(field);
                List errors = (List) payload.c("checkoutUserErrors");
                if (errors == null || errors.isEmpty()) {
                    callback.onResult(true, payload.c("checkout"));
                } else {
                    callback.onResult(false, ((c.w.a.e2) errors.get(0)).l());
                }
            } else {
                callback.onResult(false, message(result));
            }
            return Unit.INSTANCE;
        });
    }

    /** A value as a quoted GraphQL string. */
    public static String quote(String value) {
        StringBuilder out = new StringBuilder();
        c.w.b.a.g_2.a(out, value);
        return out.toString();
    }

    /** A saved address as a MailingAddressInput (the fields the checkout reads). */
    public static c.w.a.f5 addressInput(c.w.a.y4 address) {
        c.w.a.f5 input = new c.w.a.f5();
        input.a = opt(address.l());
        input.b = opt(address.m());
        input.c_4 = opt(address.n());
        input.e = opt(address.p());
        input.l = opt(address.u());
        input.n = opt(address.w());
        input.f_3 = opt(address.r());
        input.g = opt(address.s());
        input.m = opt((String) address.c("province"));
        return input;
    }

    private static c.w.b.a.f<String> opt(String value) {
        return value == null ? c.w.b.a.f.undefined() : c.w.b.a.f.a(value);
    }

    private static String message(Object result) {
        if (result instanceof c.w.a.b.a) {
            return ((c.w.a.b.a) result).a.getMessage();
        }
        List errors = result instanceof c.w.a.b.b_2 ? ((c.w.a.b.b_2) result).a.c : null;
        return errors != null && !errors.isEmpty() ? ((c.w.b.a.d) errors.get(0)).a : null;
    }
}
