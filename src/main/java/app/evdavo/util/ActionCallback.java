package app.evdavo.util;

/**
 * Completion of a cart action (line items replaced on the checkout).
 */
public interface ActionCallback {
    /**
     * finished tells whether the line items were replaced on the checkout.
     */
    void onComplete(boolean finished);
}
