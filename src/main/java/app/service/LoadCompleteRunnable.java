package app.service;

/**
 * Runs on the main thread when the start-up load has finished: opens the home screen, or tells the
 * loader's listener that the load failed.
 */
public class LoadCompleteRunnable implements Runnable {
    public final MenuLoader loader;
    public final boolean success;

    public LoadCompleteRunnable(MenuLoader loader, boolean success) {
        this.loader = loader;
        this.success = success;
    }

    @Override
    public void run() {
        if (success) {
            loader.openHome();
        } else if (loader.listener != null) {
            loader.listener.onLoadFailed(new Exception("start-up load failed"), 0);
        }
    }
}
