package com.google.android.gms.tasks;

/** Stand-in for Play services' {@code OnSuccessListener} (firebase-iid is replaced; see FirebaseInstanceId). */
public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
