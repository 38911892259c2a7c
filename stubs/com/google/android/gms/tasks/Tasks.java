package com.google.android.gms.tasks;

/** Stand-in for Play services' {@code Tasks} (firebase-iid is replaced; see FirebaseInstanceId). */
public final class Tasks {
    private Tasks() {
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<T>(result, null) {
        };
    }

    public static <T> Task<T> forException(Exception e) {
        return new Task<T>(null, e) {
        };
    }
}
