package app.prefs;

import com.bugsnag.android.Severity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Bugsnag's {@code com.bugsnag.android.EventInternal}, under the name the code uses
 * (the SDK is not served): the event's data. {@code o} is the error's message (its class name when
 * it has none), {@code n} the title the report is shown under (the message until a callback sets
 * it), {@code r.d} the severity (WARNING for a handled error, as in the SDK).
 */
public final class s0 {
    public static final class SeverityReason {
        public Severity d = Severity.WARNING;
    }

    public final Throwable error;
    public final SeverityReason r = new SeverityReason();
    public final Map<String, Map<String, Object>> metadata = new LinkedHashMap<>();
    public String o;
    public String n;

    s0(Throwable error) {
        this.error = error;
        String message = error == null ? null : error.getMessage();
        this.o = message != null ? message : error == null ? "" : error.getClass().getName();
        this.n = this.o;
    }
}
