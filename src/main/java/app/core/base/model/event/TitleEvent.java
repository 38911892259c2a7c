package app.core.base.model.event;

/**
 * EventBus event: a screen inside the drawer screen sets the toolbar title.
 */
public class TitleEvent {
    public String title;

    /**
     * Empty constructor: title stays null until it is assigned.
     */
    public TitleEvent() {
    }

    public TitleEvent(String title) {
        this.title = title;
    }
}
