package app.service;

import android.app.Activity;

import app.evdavo.util.ProductCallback;

public final class AllProductsHandler  implements kotlin.jvm.functions.Function1 {
    public final c.w.a.a8 queryBuilder;
    public final Activity activity;
    public final ProductCallback callback;

    @Override
    public final Object invoke(Object response) {
        c.w.a.a8 query = queryBuilder;
        c.w.a.b result = (c.w.a.b) response;
        if (result instanceof c.w.a.b.b_2) {
            c.w.a.b.b_2 success = (c.w.a.b.b_2) result;
            // A success with success.a.a set counts as an error only when MenuLoader.hasData finds
            // nothing; if data is present, the result still reaches the callback.
            if (success.a.a && !MenuLoader.hasData(result)) {
                ErrorReporter.report(query, result, "Shopify", "getAllShopifyProducts", null);
                activity.runOnUiThread(new ProductsErrorRunnable(callback));
            } else {
                activity.runOnUiThread(new ProductsResultRunnable(result, callback));
            }
        } else {
            // Every non-success subtype lands here and gets its own failure runnable, separate
            // from the flagged-success one.
            ErrorReporter.report(query, result, "Shopify", "getAllShopifyProducts", null);
            activity.runOnUiThread(new ProductsFailureRunnable(callback));
        }
        return kotlin.Unit.INSTANCE;
    }

    public AllProductsHandler(c.w.a.a8 queryBuilder, Activity activity, ProductCallback callback) {
        this.queryBuilder = queryBuilder;
        this.activity = activity;
        this.callback = callback;
    }
}
