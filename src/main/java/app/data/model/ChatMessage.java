package app.data.model;

/**
 * A chat message of the support chat; the screens only pass it on (retry, remove), reading none of its
 * members yet.
 */
public class ChatMessage {
}
