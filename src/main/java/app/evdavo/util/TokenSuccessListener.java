package app.evdavo.util;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;

/**
 * The push token arrived: the device subscribes to the backend's notifications with it.
 */
public class TokenSuccessListener implements OnSuccessListener<InstanceIdResult> {
    /**
     * One shared instance serves every token request, since the listener keeps no state.
     */
    public static final TokenSuccessListener INSTANCE = new TokenSuccessListener();

    @Override
    public void onSuccess(InstanceIdResult result) {
        // Without a result or a token nothing is subscribed, and nothing is retried here.
        if (result != null && result.getToken() != null) {
            AppUtils.subscribeNotifications(result.getToken());
        }
    }
}
