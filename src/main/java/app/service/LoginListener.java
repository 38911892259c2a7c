package app.service;

/**
 * Result of a storefront call that the login, checkout and address flows wait for: success, then the
 * payload (customer, checkout, address) or the error message.
 */
public interface LoginListener {
    /**
     * args are positional; what they hold depends on the flow and on success.
     */
    void onResult(boolean success, Object... args);
}
