/*
 * Drives the preview login end to end: a CommonPreviewLoginActivity is built, the async
 * mobile-login call goes through the app's API client to BackendServer, and MobileLoginCallback
 * hands the answer to the activity's PreviewLoginHandler. Right credentials finish the activity
 * with RESULT_OK and fill the application's preview app, shop and user ids and token. A wrong
 * password keeps the activity open, hides the progress layout, shows the wrong-credentials dialog
 * and files an error report naming the endpoint. Server state and reports are cleared before each
 * test.
 */
package app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonPreviewLoginActivity;
import com.bugsnag.android.Bugsnag;

import io.swagger.client.api.LoginEndpointsApi;
import io.swagger.client.model.ShopneyMobileLoginDto;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendServer;

/** The preview app's merchant login: the backend checks e-mail and password, MobileLoginCallback applies it. */
@RunWith(RobolectricTestRunner.class)
public class MobileLoginCallbackTest {
    @Before
    public void setUp() {
        BackendServer.reset();
        Bugsnag.clearReports();
    }

    @After
    public void tearDown() {
        BackendServer.reset();
    }

    /**
     * Up to 500 rounds of a 10 ms sleep followed by idling the main looper, so messages the
     * callback posts there get to run; the final assert fails with "timed out" if the condition
     * never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private CommonPreviewLoginActivity login(String email, String password) throws Exception {
        // setup() takes the activity through create, start and resume, so its views, including
        // progressLayout, exist before the callback touches them.
        CommonPreviewLoginActivity activity = Robolectric.buildActivity(CommonPreviewLoginActivity.class).setup().get();
        ShopneyMobileLoginDto dto = new ShopneyMobileLoginDto(email, password);
        // The async call returns at once; the handler reacts on the main looper, which await keeps
        // idling.
        new LoginEndpointsApi(BelritoApplication.instance.apiClient).mobileLoginAsync(dto,
                new MobileLoginCallback(dto, "req-1", new CommonPreviewLoginActivity.PreviewLoginHandler(activity)));
        // Waits for either outcome: finishing on success, or a dialog on failure.
        await(() -> activity.isFinishing() || ShadowDialog.getLatestDialog() != null);
        return activity;
    }

    /**
     * Collects the text of every TextView under v depth first, each followed by a newline, so a
     * dialog's message can be searched without knowing its view id; other views add nothing.
     */
    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    @Test
    public void rightCredentialsOpenThePreview() throws Exception {
        CommonPreviewLoginActivity activity = login("merchant@belrito.example", "preview-pass");
        assertTrue(activity.isFinishing());
        // Success is signalled to the caller through the activity result, not only by finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        BelritoApplication app = BelritoApplication.instance;
        assertEquals("app-1", app.previewAppId);
        assertEquals("shop-1", app.previewShopId);
        assertEquals("user-7", app.previewUserId);
        assertEquals(36, app.previewToken.length());
    }

    @Test
    public void wrongPasswordShowsTheWrongCredentialsMessage() throws Exception {
        // Cleared first so the assertNull below shows the failed login set no token, rather than
        // passing on a value left by another test.
        BelritoApplication.instance.previewToken = null;
        CommonPreviewLoginActivity activity = login("merchant@belrito.example", "guess");
        assertFalse(activity.isFinishing());
        assertNull(BelritoApplication.instance.previewToken);
        // On failure the progress layout shown during the request is hidden again.
        assertEquals(View.GONE, activity.progressLayout.getVisibility());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(activity.getString(
                com.belrito.theme2.R.string.preview_alert_message_wrong_email_or_password)));
        // The first report carries the called endpoint path under ErrorReporter.SECTION.
        assertEquals("/login/mobile", Bugsnag.getReports().get(0).getMetadata(ErrorReporter.SECTION, "Endpoint"));
    }
}
