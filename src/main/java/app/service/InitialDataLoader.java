/*
 * Fallback for a failed initial-data request. It parses the JSON cached in the loader's
 * preferences and passes it to setInitialData. Only when no cache exists, or the cache fails to
 * parse, does it hand the original ApiException and code to the loader's handler with an
 * InitialDataCallback.
 */
package app.service;

import android.text.TextUtils;

import com.google.gson.Gson;

import io.swagger.client.ApiException;
import io.swagger.client.model.InitialDataConfigDto;

import app.evdavo.util.AnalyticsTracker;

public final class InitialDataLoader implements Runnable {
    public final StoreService loader;
    public final ApiException error;
    public final int errorCode;

    public InitialDataLoader(StoreService loader, ApiException error, int errorCode) {
        this.loader = loader;
        this.error = error;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        String cachedJson = loader.prefs.getString("initialDataJson", null);
        if (!TextUtils.isEmpty(cachedJson)) {
            // Tracked before parsing, so the event is logged even when the cached JSON then fails
            // to parse.
            AnalyticsTracker.getInstance().track("initialData");
            Gson gson = loader.getGson();
            try {
                InitialDataConfigDto data = gson.fromJson(cachedJson, InitialDataConfigDto.class);
                loader.setInitialData(data);
            } catch (Exception jsonError) {
                // With no handler set, the failure ends here without any report.
                if (loader.handler != null) {
                    loader.handler.handle(loader, error, errorCode,
                            new InitialDataCallback(loader));
                }
            }
        } else {
            if (loader.handler != null) {
                loader.handler.handle(loader, error, errorCode,
                        new InitialDataCallback(loader));
            }
        }
    }
}
