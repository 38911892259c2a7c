package com.google.android.gms.tasks;

/** Stand-in for Play services' {@code OnFailureListener} (firebase-iid is replaced; see FirebaseInstanceId). */
public interface OnFailureListener {
    void onFailure(Exception e);
}
