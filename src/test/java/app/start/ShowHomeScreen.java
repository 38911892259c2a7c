package app.start;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import app.evdavo.util.AppUtils;

import com.belrito.base.activity.ScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The README's start command: runs the app from its launcher to the home screen and prints what
 * that screen shows (its class and the visible texts of its view tree); the preview app's scan
 * screen first.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowHomeScreen {
    @Test
    public void startAndPrintHomeScreen() {
        ActivityController<ScanActivity> launcher = AppStart.launch();
        if (AppUtils.isPreviewApp()) {
            // The scan screen is read here because homeFrom logs in and then destroys it.
            System.out.println("SCAN SCREEN: " + AppStart.visibleTexts(launcher.get().getWindow().getDecorView()));
        }
        Activity home = AppStart.homeFrom(launcher);
        assertNotNull("the launcher opened no screen", home);
        System.out.println("HOME SCREEN: " + home.getClass().getName());
        System.out.println("SHOWCASE SECTIONS: " + AppStart.sectionTypes(home.getWindow().getDecorView()));
        for (String text : AppStart.visibleTexts(home.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        // Dialogs shown during the start (the pop-ups) are printed if they are still open and have
        // a window.
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                System.out.println("POP-UP: " + AppStart.visibleTexts(dialog.getWindow().getDecorView()));
            }
        }
    }
}
