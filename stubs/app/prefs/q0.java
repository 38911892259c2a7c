package app.prefs;

import android.util.Log;

import com.bugsnag.android.Severity;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Bugsnag's {@code com.bugsnag.android.Event}, under the name the code uses (the SDK
 * is not served): one error report. {@code a} holds its internals; {@code a(section, key, value)}
 * adds metadata (a null value removes the key, as in the SDK); {@code c(name)} logs a null passed
 * to a setter that takes none.
 */
public final class q0 {
    public final s0 a;

    public q0(Throwable error) {
        this.a = new s0(error);
    }

    public void a(String section, String key, Object value) {
        if (section == null || key == null) {
            c("addMetadata");
            return;
        }
        Map<String, Object> values = a.metadata.computeIfAbsent(section, s -> new LinkedHashMap<>());
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public void c(String property) {
        Log.w("Bugsnag", "Invalid null value supplied to config." + property + ", ignoring");
    }

    public Object getMetadata(String section, String key) {
        Map<String, Object> values = a.metadata.get(section);
        return values == null ? null : values.get(key);
    }

    public Map<String, Object> getMetadata(String section) {
        Map<String, Object> values = a.metadata.get(section);
        return values == null ? Collections.emptyMap() : Collections.unmodifiableMap(values);
    }

    public Severity getSeverity() {
        return a.r.d;
    }

    /** The title the report is shown under. */
    public String getContext() {
        return a.n;
    }

    public Throwable getOriginalError() {
        return a.error;
    }
}
