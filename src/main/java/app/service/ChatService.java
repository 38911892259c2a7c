package app.service;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belrito.BelritoApplication;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.data.model.ChatMessage;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.ChatEndpointsApi;
import io.swagger.client.model.ChatMessageDto;
import io.swagger.client.model.ChatRoomDto;

/**
 * The shop's message service, for the chat screens: the customer's rooms (kept on the application,
 * getChatRooms()) and sending a message into a room. The chat identity is the "email" preference.
 * Answers are applied on the main thread.
 */
public final class ChatService {
    /**
     * Bound to the main looper, so posted answers run on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ChatService() {
    }

    /** A backend answer applied on the main thread: the result, or null when the call failed. */
    private abstract static class Answer<T> implements ApiCallback<T> {
        /**
         * ok is false exactly when result is null.
         */
        abstract void apply(T result, boolean ok);

        @Override
        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
            // Posted rather than run directly, so apply always runs on the main thread, whatever
            // thread the client calls back on.
            MAIN.post(() -> apply(null, false));
        }

        @Override
        public void onSuccess(T result, int statusCode, Map<String, List<String>> responseHeaders) {
            MAIN.post(() -> apply(result, true));
        }

        /**
         * Progress is not used.
         */
        @Override
        public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
        }

        @Override
        public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
        }
    }

    /** Fetches the customer's rooms into getChatRooms(); done (may be null) runs afterwards, also on failure. */
    public static void loadRooms(Runnable done) {
        // Without a stored email, "" is read and no request is made.
        String email = BelritoApplication.instance.preferences.getString("email", "");
        Answer<List<ChatRoomDto>> answer = new Answer<List<ChatRoomDto>>() {
            @Override
            void apply(List<ChatRoomDto> rooms, boolean ok) {
                // A failure leaves the stored rooms as they were; success replaces them all.
                if (ok) {
                    BelritoApplication.instance.getChatRooms().clear();
                    BelritoApplication.instance.getChatRooms().addAll(rooms);
                }
                if (done != null) {
                    done.run();
                }
            }
        };
        try {
            if (TextUtils.isEmpty(email)) {
                // This path calls apply at once on the calling thread, not through MAIN.
                answer.apply(null, false);
            } else {
                new ChatEndpointsApi(BelritoApplication.instance.apiClient).getRoomsAsync(email, answer);
            }
        } catch (ApiException e) {
            // If the call cannot be started, the same failure path runs, also on the calling
            // thread.
            answer.apply(null, false);
        }
    }

    /** The customer's room of a type ("main", or "feedback" about a product), or null before its first message. */
    public static ChatRoomDto findRoom(String type, String productId) {
        for (Object room : BelritoApplication.instance.getChatRooms()) {
            // productId is compared null-safely, so a room without a product matches a null
            // productId; the first match wins.
            if (((ChatRoomDto) room).type.equals(type) && Objects.equals(((ChatRoomDto) room).productId, productId)) {
                return (ChatRoomDto) room;
            }
        }
        return null;
    }

    /**
     * Sends the customer's message into the room; it becomes "sent" or "failed", then done runs (after
     * the rooms are fetched again when this message opened a new room).
     */
    public static void send(ChatMessage message, String type, String productId, Runnable done) {
        // With no stored email the message goes out with "" as its identity.
        ChatMessageDto dto = new ChatMessageDto(BelritoApplication.instance.preferences.getString("email", ""), type, productId, message.text);
        Answer<ChatMessageDto> answer = new Answer<ChatMessageDto>() {
            @Override
            void apply(ChatMessageDto sent, boolean ok) {
                // The status is set before done runs, so done sees the final state.
                message.status = ok ? ChatMessage.SENT : ChatMessage.FAILED;
                // A message that opened a new room reloads the rooms, and done runs after the
                // reload.
                if (ok && findRoom(type, productId) == null) {
                    loadRooms(done);
                } else {
                    // Here done must not be null, unlike in loadRooms.
                    done.run();
                }
            }
        };
        try {
            new ChatEndpointsApi(BelritoApplication.instance.apiClient).sendMessageAsync(dto, answer);
        } catch (ApiException e) {
            answer.apply(null, false);
        }
    }
}
