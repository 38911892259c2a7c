package app.core.base.listener;

import android.view.View;
import android.widget.ListView;

/**
 * The logo in the drawer: taps the first menu row (the home entry), which opens it like a user's
 * tap on that row.
 */
public class LogoClickListener implements View.OnClickListener {
    public final ListView menuListView;

    public LogoClickListener(ListView menuListView) {
        this.menuListView = menuListView;
    }

    @Override
    public void onClick(View view) {
        // Without an adapter or any rows there is no home entry to open.
        if (menuListView.getAdapter() == null || menuListView.getAdapter().getCount() == 0) {
            return;
        }
        // Null when no row is laid out yet; the click still goes through.
        View first = menuListView.getChildAt(0);
        menuListView.performItemClick(first, 0, menuListView.getAdapter().getItemId(0));
    }
}
