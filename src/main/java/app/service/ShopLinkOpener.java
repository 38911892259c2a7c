/*
 * Singleton task that opens a fixed web address through AppUtils.openUrl and then finishes
 * StoreService.context. That context must be an Activity, or the cast throws.
 */
package app.service;

import android.app.Activity;

import app.evdavo.util.AppUtils;

public final class ShopLinkOpener implements Runnable {
    public static final ShopLinkOpener INSTANCE = new ShopLinkOpener();

    @Override
    public void run() {
        AppUtils.openUrl(StoreService.context, "https://app.platform.example");
        ((Activity) StoreService.context).finish();
    }
}
