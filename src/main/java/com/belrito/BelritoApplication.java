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

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        app = this;
        INSTANCE = this;
        preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        sharedPreferences = preferences;
    }
}
