package app.core.base.model.event;

/**
 * EventBus event: open the menu entry with this code (or product id) in the drawer screen.
 */
public class ItemSelectEvent {
    public String code;

    /**
     * Empty constructor: code stays null until it is assigned.
     */
    public ItemSelectEvent() {
    }

    public ItemSelectEvent(String code) {
        this.code = code;
    }
}
