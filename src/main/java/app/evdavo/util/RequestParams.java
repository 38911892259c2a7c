package app.evdavo.util;

import android.os.Bundle;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Arguments for a screen or fragment, collected by name and turned into a Bundle.
 */
public class RequestParams {
    /**
     * Insertion order is kept, and putting an existing name again replaces its value in place.
     */
    public Map<String, Object> values = new LinkedHashMap<>();

    /** The values as a Bundle: strings, numbers and booleans by their type, anything else Serializable. */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // A null value goes in as a null String whatever type was meant, so getInt on that key
            // later returns the default.
            if (value == null || value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Double) {
                bundle.putDouble(key, (Double) value);
            } else if (value instanceof String[]) {
                bundle.putStringArray(key, (String[]) value);
            } else if (value instanceof Serializable) {
                bundle.putSerializable(key, (Serializable) value);
            } else {
                // Here only the value's toString text is kept.
                bundle.putString(key, value.toString());
            }
        }
        return bundle;
    }

    /** Same as {@link #toBundle()}. */
    public Bundle build() {
        return toBundle();
    }
}
