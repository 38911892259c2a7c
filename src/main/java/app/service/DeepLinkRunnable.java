package app.service;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.data.model.AccountRecord;

import com.belrito.BelritoApplication;

import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.ThemeConfigDTO;

/**
 * Runs after initial data is loaded and either opens a deferred deep link or continues startup.
 */
public final class DeepLinkRunnable implements Runnable {
    public final MenuLoader target;
    public final com.facebook.applinks.AppLinkData deepLink;
    public final InitialDataConfigDto config;
    public final ThemeConfigDTO theme;
    public final AccountRecord settings;

    public DeepLinkRunnable(MenuLoader menuLoader, com.facebook.applinks.AppLinkData appLinkData, InitialDataConfigDto initialDataConfigDto, ThemeConfigDTO themeConfigDTO, AccountRecord accountRecord) {
        this.target = menuLoader;
        this.deepLink = appLinkData;
        this.config = initialDataConfigDto;
        this.theme = themeConfigDTO;
        this.settings = accountRecord;
    }

    // Opens a pending deferred deep link once; otherwise continues with the initial data
    @Override
    public final void run() {
        MenuLoader menuLoader = this.target;
        com.facebook.applinks.AppLinkData appLinkData = this.deepLink;
        InitialDataConfigDto initialDataConfigDto = this.config;
        ThemeConfigDTO themeConfigDTO = this.theme;
        AccountRecord accountRecord = this.settings;
        // The stored flag limits the deep link to one opening per install; after that, or with no
        // link data, startup always proceeds.
        if (!BelritoApplication.instance.preferences.getBoolean("fb_deffered_deeplink", false) && appLinkData != null) {
            Uri targetUri = appLinkData.getTargetUri();
            if (targetUri != null) {
                try {
                    // A failed launch is logged and startup goes on; the flag is still set, so a
                    // broken link is never retried.
                    final Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(targetUri);
                    MenuLoader.context.startActivity(intent);
                } catch (Exception exception) {
                    Log.i("sadas", "wasds");
                    menuLoader.onInitialDataReady(initialDataConfigDto, themeConfigDTO, accountRecord);
                }
                BelritoApplication.instance.preferences.edit().putBoolean("fb_deffered_deeplink", true).apply();
                // Once the link's screen is open, returning here skips onInitialDataReady, so the
                // menu load does not continue on this path.
                return;
            }
        }

        menuLoader.onInitialDataReady(initialDataConfigDto, themeConfigDTO, accountRecord);
    }
}
