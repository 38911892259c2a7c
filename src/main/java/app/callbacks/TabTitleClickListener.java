/*
 * Opens the tab description screen for one product-info tab. It passes the tab's title and
 * description as the "title" and "description" extras. One listener is made per tab, so each keeps
 * the text it was given when created.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.BaseProductDetailActivity;
import com.belrito.base.activity.DetailTabDescriptionActivity;

/**
 * A product-info tab title was tapped: its text opens on the tab description screen.
 */
public final class TabTitleClickListener implements View.OnClickListener {
    public final BaseProductDetailActivity activity;
    public final String title;
    public final String description;

    public TabTitleClickListener(BaseProductDetailActivity activity, String title, String description) {
        this.activity = activity;
        this.title = title;
        this.description = description;
    }

    @Override
    public void onClick(View view) {
        // The receiving screen has to read these same two extra keys.
        Intent intent = new Intent(activity, DetailTabDescriptionActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("description", description);
        activity.startActivity(intent);
    }
}
