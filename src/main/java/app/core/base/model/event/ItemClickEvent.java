package app.core.base.model.event;

import app.data.model.MenuItem;

/**
 * EventBus event: a child row of an expanded drawer group was tapped; the drawer screen opens it.
 */
public class ItemClickEvent {
    /**
     * The menu item of the tapped child row.
     */
    public MenuItem item;

    public ItemClickEvent(MenuItem item) {
        this.item = item;
    }
}
