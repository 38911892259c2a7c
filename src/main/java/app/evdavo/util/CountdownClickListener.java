package app.evdavo.util;

import android.view.View;

import app.store.core.model.ShowcaseSection;

/**
 * A tap on a countdown section: runs the action of its (first) item.
 */
public class CountdownClickListener implements View.OnClickListener {
    public final ShowcaseBuilder builder;
    public final ShowcaseSection section;

    public CountdownClickListener(ShowcaseBuilder builder, ShowcaseSection section) {
        this.builder = builder;
        this.section = section;
    }

    @Override
    public void onClick(View view) {
        // A null or empty item list makes the tap do nothing, and items after the first are never
        // used.
        if (section.getItems() != null && section.getItems().size() > 0) {
            builder.handleItemClick(section.getItems().get(0));
        }
    }
}
