// Stands in for the platform's generated backend client (io.swagger.client), which is not served.
package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.CategoryDto;
import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.ThemeConfigDTO;

/** /api/config: the start-up config, the theme config and the categories. */
public class ConfigEndpointsApi {
    public ApiClient apiClient;

    public ConfigEndpointsApi(ApiClient apiClient) { this.apiClient = apiClient; }

    public InitialDataConfigDto getInitialData(String language) throws ApiException {
        return apiClient.<InitialDataConfigDto>execute("GET", "/api/config/initial-data",
                ApiClient.params("language", language), null, InitialDataConfigDto.class).data;
    }

    public void getInitialDataAsync(String language, ApiCallback<InitialDataConfigDto> callback) throws ApiException {
        apiClient.executeAsync("GET", "/api/config/initial-data", ApiClient.params("language", language), null,
                InitialDataConfigDto.class, callback);
    }

    public ThemeConfigDTO getThemeConfig() throws ApiException {
        return apiClient.<ThemeConfigDTO>execute("GET", "/api/config/theme", null, null, ThemeConfigDTO.class).data;
    }

    public void getThemeConfigAsync(ApiCallback<ThemeConfigDTO> callback) throws ApiException {
        apiClient.executeAsync("GET", "/api/config/theme", null, null, ThemeConfigDTO.class, callback);
    }

    public List<CategoryDto> getCategories() throws ApiException {
        return apiClient.<List<CategoryDto>>execute("GET", "/api/config/categories", null, null,
                new TypeToken<List<CategoryDto>>() { }.getType()).data;
    }

    public void getCategoriesAsync(ApiCallback<List<CategoryDto>> callback) throws ApiException {
        apiClient.executeAsync("GET", "/api/config/categories", null, null,
                new TypeToken<List<CategoryDto>>() { }.getType(), callback);
    }
}
