package com.belrito.base.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Countdown to an end date, refreshed every second: type 1 "DD : HH : MM : SS" (showcase), type 2
 * "DDd HHh MMm SSs" (category header). At the end it tells its listener and hides itself if asked.
 */
public class EvdavoCountdownTimer extends BelritoTextView {
    /** Told when the countdown reached its end. */
    public interface OnCountdownFinishListener {
        void onFinish();
    }

    private static final String[] DATE_FORMATS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSX", "yyyy-MM-dd'T'HH:mm:ssX", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd"};

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int type = 1;
    private boolean hideWhenFinished;
    private long endMillis;
    private OnCountdownFinishListener listener;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            update();
        }
    };

    public EvdavoCountdownTimer(Context context) {
        super(context);
    }

    public EvdavoCountdownTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setHideWhenFinished(Boolean hide) {
        // null counts as false.
        hideWhenFinished = Boolean.TRUE.equals(hide);
    }

    /** Text colour from a hex string ("#RRGGBB"); an empty or bad value keeps the colour. */
    public void setTextColor(String hex) {
        if (!TextUtils.isEmpty(hex)) {
            try {
                setTextColor(Color.parseColor(hex.startsWith("#") ? hex : "#" + hex));
            } catch (IllegalArgumentException ignored) {
                // keep the current colour
            }
        }
    }

    public void setCountdownTimerListener(OnCountdownFinishListener listener) {
        this.listener = listener;
    }

    /** Milliseconds left until the end date (0 or less once it passed, or for an unreadable date). */
    public long getRemainingTime(Object end) {
        long millis = toMillis(end);
        // An unreadable end gives 0 here, just like a date that has passed.
        return millis <= 0 ? 0 : millis - System.currentTimeMillis();
    }

    public void start(Object end) {
        startCountdown(end);
    }

    /** Starts counting down to the end date (a Date, epoch milliseconds or an ISO date text). */
    public void startCountdown(Object end) {
        endMillis = toMillis(end);
        update();
    }

    private void update() {
        // The pending tick is dropped first, so calling startCountdown again never runs two chains
        // of ticks.
        handler.removeCallbacks(tick);
        long left = endMillis - System.currentTimeMillis();
        if (left <= 0) {
            setText(format(0));
            if (hideWhenFinished) {
                setVisibility(View.GONE);
            }
            // endMillis of 0 or less means the date was missing or unreadable. The text still
            // shows zeros and hiding still applies, but the listener is not told.
            if (listener != null && endMillis > 0) {
                listener.onFinish();
            }
            return;
        }
        setText(format(left));
        // This waits until the next whole second of remaining time. With 5,300 ms left, the next
        // tick comes after 300 ms, at 5,000 ms, so the seconds field changes on time.
        handler.postDelayed(tick, 1000 - left % 1000);
    }

    private String format(long millis) {
        long seconds = millis / 1000;
        // 90,061,000 ms is 90,061 s, that is 1 day, 1 h, 1 min and 1 s, shown as "01 : 01 : 01 :
        // 01".
        long days = seconds / 86400;
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        // Any type other than 2 uses the type 1 layout.
        if (type == 2) {
            return String.format(Locale.US, "%02dd %02dh %02dm %02ds", days, hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d : %02d : %02d : %02d", days, hours, minutes, secs);
    }

    private static long toMillis(Object end) {
        if (end instanceof Date) {
            return ((Date) end).getTime();
        }
        if (end instanceof Number) {
            return ((Number) end).longValue();
        }
        if (end instanceof String && !((String) end).isEmpty()) {
            // parse(String) accepts text left over after a match, so the longer patterns go first
            // and "yyyy-MM-dd" last. Otherwise the time part would be dropped.
            for (String pattern : DATE_FORMATS) {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                // Patterns ending in X take the zone from the text; the others read the time as
                // UTC.
                if (!pattern.endsWith("X")) {
                    format.setTimeZone(TimeZone.getTimeZone("UTC"));
                }
                try {
                    return format.parse((String) end).getTime();
                } catch (ParseException ignored) {
                    // try the next pattern
                }
            }
        }
        return 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ticking stops here; it starts again only through start or startCountdown.
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
