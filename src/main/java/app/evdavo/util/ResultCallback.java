package app.evdavo.util;

/**
 * Yes/no result of a load started by a screen (product fetched, currencies reloaded, dialog
 * confirmed). Callbacks that carry data use {@link app.service.ResultCallback}.
 */
public interface ResultCallback {
    /**
     * false covers every failure; no reason or data is passed.
     */
    void onResult(boolean success);
}
