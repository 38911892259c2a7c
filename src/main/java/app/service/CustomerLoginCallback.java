/*
 * Finishes a login once the customer query has answered. A customer is read only from a b_2 answer
 * whose a.a flag is false; anything else is reported. The result, or null, is written into the
 * caller's one-element holder. All further work is posted to the main thread: the customer is
 * saved with the token, its graph id is set in a Realm transaction, the token and expiry are
 * stored, the preferences are written, and the app is marked logged in. Only then does the
 * listener get true and the saved customer; a missing customer gives it false alone.
 */
package app.service;

import android.os.Handler;
import android.os.Looper;

import com.belrito.BelritoApplication;

import org.joda.time.DateTime;

import app.data.model.Customer;
import app.evdavo.util.AppUtils;
import app.evdavo.util.ProductRepository;
import io.realm.Realm;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The customer query after customerAccessTokenCreate: the customer is kept (Realm, id 1) with the
 * token and its expiry, the token and e-mail in the preferences, the app marked logged in; the
 * listener gets the customer, or a failure.
 */
public final class CustomerLoginCallback implements Function1 {
    public final c.w.a.b mutationResponse;
    public final c.w.a.a8 query;
    public final LoginListener listener;
    public final c.w.a.t2[] holder;
    public final String token;
    public final DateTime expires;

    public CustomerLoginCallback(c.w.a.b mutationResponse, c.w.a.a8 query, LoginListener listener, c.w.a.t2[] holder, String token, DateTime expires) {
        this.mutationResponse = mutationResponse;
        this.query = query;
        this.listener = listener;
        this.holder = holder;
        this.token = token;
        this.expires = expires;
    }

    @Override
    public final Object invoke(Object result) {
        c.w.a.t2 customer = null;
        if (result instanceof c.w.a.b.b_2 && !((c.w.a.b.b_2) result).a.a) {
            customer = ((c.w.a.z7) ((c.w.a.b.b_2) result).a.b).l();
        }
        if (customer == null) {
            ErrorReporter.report(query, result, "Shopify", "getCustomer", null);
        }
        // The holder gets null too when the query failed, so a reader of holder[0] must check for
        // null.
        holder[0] = customer;
        // An effectively final copy is needed for the posted lambda.
        c.w.a.t2 found = customer;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (found == null) {
                listener.onResult(false);
                return;
            }
            String email = (String) found.c("email");
            Customer saved = AppUtils.saveCustomer(email, (String) found.c("firstName"), (String) found.c("lastName"),
                    (String) found.c("phone"), token);
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            Object id = found.c("id");
            // An e_2 id gives its a field, any other id its text, and a missing id gives null.
            saved.setGraphId(id instanceof c.w.b.a.e_2 ? ((c.w.b.a.e_2) id).a : id != null ? String.valueOf(id) : null);
            realm.commitTransaction();
            // A null expiry is stored without a date.
            ProductRepository.saveAccessToken(realm, token, expires != null ? expires.toDate() : null);
            BelritoApplication app = BelritoApplication.INSTANCE;
            // The same token goes under both keys.
            app.preferences.edit().putString("shopifyToken", token).putString("loginToken", token).putString("email", email).apply();
            app.setLoggedIn(Boolean.TRUE);
            listener.onResult(true, saved);
        });
        return Unit.INSTANCE;
    }
}
