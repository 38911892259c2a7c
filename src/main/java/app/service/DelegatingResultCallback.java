/*
 * Forwards a result to another ResultListener, passing the args only on success. A failure reaches
 * the delegate as onResult(false) with no args, whatever it was given.
 */
package app.service;

import androidx.annotation.Nullable;

public final class DelegatingResultCallback implements ResultListener {
    public final ResultListener delegate;

    public DelegatingResultCallback(ResultListener resultListener) {
        this.delegate = resultListener;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        if (success) {
            this.delegate.onResult(true, args);
        } else {
            this.delegate.onResult(false);
        }
    }
}
