package app.shop.base.model.event.search;

/**
 * EventBus event: run a search for this text (a tapped suggestion).
 */
public class SearchEvent {
    public String searchText;

    /**
     * The no-argument constructor leaves searchText null until it is assigned.
     */
    public SearchEvent() {
    }

    public SearchEvent(String searchText) {
        this.searchText = searchText;
    }
}
