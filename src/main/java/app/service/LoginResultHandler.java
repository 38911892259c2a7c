/*
 * Reads a customer-access-token mutation result and tells a LoginListener how login went. With a
 * usable token, it builds a token query, runs it on the application graph client and hands the
 * answer to a CustomerLoginCallback along with the token and its expiry. Otherwise it reports
 * false, with the first error entry when one is at hand.
 */
package app.service;

import com.belrito.BelritoApplication;

import java.util.Objects;

import org.joda.time.DateTime;

import app.evdavo.util.ProductRepository;

public final class LoginResultHandler implements Runnable {
    public final c.w.a.b response;
    public final LoginListener callback;
    public final c.w.a.a6 builder;

    public LoginResultHandler(c.w.a.b response, LoginListener callback, c.w.a.a6 builder) {
        this.response = response;
        this.callback = callback;
        this.builder = builder;
    }

    @Override
    public void run() {
        c.w.a.b graphResponse = this.response;
        LoginListener resultCallback = this.callback;
        c.w.a.a6 mutationBuilder = this.builder;
        if ((graphResponse instanceof c.w.a.b.b_2)) {
            try {
                if (((c.w.a.b.b_2) graphResponse).a.a) {
                    // When a is set, the listener gets the first entry of a.c; an empty c throws,
                    // and the catch turns that into a plain false.
                    resultCallback.onResult(false, ((c.w.a.b.b_2) graphResponse).a.c.get(0));
                } else {
                    c.w.b.a.a responseData = (c.w.a.z5) ((c.w.a.b.b_2) graphResponse).a.b;
                    if (responseData != null) {
                        c.w.b.a.a data = ((c.w.a.b.b_2) graphResponse).a.b;
                        Objects.requireNonNull(data);
                        c.w.a.w2 createResponse = (c.w.a.w2) ((c.w.a.z5) data).c("customerAccessTokenCreate");
                        c.w.a.u2 accessTokenResponse = (c.w.a.u2) createResponse.c("customerAccessToken");
                        // responseData.a is checked together with the token, so a missing token
                        // falls through to the user-error list.
                        if (responseData.a != null && accessTokenResponse != null && accessTokenResponse.l() != null) {
                            String token = accessTokenResponse.l();
                            DateTime expires = (DateTime) accessTokenResponse.c("expiresAt");
                            // One-element array passed to CustomerLoginCallback so that it can
                            // store a t2 there; the slot starts out null.
                            c.w.a.t2[] resultHolder = new c.w.a.t2[1];
                            c.w.a.a8 client = ProductRepository.buildQuery(new CustomerTokenQuery(token));
                            c.w.a.l_2 call = BelritoApplication.INSTANCE.getGraphClient().c(client);
                            // From here the listener is answered by this callback, not by this
                            // method.
                            CustomerLoginCallback loginCallback = new CustomerLoginCallback(graphResponse, client, resultCallback, resultHolder, token, expires);
                            ((c.w.a.x9.f) call).d(loginCallback);
                        } else if (createResponse.l() != null && createResponse.l().size() > 0) {
                            // The first user error's l() value is sent as the failure detail.
                            resultCallback.onResult(false, ((c.w.a.q3) createResponse.l().get(0)).l());
                        } else {
                            resultCallback.onResult(false);
                        }
                    }
                }
            } catch (Exception e) {
                ErrorReporter.report(mutationBuilder, graphResponse, "Shopify", "loginShopify", null);
                resultCallback.onResult(false);
            }
        } else {
            ErrorReporter.report(mutationBuilder, graphResponse, "Shopify", "loginShopify", null);
            // Non-b_2 results pass the a field of b.a itself, not a message string, to the
            // listener.
            resultCallback.onResult(false, ((c.w.a.b.a) graphResponse).a);
        }
    }
}
