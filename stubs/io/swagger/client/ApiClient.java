// Stands in for the platform's generated backend client (io.swagger.client), which is not served.
// Instead of HTTP it hands each request to the in-process backend stand-in (standin.backend.BackendServer).
package io.swagger.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import standin.backend.BackendServer;

/** Base path, API key, token and default headers of the backend; runs calls sync or on a worker thread. */
public class ApiClient {
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend-call");
        t.setDaemon(true);
        return t;
    });

    public String basePath = "http://localhost/";
    public String apiKey;
    public String accessToken;
    public final Map<String, String> defaultHeaderMap = new ConcurrentHashMap<>();
    private final Gson gson = new GsonBuilder().create();

    public ApiClient setBasePath(String basePath) { this.basePath = basePath; return this; }

    public String getBasePath() { return basePath; }

    public void setApiKey(String apiKey) { this.apiKey = apiKey; }

    /** Sets the API token sent with every call (the app calls it {@code l}). */
    public void l(String token) { this.accessToken = token; }

    public void setAccessToken(String token) { this.accessToken = token; }

    public ApiClient addDefaultHeader(String key, String value) { defaultHeaderMap.put(key, value); return this; }

    public Gson getGson() { return gson; }

    private static final Gson FIELDS = new GsonBuilder().serializeNulls().create();

    /** A model's text: its class name and all its fields (error reports write a request by its toString). */
    public static String describe(Object model) { return model.getClass().getSimpleName() + FIELDS.toJson(model); }

    /** Sends one request and decodes the body into {@code returnType} (null type: no body). */
    public <T> ApiResponse<T> execute(String method, String path, Map<String, String> query, Object body, Type returnType)
            throws ApiException {
        return send(requestHeaders(), method, path, query, body == null ? null : gson.toJson(body), returnType);
    }

    /**
     * Builds the request now (headers, body), as the real client does before it enqueues, then runs it on a
     * worker thread and answers the callback there.
     */
    public <T> void executeAsync(String method, String path, Map<String, String> query, Object body, Type returnType,
                                 ApiCallback<T> callback) {
        Map<String, String> headers = requestHeaders();
        String json = body == null ? null : gson.toJson(body);
        WORKERS.execute(() -> {
            ApiResponse<T> response;
            try {
                response = send(headers, method, path, query, json, returnType);
            } catch (ApiException e) {
                if (callback != null) callback.onFailure(e, e.code, e.responseHeaders);
                return;
            }
            if (callback != null) callback.onSuccess(response.data, response.statusCode, response.headers);
        });
    }

    private Map<String, String> requestHeaders() {
        Map<String, String> headers = new LinkedHashMap<>(defaultHeaderMap);
        if (apiKey != null) headers.put("x-api-key", apiKey);
        if (accessToken != null) headers.put("Authorization", "Bearer " + accessToken);
        return headers;
    }

    private <T> ApiResponse<T> send(Map<String, String> headers, String method, String path, Map<String, String> query,
                                    String json, Type returnType) throws ApiException {
        BackendServer.Response r = BackendServer.handle(basePath, method, path, query, headers, json);
        Map<String, List<String>> responseHeaders = new HashMap<>();
        responseHeaders.put("Content-Type", java.util.Collections.singletonList("application/json"));
        if (r.code == 0) throw new ApiException(r.body, 0, responseHeaders, null);
        if (r.code < 200 || r.code >= 300) throw new ApiException("HTTP " + r.code, r.code, responseHeaders, r.body);
        T data = returnType == null || r.body == null ? null : gson.fromJson(r.body, returnType);
        return new ApiResponse<>(r.code, responseHeaders, data);
    }

    /** Query parameters in order, skipping nulls. */
    public static Map<String, String> params(Object... keyValues) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) m.put(String.valueOf(keyValues[i]), String.valueOf(keyValues[i + 1]));
        }
        return m;
    }
}
