// Stands in for the platform's generated backend client (io.swagger.client), which is not served.
package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.MultiStoreDto;

/** /api/store: the merchant's stores (multi-store). */
public class StoreEndpointsApi {
    public ApiClient apiClient;

    public StoreEndpointsApi(ApiClient apiClient) { this.apiClient = apiClient; }

    public List<MultiStoreDto> getStores() throws ApiException {
        return apiClient.<List<MultiStoreDto>>execute("GET", "/api/store/list", null, null,
                new TypeToken<List<MultiStoreDto>>() { }.getType()).data;
    }

    /**
     * This stub returns nothing, whereas an async method of a swagger-codegen okhttp-gson client
     * returns the okhttp Call it enqueued.
     */
    public void getStoresAsync(ApiCallback<List<MultiStoreDto>> callback) throws ApiException {
        apiClient.executeAsync("GET", "/api/store/list", null, null,
                new TypeToken<List<MultiStoreDto>>() { }.getType(), callback);
    }
}
