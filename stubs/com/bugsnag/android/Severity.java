package com.bugsnag.android;

/**
 * Stand-in for Bugsnag's {@code com.bugsnag.android.Severity} (the Bugsnag Android SDK is not
 * served): how serious a reported error is.
 */
public enum Severity {
    ERROR, WARNING, INFO
}
