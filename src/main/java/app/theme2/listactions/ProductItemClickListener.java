/*
 * Posts an ItemClickEvent carrying its menu item on the default EventBus each time its view is
 * tapped.
 */
package app.theme2.listactions;

import android.view.View;

import app.data.model.MenuItem;
import app.core.base.model.event.ItemClickEvent;

import org.greenrobot.eventbus.EventBus;

public class ProductItemClickListener implements View.OnClickListener {

    public final MenuItem item;

    public ProductItemClickListener(ProductMenuAdapter adapter, MenuItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new ItemClickEvent(item));
    }
}
