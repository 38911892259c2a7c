// Stands in for the platform's generated backend client (io.swagger.client), which is not served.
package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.DeviceDto;
import io.swagger.client.model.InformMeDto;
import io.swagger.client.model.NotificationPageDto;

/** /api/notification: push subscription, back-in-stock requests and the notification list. */
public class NotificationEndpointsApi {
    public ApiClient apiClient;

    public NotificationEndpointsApi(ApiClient apiClient) { this.apiClient = apiClient; }

    public void subscribeAsync(DeviceDto device, ApiCallback<Void> callback) throws ApiException {
        apiClient.executeAsync("POST", "/api/notification/subscribe", null, device, null, callback);
    }

    public void unsubscribeAsync(String deviceId, ApiCallback<Void> callback) throws ApiException {
        apiClient.executeAsync("DELETE", "/api/notification/unsubscribe/" + deviceId, null, null, null, callback);
    }

    public void informAsync(InformMeDto informMe, ApiCallback<Void> callback) throws ApiException {
        apiClient.executeAsync("POST", "/api/notification/inform", null, informMe, null, callback);
    }

    /** One page (0-based) of the notifications sent to a device. */
    public NotificationPageDto getNotifications(String deviceId, Integer page, Integer size) throws ApiException {
        return apiClient.<NotificationPageDto>execute("GET", "/api/notification/list",
                ApiClient.params("deviceId", deviceId, "page", page, "size", size), null, NotificationPageDto.class).data;
    }

    public void getNotificationsAsync(String deviceId, Integer page, Integer size, ApiCallback<NotificationPageDto> callback)
            throws ApiException {
        apiClient.executeAsync("GET", "/api/notification/list",
                ApiClient.params("deviceId", deviceId, "page", page, "size", size), null, NotificationPageDto.class, callback);
    }

    /** subscribeAsync as the app calls it. */
    public void e(DeviceDto device, ApiCallback<Void> callback) throws ApiException { subscribeAsync(device, callback); }

    /** unsubscribeAsync as the app calls it. */
    public void f(String deviceId, ApiCallback<Void> callback) throws ApiException { unsubscribeAsync(deviceId, callback); }

    /** informAsync as the app calls it. */
    public void c(InformMeDto informMe, ApiCallback<Void> callback) throws ApiException { informAsync(informMe, callback); }
}
