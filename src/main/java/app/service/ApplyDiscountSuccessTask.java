package app.service;

/**
 * The discount call came back with GraphQL errors: the listener gets a failure with the first error's
 * message.
 */
public final class ApplyDiscountSuccessTask implements Runnable {
    public final LoginListener listener;
    public final c.w.a.b response;

    public ApplyDiscountSuccessTask(LoginListener listener, c.w.a.b response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public final void run() {
        // Even with no GraphQL errors the listener gets a failure, only without a message.
        java.util.List errors = ((c.w.a.b.b_2) response).a.c;
        if (errors != null && !errors.isEmpty()) {
            listener.onResult(false, ((c.w.b.a.d) errors.get(0)).a);
        } else {
            listener.onResult(false);
        }
    }
}
