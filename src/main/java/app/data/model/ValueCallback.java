package app.data.model;

/**
 * Told which value the user picked in a chooser (a language code, a store).
 */
public interface ValueCallback {
    /**
     * Receives the picked value as text, such as a language code.
     */
    void onValueSelected(String value);
}
