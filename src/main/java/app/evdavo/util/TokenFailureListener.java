package app.evdavo.util;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * The push token could not be had: logged; the app asks again on its next start.
 */
public class TokenFailureListener implements OnFailureListener {
    /**
     * One shared instance serves every token request, since the listener keeps no state.
     */
    public static final TokenFailureListener INSTANCE = new TokenFailureListener();

    @Override
    public void onFailure(Exception e) {
        // Only a warning is logged; the failure goes no further than this.
        Log.w("pushToken", "no push token: " + e);
    }
}
