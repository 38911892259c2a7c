package com.belrito;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The application: holds the state the screens share (session, cart, checkout, settings) and the
 * clients of the storefront and the backend.
 */
public class BelritoApplication extends Application {
    public static BelritoApplication instance;
    public static BelritoApplication app;
    public static BelritoApplication INSTANCE;

    public SharedPreferences preferences;
    public SharedPreferences sharedPreferences;

    // ---- Storefront client (sdk) ----
    private c.w.a.GraphClient graphClient;

    /** The storefront client; shop domain and access token come from the settings (res/values/settings_sdk.xml). */
    public synchronized c.w.a.GraphClient getGraphClient() {
        if (graphClient == null) {
            graphClient = new c.w.a.GraphClient(getString(com.belrito.theme2.R.string.storefront_shop_domain),
                    getString(com.belrito.theme2.R.string.storefront_access_token));
        }
        return graphClient;
    }
    /** The backend client (base path and API key from res/values/settings.xml) and the token its calls send. */
    public io.swagger.client.ApiClient apiClient;
    public String apiKey;
    public String apiToken;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        app = this;
        INSTANCE = this;
        preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        sharedPreferences = preferences;
        com.google.firebase.FirebaseApp.initializeApp(this);
        com.google.firebase.FirebaseApp.initializeApp(this);
        apiKey = getString(com.belrito.theme2.R.string.backend_api_key);
        apiToken = getString(com.belrito.theme2.R.string.backend_api_token);
        apiClient = new io.swagger.client.ApiClient().setBasePath(getString(com.belrito.theme2.R.string.backend_base_url));
        apiClient.setApiKey(apiKey);
    }
}
