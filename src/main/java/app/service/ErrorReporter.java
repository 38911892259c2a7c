package app.service;

import com.bugsnag.android.Bugsnag;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Reports a failed call to the error-reporting service: the error (the response itself when it is
 * an exception, else a {@link ServiceError} naming the channel) goes out with an
 * {@link ErrorReportCallback} that adds the channel, endpoint, request, response and request id
 * under the {@link #SECTION} section.
 */
public final class ErrorReporter {
    public static final String SECTION = "API";

    /** Writes responses as JSON; an exception is written as its class, message and public fields,
     * and a value that gson cannot reflect on is written as its text. */
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping()
            .registerTypeAdapterFactory(new SafeAdapters()).create();

    private ErrorReporter() {
    }

    public static void report(Object request, Object response, String channel, String endpoint, String requestId) {
        // A Throwable response is reported as itself; any other response, null included, gets a
        // new ServiceError such as "Shopify error".
        Throwable error = response instanceof Throwable ? (Throwable) response
                : new ServiceError(channel + " error");
        // A null endpoint or request becomes an empty string; the request id may stay null.
        Bugsnag.notify(error, new ErrorReportCallback(endpoint == null ? "" : endpoint, SECTION, channel,
                request == null ? "" : request, GSON, response, requestId));
    }

    /** The error reported for a call that failed without an exception (error field, empty data). */
    public static final class ServiceError extends Exception {
        public ServiceError(String message) {
            super(message);
        }
    }

    /**
     * Handles every type except primitives, strings, booleans, numbers and JSON trees, which keep
     * gson's own adapters because returning null passes them on.
     */
    static final class SafeAdapters implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<?> raw = type.getRawType();
            if (raw.isPrimitive() || raw == String.class || raw == Boolean.class || Number.class.isAssignableFrom(raw)
                    || JsonElement.class.isAssignableFrom(raw)) {
                return null;
            }
            TypeAdapter<T> found = null;
            // Throwables never get a reflective delegate; they are written by hand below.
            if (!Throwable.class.isAssignableFrom(raw)) {
                try {
                    // getDelegateAdapter skips this factory, so asking for the delegate does not
                    // recurse into it.
                    found = gson.getDelegateAdapter(this, type);
                } catch (RuntimeException ignored) {
                    // no reflective access (JDK classes): written as text below
                }
            }
            final TypeAdapter<T> delegate = found;
            // Writes a JsonElement tree into the writer that is already open.
            final TypeAdapter<JsonElement> tree = gson.getAdapter(JsonElement.class);
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    if (value instanceof Throwable) {
                        Throwable t = (Throwable) value;
                        out.beginObject().name("error").value(t.getClass().getName())
                                .name("message").value(t.getMessage());
                        // the public fields an error class adds (an API error's status and body)
                        for (Class<?> c = t.getClass(); c != null && !c.getName().startsWith("java."); c = c.getSuperclass()) {
                            for (Field field : c.getDeclaredFields()) {
                                int mod = field.getModifiers();
                                // Only public instance fields are written; private and static ones
                                // stay out.
                                if (Modifier.isPublic(mod) && !Modifier.isStatic(mod)) {
                                    try {
                                        // The name is written before the value, so the catch must
                                        // still write a value (null) to keep the object well
                                        // formed.
                                        out.name(field.getName());
                                        tree.write(out, gson.toJsonTree(field.get(t)));
                                    } catch (IllegalAccessException | RuntimeException e) {
                                        out.nullValue();
                                    }
                                }
                            }
                        }
                        out.endObject();
                        return;
                    }
                    JsonElement element = null;
                    // A null value skips the delegate and is written as JSON null.
                    if (delegate != null && value != null) {
                        try {
                            element = delegate.toJsonTree(value);
                        } catch (RuntimeException ignored) {
                            // falls back to the text
                        }
                    }
                    if (element != null) {
                        tree.write(out, element);
                    } else if (value == null) {
                        out.nullValue();
                    } else {
                        // No delegate, or the delegate failed: the value's text is written
                        // instead.
                        out.value(String.valueOf(value));
                    }
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    // Types without a delegate, every Throwable among them, cannot be read back.
                    if (delegate == null) {
                        throw new IOException("not readable: " + type);
                    }
                    return delegate.read(in);
                }
            };
        }
    }
}
