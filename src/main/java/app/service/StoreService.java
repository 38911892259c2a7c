package app.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.belrito.BelritoApplication;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.data.model.CategoryContent;
import app.data.model.CollectionWrapper;
import app.data.model.FeatureFlags;
import app.data.model.Product;
import app.evdavo.util.BaseCallback;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.ConfigEndpointsApi;
import io.swagger.client.model.InitialDataConfigDto;

/**
 * The first step of the start: fetches the initial data (theme, menus, showcases, languages,
 * currencies, features, pop-ups) from the backend at /api/config/initial-data, keeps a copy of it in
 * the preferences ("initialDataJson"), and hands it to its listener on the main thread. When the
 * backend fails, the failure is reported ({@link InitialDataErrorRunnable}) and the cached copy is
 * used ({@link InitialDataLoader}); with no usable copy the {@link #handler} decides (the launcher
 * offers a retry).
 */
public class StoreService {
    /** The launching activity; {@link ShopLinkOpener} finishes it. */
    public static Context context;

    public final SharedPreferences prefs;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Told when neither the backend nor the cache gave the initial data; may be null. */
    public ErrorHandler handler;
    /** Receives the initial data (from the backend or the cache). */
    public InitialDataListener listener;
    /** The initial data last received. */
    public InitialDataConfigDto initialData;
    /** Whether {@link #initialData} came from the cached copy. */
    public boolean fromCache;
    /** Storefront requests of a batch still running (AutomaticProductsLoader counts them down). */
    public int pending;

    public interface ErrorHandler {
        void handle(StoreService loader, ApiException error, int code, InitialDataCallback retry);
    }

    public interface InitialDataListener {
        void onInitialData(InitialDataConfigDto initialData);
    }

    public StoreService(Context context) {
        StoreService.context = context;
        this.prefs = BelritoApplication.instance.preferences;
    }

    /** Whether a storefront answer carries the node (collection) it asked for. */
    public static boolean hasCollection(c.w.a.b response) {
        // Any other kind of answer counts as having no collection.
        if (!(response instanceof c.w.a.b.b_2)) {
            return false;
        }
        c.w.b.a.a root = ((c.w.a.b.b_2) response).a.b;
        return root instanceof c.w.a.z7 && ((c.w.a.z7) root).m() != null;
    }

    public Gson getGson() {
        // A new Gson is built on every call. The same default settings serialize the cache and
        // read it back.
        return new GsonBuilder().create();
    }

    /** The language the backend answers in: the one chosen in the app, else the device's. */
    public String getLanguage() {
        String language = prefs.getString("languageCode", null);
        // The saved choice always wins. The device language is used only while none is saved.
        return language != null ? language : Locale.getDefault().getLanguage();
    }

    /** Asks the backend for the initial data; the answer arrives on the main thread. */
    public void loadInitialData() {
        // This is reset on each attempt; the cache fallback sets it to true again.
        fromCache = false;
        String store = prefs.getString("multiStoreSelectedStore", null);
        // With no chosen store, no header is added here.
        if (store != null) {
            // The backend answers with the data of the store chosen in the store list.
            BelritoApplication.instance.apiClient.addDefaultHeader("x-store-id", store);
        }
        try {
            new ConfigEndpointsApi(BelritoApplication.instance.apiClient).getInitialDataAsync(getLanguage(),
                    new ApiCallback<InitialDataConfigDto>() {
                        @Override
                        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                            onInitialDataFailed(e, statusCode);
                        }

                        @Override
                        public void onSuccess(InitialDataConfigDto result, int statusCode, Map<String, List<String>> responseHeaders) {
                            // The copy is saved before the answer is posted, so the cache always
                            // holds the latest successful answer.
                            prefs.edit().putString("initialDataJson", getGson().toJson(result)).apply();
                            // The API callback runs off the main thread, so the data is handed
                            // over through the main handler.
                            mainHandler.post(() -> setInitialData(result));
                        }

                        @Override
                        public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
                        }

                        @Override
                        public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
                        }
                    });
        } catch (ApiException e) {
            // If the request cannot even be sent, it takes the same failure path as an
            // asynchronous failure.
            onInitialDataFailed(e, e.getCode());
        }
    }

    /** Reports the failure, then falls back to the cached copy on the main thread. */
    public void onInitialDataFailed(ApiException error, int code) {
        // The report runs synchronously here. Only its completion posts the cache fallback to the
        // main thread.
        new InitialDataErrorRunnable(error, "initialData-" + System.currentTimeMillis(),
                (success, args) -> {
                    // This is set before the loader is posted, so the listener sees it already
                    // true for cached data.
                    fromCache = true;
                    mainHandler.post(new InitialDataLoader(this, error, code));
                }).run();
    }

    /**
     * Loads the first page of products of each collection in the background, one storefront request
     * per collection counted down in {@link #pending} (AutomaticProductsLoader); the products are then
     * stored (ResultAggregator), and the callback learns whether every request succeeded.
     */
    public void loadAutomaticProducts(List<CategoryContent> collections, BaseCallback callback) {
        ArrayList<Product> items = new ArrayList<>();
        HashMap productsMap = new HashMap();
        AtomicBoolean failed = new AtomicBoolean(false);
        ResultAggregator aggregator = new ResultAggregator(items, productsMap, callback);
        // The count is set before any request is sent, so no answer can count down from a stale
        // value.
        pending = collections.size();
        // With no collections there is nothing to wait for. The aggregator completes at once and
        // the loop sends nothing.
        if (pending == 0) {
            aggregator.onComplete(true);
        }
        for (CategoryContent collection : collections) {
            // Both nulls mean the first page of each collection in its default order.
            c.w.a.a8 query = MenuLoader.collectionPageQuery(collection.getId(), null, null);
            AutomaticProductsLoader loader = new AutomaticProductsLoader(this, query, failed, aggregator, items,
                    new CollectionWrapper(collection), productsMap);
            // the answers arrive on several worker threads; the loaders share the count and the lists
            ((c.w.a.x9.f) BelritoApplication.instance.getGraphClient().c(query)).d(answer -> {
                // One lock on this service serializes all loaders over pending, items, productsMap
                // and failed.
                synchronized (this) {
                    return loader.invoke(answer);
                }
            });
        }
    }

    /** Keeps the initial data, turns its feature switches on, and hands it on. */
    public void setInitialData(InitialDataConfigDto data) {
        this.initialData = data;
        // The feature switches are set before the listener runs, so it already sees them.
        FeatureFlags.setConfig(data);
        if (listener != null) {
            listener.onInitialData(data);
        }
    }
}
