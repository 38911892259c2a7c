/*
 * Declares a single-method callback that receives one String result.
 */
package app.ui.image;

public interface StringResultCallback {
    void onResult(String result);
}
