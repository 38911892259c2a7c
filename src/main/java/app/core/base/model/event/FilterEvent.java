package app.core.base.model.event;

import org.json.JSONObject;

/**
 * EventBus event: filters were chosen for a product list; json holds the chosen filters, source is CATEGORY, SEARCH or FILTER.
 */
public class FilterEvent {
    public JSONObject json;
    /**
     * Tells which list the filters belong to: CATEGORY, SEARCH or FILTER.
     */
    public String source;

    public FilterEvent() {
    }

    public FilterEvent(JSONObject json, String source) {
        this.json = json;
        this.source = source;
    }
}
