package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for {@code com.google.firebase.FirebaseApp} (firebase-iid is replaced; see
 * FirebaseInstanceId): the default app, set up by {@link #initializeApp(Context)} from the
 * Application.
 */
public final class FirebaseApp {
    public static final String DEFAULT_APP_NAME = "[DEFAULT]";
    private static FirebaseApp defaultApp;

    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        // A different application context replaces the default app here; Firebase instead returns
        // the existing one, and this stub reads no options.
        if (defaultApp == null || defaultApp.context != context.getApplicationContext()) {
            defaultApp = new FirebaseApp(context.getApplicationContext());
        }
        return defaultApp;
    }

    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. "
                    + "Make sure to call FirebaseApp.initializeApp(Context) first.");
        }
        return defaultApp;
    }

    public Context getApplicationContext() {
        return context;
    }

    public String getName() {
        return DEFAULT_APP_NAME;
    }
}
