/*
 * Runs the app as the preview build and checks that it starts at the scan screen, logs in with the
 * preview account, and then opens Theme2MainActivity. PreviewRunner is a RobolectricTestRunner
 * whose manifest factory loads the resource package built for the preview package instead of the
 * default one. The test first checks that the scan button is visible, that the progress bar is
 * gone, and that nothing is started within 500 ms. After AppStart.logInToPreview, the application
 * must hold a preview token and the next started activity must be the theme's main screen.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.activity.ScanActivity;
import com.belrito.theme2.activity.Theme2MainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.internal.DefaultManifestFactory;
import org.robolectric.internal.ManifestFactory;

import app.evdavo.util.AppUtils;

/** The app built under the preview package: scan screen, preview login, then the previewed shop's home. */
@RunWith(PreviewStartTest.PreviewRunner.class)
public class PreviewStartTest {

    /** Runs a test as the preview app: on the resources the build also packs under the preview package. */
    public static class PreviewRunner extends RobolectricTestRunner {
        public PreviewRunner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        /**
         * Loads the test_config.properties file that the Android build puts on the test classpath,
         * then points android_resource_apk at the value of preview_resource_apk. That property
         * must be present, because Properties rejects a null value.
         */
        @Override
        protected ManifestFactory getManifestFactory(Config config) {
            Properties properties = new Properties();
            try (InputStream in = PreviewRunner.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
                properties.load(in);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            properties.setProperty("android_resource_apk", properties.getProperty("preview_resource_apk"));
            return new DefaultManifestFactory(properties);
        }
    }

    @Test
    public void startsAtTheScanScreenLogsInAndReachesThePreviewHome() {
        // Confirms that the runner's resource swap took effect before anything else is checked.
        assertTrue(AppUtils.isPreviewApp());
        ScanActivity scan = AppStart.launch().get();
        assertEquals(View.VISIBLE, scan.findViewById(R.id.scanButton).getVisibility());
        assertEquals(View.GONE, scan.progressBar.getVisibility());
        // Waiting 500 ms with nothing started shows that the scan screen holds the launch until a
        // log-in happens.
        assertNull(AppStart.nextStarted(500));

        AppStart.logInToPreview(scan);
        assertNotNull(BelritoApplication.instance.previewToken);
        Intent home = AppStart.nextStarted(30000);
        assertEquals(Theme2MainActivity.class.getName(), home.getComponent().getClassName());
    }
}
