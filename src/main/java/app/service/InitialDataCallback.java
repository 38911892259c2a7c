package app.service;

/**
 * Given to the start-up error handler when the initial data could be had neither from the backend
 * nor from the cached copy: running it asks the backend again.
 */
public class InitialDataCallback implements Runnable {
    public final StoreService loader;

    public InitialDataCallback(StoreService loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        // Starts the whole load again, each run sending a fresh backend request.
        loader.loadInitialData();
    }
}
