package com.google.firebase.iid;

/** Stand-in for firebase-iid's {@code InstanceIdResult} (see FirebaseInstanceId). */
public interface InstanceIdResult {
    String getId();

    String getToken();
}
