package app.kit.base.model.event;

/**
 * EventBus events of the cart button of the tab-bar screen.
 */
public class CartEvents {
    /** Open the basket as if the cart button was tapped. */
    public static class ClickEvent {
    }
}
