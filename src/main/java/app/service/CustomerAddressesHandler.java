/*
 * Turns the customer addresses response into a ResultCallback call. On success it passes a list of
 * y4 address nodes. On each failure path it reports under getCustomerAddresses and calls
 * onResult(false, ...).
 */
package app.service;

import c.w.a.a8;
import c.w.a.b;
import c.w.a.c5;
import c.w.a.y4;
import c.w.a.z4;
import c.w.a.z7;
import c.w.b.a.d;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CustomerAddressesHandler implements Function1 {
    public final a8 context;
    public final ResultCallback callback;

    public CustomerAddressesHandler(a8 queryBuilder, ResultCallback resultCallback) {
        this.context = queryBuilder;
        this.callback = resultCallback;
    }

    @Override
    public final Object invoke(Object result) {
        a8 queryBuilder = this.context;
        ResultCallback resultCallback = this.callback;
        b response = (b) result;
        if (response instanceof b.b_2) {
            try {
                if (((b.b_2) response).a.a) {
                    ErrorReporter.report(queryBuilder, response, "Shopify", "getCustomerAddresses", null);
                    // The first entry of a.c supplies the failure argument. An empty list throws
                    // here, and the catch below handles it.
                    resultCallback.onResult(false, ((d) ((b.b_2) response).a.c.get(0)).a);
                } else {
                    z4 addresses =
                            (z4) ((z7) ((b.b_2) response).a.b).l().c("addresses");
                    ArrayList addressList = new ArrayList();
                    if (addresses != null) {
                        // Each edge's node is cast to y4 in order. A customer with no addresses
                        // gets an empty list and still succeeds.
                        for (c5 edge : addresses.l()) {
                            addressList.add((y4) edge.c("node"));
                        }
                        resultCallback.onResult(true, addressList);
                    } else {
                        ErrorReporter.report(queryBuilder, response, "Shopify",
                                "getCustomerAddresses", null);
                        // A null addresses field calls back with one null argument, unlike the
                        // catch below, which passes none.
                        resultCallback.onResult(false, new Object[]{null});
                    }
                }
            } catch (Exception exception) {
                ErrorReporter.report(queryBuilder, response, "Shopify", "getCustomerAddresses", null);
                resultCallback.onResult(false);
            }
        } else {
            ErrorReporter.report(queryBuilder, response, "Shopify", "getCustomerAddresses", null);
            // Responses other than b.b_2 are cast to b.a, and the message of its a is passed to
            // the callback.
            resultCallback.onResult(false, ((b.a) response).a.getMessage());
        }
        return Unit.INSTANCE;
    }
}
