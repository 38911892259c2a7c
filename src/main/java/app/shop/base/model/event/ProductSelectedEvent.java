package app.shop.base.model.event;

/**
 * EventBus event: open the product (or the menu entry) with this id.
 */
public class ProductSelectedEvent {
    public String productId;

    /**
     * The no-argument constructor leaves productId null until it is assigned.
     */
    public ProductSelectedEvent() {
    }

    public ProductSelectedEvent(String productId) {
        this.productId = productId;
    }
}
