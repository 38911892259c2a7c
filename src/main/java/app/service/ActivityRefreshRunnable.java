/*
 * Tells the product callback that loading produced nothing: every argument is null except the
 * fourth, which is Boolean.FALSE.
 */
package app.service;

import app.evdavo.util.ProductCallback;

public final class ActivityRefreshRunnable implements Runnable {
    public final ProductCallback target;

    public ActivityRefreshRunnable(ProductCallback productCallback) {
        this.target = productCallback;
    }

    @Override
    public final void run() {
        ProductCallback productCallback = this.target;

        Boolean flag = Boolean.FALSE;

        productCallback.onProductsLoaded(null, null, null, flag, null);
    }
}
