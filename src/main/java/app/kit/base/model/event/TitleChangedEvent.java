package app.kit.base.model.event;

/**
 * EventBus event: a screen inside the tab-bar screen sets the toolbar title (the old one is pushed).
 */
public class TitleChangedEvent {
    public String title;

    /**
     * The constructor without arguments leaves the title null until it is set.
     */
    public TitleChangedEvent() {
    }

    public TitleChangedEvent(String title) {
        this.title = title;
    }
}
