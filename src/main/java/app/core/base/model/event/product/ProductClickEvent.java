package app.core.base.model.event.product;

/**
 * EventBus event: a product of a list was opened; the list remembers its position.
 */
public class ProductClickEvent {
}
