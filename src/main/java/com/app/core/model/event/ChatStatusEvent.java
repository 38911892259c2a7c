package com.app.core.model.event;

/**
 * EventBus event: the chat list changed (status update or response).
 */
public class ChatStatusEvent {
    /**
     * The status text is stored as given, null included.
     */
    public String status;

    public ChatStatusEvent(String status) {
        this.status = status;
    }
}
