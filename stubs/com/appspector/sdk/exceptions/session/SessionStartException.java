package com.appspector.sdk.exceptions.session;

/**
 * Stand-in for the AppSpector SDK's {@code SessionStartException} (the SDK is not served): the
 * monitoring service refused to start a session, for the reason in {@link #errorCode}.
 */
public class SessionStartException extends Exception {
    public enum ErrorCode {
        APP_LOCKED, APP_NOT_FOUND, INVALID_PARAMS, BILLING_REQUIRED, PLATFORM_MISMATCH,
        ENCRYPTION_REQUIRED, MISSING_SDK_PUBLIC_KEY, UNKNOWN
    }

    public final ErrorCode errorCode;

    public SessionStartException(ErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode == null ? ErrorCode.UNKNOWN : errorCode;
    }
}
