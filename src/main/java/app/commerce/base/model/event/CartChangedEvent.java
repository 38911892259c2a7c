package app.commerce.base.model.event;

/**
 * EventBus event: the cart quantities changed (badges and the basket refresh).
 */
public class CartChangedEvent {
}
