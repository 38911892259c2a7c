package app.data.model;

/**
 * A chat message of the support chat; its text and sending status (a failed one can be retried or
 * removed), and whether the shop wrote it.
 */
public class ChatMessage {
    public static final String SENT = "sent", SENDING = "sending", FAILED = "failed";
    public String text;
    /**
     * The constructor always replaces this default with its status argument.
     */
    public String status = SENDING;
    public boolean fromShop;

    public ChatMessage(String text, String status) {
        this.text = text;
        this.status = status;
    }
}
