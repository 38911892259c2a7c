package app.evdavo.util;

import android.view.View;

import app.store.core.model.ShowcaseSection;

/**
 * "View all" on the title row of a carousel section: opens the section's link (see
 * {@link TitleClickListener#openViewAll}).
 */
public class CarouselTitleClickListener implements View.OnClickListener {
    public final ShowcaseBuilder builder;
    public final ShowcaseSection section;

    public CarouselTitleClickListener(ShowcaseBuilder builder, ShowcaseSection section) {
        this.builder = builder;
        this.section = section;
    }

    @Override
    public void onClick(View view) {
        // Delegates to the shared openViewAll, so changes to view-all behaviour belong there, not
        // here.
        TitleClickListener.openViewAll(builder, section);
    }
}
