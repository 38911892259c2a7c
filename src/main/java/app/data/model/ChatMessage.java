package app.data.model;

/**
 * A chat message of the support chat; its text and sending status (a failed one can be retried or
 * removed).
 */
public class ChatMessage {
    public static final String SENT = "sent", SENDING = "sending", FAILED = "failed";
    public String text;
    public String status = SENDING;

    public ChatMessage(String text, String status) {
        this.text = text;
        this.status = status;
    }
}
