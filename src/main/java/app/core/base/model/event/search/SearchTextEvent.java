package app.core.base.model.event.search;

/**
 * EventBus event: the text being searched changed; product lists show it in their empty-result text.
 */
public class SearchTextEvent {
    public String searchText;

    /**
     * Empty constructor: searchText stays null until it is assigned.
     */
    public SearchTextEvent() {
    }

    public SearchTextEvent(String searchText) {
        this.searchText = searchText;
    }
}
