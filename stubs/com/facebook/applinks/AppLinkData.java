package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Stand-in for the Facebook SDK's {@code com.facebook.applinks.AppLinkData} (the real fetch asks
 * Facebook's servers, which a run here never calls): the deferred app link is the one the setting
 * {@code facebook_deferred_app_link} holds (empty by default: no link), or the one a test put in
 * place of the ad click with {@link #setDeferredAppLink(String)}. The handler is told at once, on
 * the calling thread.
 */
public final class AppLinkData {
    public static final String SETTING = "facebook_deferred_app_link";

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    private static String deferredAppLink;

    private final Uri targetUri;

    /** Stands for an ad click on Facebook's side: the link handed out from now on (null: the setting's). */
    public static synchronized void setDeferredAppLink(String link) {
        deferredAppLink = link;
    }

    private AppLinkData(Uri targetUri) {
        this.targetUri = targetUri;
    }

    public Uri getTargetUri() {
        return targetUri;
    }

    public static void fetchDeferredAppLinkData(Context context, CompletionHandler handler) {
        fetchDeferredAppLinkData(context, null, handler);
    }

    public static void fetchDeferredAppLinkData(Context context, String applicationId, CompletionHandler handler) {
        String link;
        synchronized (AppLinkData.class) {
            link = deferredAppLink;
        }
        int id = context.getResources().getIdentifier(SETTING, "string", context.getPackageName());
        if (link == null && id != 0) {
            link = context.getString(id).trim();
        }
        // The SDK calls the handler later from a background thread; here it runs before this
        // method returns.
        handler.onDeferredAppLinkDataFetched(TextUtils.isEmpty(link) ? null : new AppLinkData(Uri.parse(link)));
    }
}
