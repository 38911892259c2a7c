package app.service;

/** A graph answer on the main thread: its data on success, else the failure's error or the first error message. */
public final class MainThreadResponseTask implements Runnable {
    public final c.w.a.b result;
    public final ResultCallback callback;

    public MainThreadResponseTask(c.w.a.b result, ResultCallback callback) {
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (MenuLoader.hasData(result)) {
            // Data wins over errors.
            callback.onResult(true, ((c.w.a.b.b_2) result).a.b);
        } else if (result instanceof c.w.a.b.a) {
            // A c.w.a.b.a answer hands over its a field.
            callback.onResult(false, ((c.w.a.b.a) result).a);
        } else {
            // Otherwise the answer is taken as b_2 without data: the first error, or null when the
            // list is null or empty.
            java.util.List errors = ((c.w.a.b.b_2) result).a.c;
            callback.onResult(false, errors == null || errors.isEmpty() ? null : errors.get(0));
        }
    }
}
