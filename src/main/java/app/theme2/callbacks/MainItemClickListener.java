/*
 * Menu list click handler that passes only the clicked position to the main activity's
 * selectMenuItem; the view and row id are ignored, so the selection depends on position order
 * alone.
 */
package app.theme2.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.belrito.theme2.activity.Theme2MainActivity;

public final class MainItemClickListener implements AdapterView.OnItemClickListener {
    public MainItemClickListener(Theme2MainActivity theme2MainActivity) {
        this.activity = theme2MainActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        this.activity.selectMenuItem(position);
    }

    public final Theme2MainActivity activity;
}
