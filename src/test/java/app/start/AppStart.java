package app.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.belrito.base.activity.CommonPreviewLoginActivity;
import com.belrito.base.activity.ScanActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app the way the launcher does, in Robolectric: ScanActivity with the MAIN/LAUNCHER
 * intent, the main looper run while the backend and storefront stand-ins answer on their worker
 * threads, then the screen the launcher opened. Also reads what a screen shows.
 */
public final class AppStart {
    private AppStart() {
    }

    /** The launcher, created, started and resumed. */
    public static ActivityController<ScanActivity> launch() {
        // An explicit component plus MAIN/LAUNCHER matches what the launcher sends. setup() then
        // creates, starts and resumes the activity.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClassName(RuntimeEnvironment.getApplication(), ScanActivity.class.getName());
        return Robolectric.buildActivity(ScanActivity.class, intent).setup();
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds or the time is up. */
    public static boolean runUntil(java.util.function.BooleanSupplier condition, long timeoutMillis) {
        // idle() runs only tasks due now. The sleep gives worker threads time to post their
        // results to the main looper.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        // One last run and check after the deadline, so a result posted during the final sleep
        // still counts.
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** The next activity the app started, waiting for it up to the timeout; null if none. */
    public static Intent nextStarted(long timeoutMillis) {
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedActivity consumes the intent. The array keeps the one found, since a
        // lambda can only assign into an effectively final holder.
        final Intent[] found = new Intent[1];
        runUntil(() -> (found[0] = shadowOf(app).getNextStartedActivity()) != null, timeoutMillis);
        return found[0];
    }

    /** Starts the launcher and the screen it opens; that screen, set up and idle, or null. */
    public static Activity startToHome() {
        return homeFrom(launch());
    }

    /** The screen a started launcher opens (the preview app's after its log-in), set up and idle, or null. */
    public static Activity homeFrom(ActivityController<ScanActivity> launcher) {
        // The preview app opens nothing until its log-in is done.
        if (app.evdavo.util.AppUtils.isPreviewApp()) {
            logInToPreview(launcher.get());
        }
        // The start waits on network calls answered on other threads, hence the long timeout.
        Intent next = nextStarted(30000);
        if (next == null) {
            return null;
        }
        Activity home = openStarted(next);
        // The launcher is taken through its remaining lifecycle so it does not stay resumed behind
        // the home screen.
        launcher.pause().stop().destroy();
        return home;
    }

    /**
     * The preview app's scan screen: its scan button opens the preview login, which logs in with the
     * backend stand-in's preview account; its result goes back to the scan screen.
     */
    public static void logInToPreview(ScanActivity scan) {
        scan.findViewById(com.belrito.base.R.id.scanButton).performClick();
        // The same intent is passed back with the result so it matches the request the scan screen
        // made.
        Intent opened = nextStarted(1000);
        CommonPreviewLoginActivity login = Robolectric.buildActivity(CommonPreviewLoginActivity.class, opened).setup().get();
        login.emailEt.setText("merchant@belrito.example");
        login.passwordEt.setText("preview-pass");
        login.findViewById(com.belrito.base.R.id.previewLoginBtn).performClick();
        // The log-in finishes itself once the backend has answered. Its result code, with no data,
        // is then delivered to the scan screen.
        runUntil(login::isFinishing, 10000);
        shadowOf(scan).receiveResult(opened, shadowOf(login).getResultCode(), null);
    }

    /** Builds and sets up the activity an intent names; then lets its delayed start work run. */
    @SuppressWarnings("unchecked")
    public static Activity openStarted(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Advancing the clock by 1 s runs the work the screen posts with delays of up to a
            // second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts of the visible text views under a view, in tree order. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not visible hides its whole subtree, so none of its children are read.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are skipped and the rest trimmed, so padding and empty labels never show
            // up.
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * The text view under a root that shows this text, in tree order; the lists on the way are laid
     * out first so that their rows exist. Null if there is none.
     */
    public static TextView findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Lists create their rows only when laid out; an exact 1080×1920 size gives them room to
        // do so.
        if (view instanceof RecyclerView || view instanceof AbsListView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 1920);
        }
        // String.valueOf turns a null text into "null" rather than throwing.
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps what takes taps around the text that findText finds (a tab, a row of a list, an option). */
    public static void tapText(View root, String text) {
        View view = findText(root, text);
        // Climbs to the nearest ancestor that takes clicks. It stops at the root, whose parent is
        // not a View.
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("nothing to tap shows " + text);
        }
        view.performClick();
    }

    /** Views under a root whose tag is a showcase section type (ShowcaseAdapter tags each section). */
    public static List<String> sectionTypes(View root) {
        List<String> types = new ArrayList<>();
        collectTags(root, types);
        return types;
    }

    private static void collectTags(View view, List<String> types) {
        // Only all-capital tags such as "SLIDER" or "SHOWCASE_VIDEO" count. Unlike collect, hidden
        // views are included too.
        if (view.getTag() instanceof String && ((String) view.getTag()).matches("[A-Z_]+")) {
            types.add((String) view.getTag());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTags(group.getChildAt(i), types);
            }
        }
    }
}
