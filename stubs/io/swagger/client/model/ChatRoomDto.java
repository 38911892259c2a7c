// Stands in for the platform's generated backend client (io.swagger.client), which is not served.
package io.swagger.client.model;

import java.util.ArrayList;
import java.util.List;

/** A customer's chat room with the shop: "main", or "feedback" about one product; its messages, oldest first. */
public class ChatRoomDto {
    public String email;
    public String type;
    public String productId;
    public List<ChatMessageDto> messages = new ArrayList<>();
}
