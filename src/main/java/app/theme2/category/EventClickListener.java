/*
 * Turns a tap into a search: it copies the text of the held SearchTextEvent into a new SearchEvent
 * and posts that on the default EventBus.
 */
package app.theme2.category;

import android.view.View;

import app.shop.base.model.event.search.SearchEvent;
import app.core.base.model.event.search.SearchTextEvent;

import org.greenrobot.eventbus.EventBus;

public final class EventClickListener implements View.OnClickListener {
    public final SearchTextEvent item;

    @Override
    public final void onClick(View view) {
        EventBus eventBus = EventBus.getDefault();
        SearchEvent searchEvent = new SearchEvent();
        searchEvent.searchText = item.searchText;
        eventBus.post(searchEvent);
    }

    public EventClickListener(SearchTextEvent searchTextEvent) {
        this.item = searchTextEvent;
    }
}
