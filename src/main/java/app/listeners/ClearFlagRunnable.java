/*
 * Shared runnable that sets the application-wide isSwitchingTab flag back to false; one static
 * instance is reused for every post.
 */
package app.listeners;

import com.belrito.BelritoApplication;

public final class ClearFlagRunnable implements Runnable {
    public static final ClearFlagRunnable instance = new ClearFlagRunnable();

    @Override // java.lang.Runnable
    public final void run() {
        BelritoApplication.instance.isSwitchingTab = false;
    }
}
