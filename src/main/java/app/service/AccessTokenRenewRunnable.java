/*
 * Handles the reply to a token-renew request. On a usable reply it stores the renewed token and
 * its expiry, then reports true with the renewed object; the other outcomes it handles report
 * false.
 */
package app.service;

import app.evdavo.util.ProductRepository;

import org.joda.time.DateTime;

public final class AccessTokenRenewRunnable implements Runnable {
    public final c.w.a.b response;
    public final ResultCallback callback;
    public final c.w.a.a6 mutation;

    public AccessTokenRenewRunnable(final c.w.a.b result, final ResultCallback resultCallback, final c.w.a.a6 mutation) {
        this.response = result;
        this.callback = resultCallback;
        this.mutation = mutation;
    }

    @Override
    public void run() {
        final c.w.a.b response = this.response;
        final c.w.a.a6 mutation = this.mutation;
        if (response instanceof c.w.a.b.b_2) {
            try {
                // When a.a is true, the reply is reported as failed and nothing is stored.
                if (((c.w.a.b.b_2) response).a.a) {
                    callback.onResult(false);
                } else if (((c.w.a.b.b_2) response).a.b != null) {
                    final c.w.a.z2 renewal = (c.w.a.z2) ((c.w.a.z5) ((c.w.a.b.b_2) response).a.b).c("customerAccessTokenRenew");
                    if (renewal != null) {
                        // The token is saved before the callback runs, so a listener reading the
                        // store sees the new value. A failure here, such as expiresAt not being a
                        // DateTime, falls to the catch and reports false.
                        ProductRepository.saveAccessToken(io.realm.Realm.getDefaultInstance(), renewal.l().l(), ((DateTime) renewal.l().c("expiresAt")).toDate());
                        callback.onResult(true, renewal.l());
                    } else {
                        callback.onResult(false);
                    }
                }
            } catch (Exception exception) {
                callback.onResult(false);
            }
        } else {
            // Any reply that is not a b_2 is logged with the mutation that was sent, under the
            // accessTokenRenew label.
            ErrorReporter.report(mutation, response, "Shopify", "accessTokenRenew", null);
            callback.onResult(false);
        }
    }
}
