/*
 * Checks push registration: AppUtils.refreshPushToken sends the Firebase instance token to
 * BackendServer, which records the device under the ANDROID_ID set before each test. When
 * BackendServer is told to fail, the refused subscription turns into an error report with channel,
 * endpoint, request id, request and response metadata. start also stores a default AppConfig in
 * Realm, and reports are cleared so each test sees only its own.
 */
package app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import app.data.model.AppConfig;
import app.evdavo.util.AppUtils;

import com.bugsnag.android.Bugsnag;
import com.bugsnag.android.Event;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;

import io.realm.Realm;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

/** Push registration: the device token from the Firebase stand-in goes to the backend; a refusal is reported. */
@RunWith(RobolectricTestRunner.class)
public class PushTokenTest {
    @Before
    public void start() {
        BackendServer.reset();
        Bugsnag.clearReports();
        // a device has an ANDROID_ID (Robolectric's has none until set)
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                "5f2c0a9e41b7d3c8");
        // Realm writes must happen inside a transaction, hence begin and commit around the copy.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(new AppConfig());
        realm.commitTransaction();
    }

    @After
    public void end() {
        BackendServer.reset();
    }

    /**
     * Polls for up to 10 seconds, idling the main looper and then sleeping 20 ms each round; an
     * interrupt ends the wait early and skips the final assert.
     */
    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void deviceSubscribesWithThisInstallsToken() {
        AppUtils.refreshPushToken();
        // The subscription is sent asynchronously; the test waits until BackendServer holds any
        // device at all.
        await(() -> !BackendServer.devices().isEmpty());
        Map<String, JsonObject> devices = BackendServer.devices();
        // Devices are keyed by the ANDROID_ID written in start.
        JsonObject device = devices.get("5f2c0a9e41b7d3c8");
        assertEquals(FirebaseInstanceId.getInstance().getToken(), device.get("pushToken").getAsString());
        assertEquals(FirebaseInstanceId.getInstance().getToken(), FirebaseInstanceId.getInstance().getToken());
    }

    @Test
    public void refusedSubscriptionIsReportedWithItsRequestId() {
        // With failWith at 500, the response metadata checked below must carry code 500.
        BackendServer.failWith = 500;
        AppUtils.refreshPushToken();
        await(() -> !Bugsnag.getReports().isEmpty());
        Event report = Bugsnag.getReports().get(0);
        assertEquals("Brightcart", report.getMetadata(ErrorReporter.SECTION, "Channel"));
        assertEquals("/api/notification/subscribe", report.getMetadata(ErrorReporter.SECTION, "Endpoint"));
        // The request id is checked by its length of 36 characters only.
        assertEquals(36, String.valueOf(report.getMetadata(ErrorReporter.SECTION, "RequestID")).length());
        // the request is the device with its fields
        String request = String.valueOf(report.getMetadata(ErrorReporter.SECTION, "Request"));
        // The request metadata is the device object's text form, starting with DeviceDto{ and
        // holding the push token as a quoted JSON field.
        assertTrue(request, request.startsWith("DeviceDto{")
                && request.contains("\"pushToken\":\"" + FirebaseInstanceId.getInstance().getToken() + "\""));
        // the API error goes with its status
        assertTrue(String.valueOf(report.getMetadata(ErrorReporter.SECTION, "Response")).contains("\"code\":500"));
    }
}
