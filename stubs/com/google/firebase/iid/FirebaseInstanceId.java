package com.google.firebase.iid;

import android.content.SharedPreferences;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;
import java.util.Base64;

/**
 * Stand-in for firebase-iid's {@code com.google.firebase.iid.FirebaseInstanceId} (the real token
 * call registers with Google's servers, which a run here never calls): hands out this install's
 * instance id and device token, made once from random bytes and kept in the app's private
 * preferences {@code com.google.android.gms.appid}.
 */
public final class FirebaseInstanceId {
    static final String PREFS = "com.google.android.gms.appid";

    private final FirebaseApp app;

    private FirebaseInstanceId(FirebaseApp app) {
        this.app = app;
    }

    public static FirebaseInstanceId getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static FirebaseInstanceId getInstance(FirebaseApp app) {
        // Each call makes a new object here; firebase-iid keeps one instance per app.
        return new FirebaseInstanceId(app);
    }

    public String getId() {
        return value("id", 8);
    }

    public String getToken() {
        return getId() + ":" + value("token", 96);
    }

    public Task<InstanceIdResult> getInstanceId() {
        final String id = getId();
        final String token = getToken();
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getToken() {
                return token;
            }
        });
    }

    private String value(String key, int bytes) {
        synchronized (FirebaseInstanceId.class) {
            SharedPreferences prefs = app.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String value = prefs.getString(key, null);
            if (value == null) {
                byte[] random = new byte[bytes];
                new SecureRandom().nextBytes(random);
                value = Base64.getUrlEncoder().withoutPadding().encodeToString(random);
                prefs.edit().putString(key, value).commit();
            }
            return value;
        }
    }
}
