package app.data.model;

import java.util.List;

/**
 * EventBus events of the search-and-filter screen.
 */
public class Events {
    /** The filters chosen on the search screen; source is FILTER, SEARCH or CATEGORY. */
    public static class FilterEvent {
        public String source;
        /**
         * A raw List of the chosen filters. The constructor does not set it, so it is null until
         * assigned.
         */
        public List value;

        public FilterEvent(String source) {
            this.source = source;
        }
    }

    /** The search screen finished loading its categories. */
    public static class BusEvent {
    }
}
