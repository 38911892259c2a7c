/*
 * Logs the preview app's merchant in against the backend, first with a refused password and then a
 * correct one, then opens the preview web view from the intent the log-in screen started. A
 * refused log-in leaves previewToken null; a good one stores previewToken and previewShopId and
 * finishes the screen. The web view's URL is built from the shop id and the "from" extra, and a
 * mailto link is checked to be left to the WebView.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belrito.BelritoApplication;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The preview app's merchant log-in against the backend stand-in, then the preview web view. */
@RunWith(RobolectricTestRunner.class)
public class CommonPreviewLoginActivityTest {

    /**
     * Polls at most 1500 rounds of 20 ms and then simply returns, never throwing, so each caller
     * asserts its own condition afterwards to catch a time-out.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void wrongThenRightPasswordOpensThePreview() throws Exception {
        // The "from" extra of "scan" travels through to the preview URL's query.
        Intent start = new Intent(BelritoApplication.instance, CommonPreviewLoginActivity.class).putExtra("from", "scan");
        CommonPreviewLoginActivity login = Robolectric.buildActivity(CommonPreviewLoginActivity.class, start).setup().get();
        login.emailEt.setText("merchant@belrito.example");
        login.passwordEt.setText("nope");
        login.findViewById(com.belrito.theme2.R.id.previewLoginBtn).performClick();
        await(() -> login.progressLayout.getVisibility() == View.GONE);
        // Repeats the wait's condition because the wait itself does not fail on time-out.
        assertEquals(View.GONE, login.progressLayout.getVisibility());
        // The refused log-in leaves no preview token on the application.
        assertNull(BelritoApplication.instance.previewToken);

        login.passwordEt.setText("preview-pass");
        login.findViewById(com.belrito.theme2.R.id.previewLoginBtn).performClick();
        await(login::isFinishing);
        assertNotNull(BelritoApplication.instance.previewToken);
        // A good log-in stores the shop id the preview URL is built from.
        assertEquals("shop-1", BelritoApplication.instance.previewShopId);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(CommonPreviewWebViewActivity.class.getName(), next.getComponent().getClassName());
        CommonPreviewWebViewActivity web = Robolectric.buildActivity(CommonPreviewWebViewActivity.class, next).setup().get();
        // The URL joins the preview path with the shop id "shop-1" and a from query carrying the
        // "scan" extra.
        assertEquals("http://127.0.0.1:8080/preview/shop-1?from=scan", web.currentUrl);
        // a mail link has no path: the web view takes it as any other link
        android.webkit.WebResourceRequest mail = new android.webkit.WebResourceRequest() {
            public android.net.Uri getUrl() { return android.net.Uri.parse("mailto:shop@belrito.example"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
        };
        // false means the client does not take the link over and the WebView handles it itself.
        assertFalse(shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, mail));
    }
}
