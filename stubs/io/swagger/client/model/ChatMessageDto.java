// Stands in for the platform's generated backend client (io.swagger.client), which is not served.
package io.swagger.client.model;

/** One chat message: the customer's (sent with the room's e-mail, type and product) or the shop's. */
public class ChatMessageDto {
    public String email;
    public String type;
    public String productId;
    public String text;
    public Boolean fromShop = false;

    public ChatMessageDto() { }

    public ChatMessageDto(String email, String type, String productId, String text) {
        this.email = email;
        this.type = type;
        this.productId = productId;
        this.text = text;
    }
}
