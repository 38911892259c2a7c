/*
 * Handles a response to the a6 mutation it was built with. On success it stores the returned
 * checkout as BelritoApplication.INSTANCE.checkout when one is present, then calls onResult(true).
 * Every other path reports under updateEmail and calls onResult(false).
 */
package app.service;

import c.w.a.a6;
import c.w.a.b;
import com.belrito.BelritoApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UpdateEmailResponseHandler implements Function1 {
    public final a6 queryWriter;
    public final ResultCallback callback;

    public UpdateEmailResponseHandler(a6 mutation, ResultCallback resultCallback) {
        this.queryWriter = mutation;
        this.callback = resultCallback;
    }

    @Override
    public final Object invoke(Object result) {
        a6 mutation = this.queryWriter;
        ResultCallback resultCallback = this.callback;
        b response = (b) result;
        if (response instanceof b.b_2) {
            try {
                if (((b.b_2) response).a.a) {
                    ErrorReporter.report(mutation, response, "Shopify", "updateEmail", null);
                    resultCallback.onResult(false);
                } else {
                    // a.b, q() and q().l() are each checked for null first, so a success without a
                    // checkout keeps the current one and still reports true.
                    if (!(((b.b_2) response).a.b == null || ((c.w.a.z5) ((b.b_2) response).a.b).q() == null || ((c.w.a.z5) ((b.b_2) response).a.b).q().l() == null)) {
                        BelritoApplication.INSTANCE.checkout = ((c.w.a.z5) ((b.b_2) response).a.b).q().l();
                    }
                    resultCallback.onResult(true);
                }
            } catch (Exception exception) {
                ErrorReporter.report(mutation, response, "Shopify", "updateEmail", null);
                resultCallback.onResult(false);
            }
        } else {
            ErrorReporter.report(mutation, response, "Shopify", "updateEmail", null);
            resultCallback.onResult(false);
        }
        return Unit.INSTANCE;
    }
}
