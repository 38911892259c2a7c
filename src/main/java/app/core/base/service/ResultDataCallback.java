package app.core.base.service;

/**
 * Result of a backend or storefront call with its data (rating summary, recommended products).
 */
public interface ResultDataCallback {
    void onResult(boolean success, Object... data);
}
