// Stands in for the platform's generated backend client (io.swagger.client), which is not served.
package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.ChatMessageDto;
import io.swagger.client.model.ChatRoomDto;

/** /api/chat: the shop's message service; a customer's rooms with their messages, and sending a message. */
public class ChatEndpointsApi {
    public ApiClient apiClient;

    public ChatEndpointsApi(ApiClient apiClient) { this.apiClient = apiClient; }

    public void getRoomsAsync(String email, ApiCallback<List<ChatRoomDto>> callback) throws ApiException {
        apiClient.executeAsync("GET", "/api/chat/rooms", ApiClient.params("email", email), null,
                new TypeToken<List<ChatRoomDto>>() { }.getType(), callback);
    }

    public void sendMessageAsync(ChatMessageDto message, ApiCallback<ChatMessageDto> callback) throws ApiException {
        apiClient.executeAsync("POST", "/api/chat/messages", null, message, ChatMessageDto.class, callback);
    }
}
