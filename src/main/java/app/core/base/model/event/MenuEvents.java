package app.core.base.model.event;

/**
 * EventBus events of the drawer menu: an error while loading, open or close the drawer, and a tap on the basket.
 */
public class MenuEvents {
    /** Loading the menu failed. */
    public static class ErrorEvent {
        /**
         * Text describing the failure. It stays null when the event is built with the empty
         * constructor.
         */
        public String message;

        public ErrorEvent() {
        }

        public ErrorEvent(String message) {
            this.message = message;
        }
    }

    /** Open the drawer. */
    public static class OpenMenuEvent {
    }

    /** Close the drawer. */
    public static class CloseMenuEvent {
    }

    /** Open the basket as if the toolbar's cart button was tapped. */
    public static class BasketClickEvent {
    }
}
