/*
 * Turns any editor action from the search field into a query submit: it reads the current query
 * from the search view and hands it as a string to onQueryTextSubmit of the listener supplied at
 * construction.
 */
package app.listeners;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.belrito.base.view.EvdavoSearchView;

public final class SearchSubmitListener implements TextView.OnEditorActionListener {
    public SearchSubmitListener(EvdavoSearchView evdavoSearchView, SearchView.OnQueryTextListener onQueryTextListener) {
        this.searchView = evdavoSearchView;
        this.queryListener = onQueryTextListener;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // With no listener the action is still reported as handled, because true is returned
        // either way and the editor's default action does not run.
        if (this.queryListener != null) {
            this.queryListener.onQueryTextSubmit(this.searchView.getQuery().toString());
        }
        return true;
    }

    public final EvdavoSearchView searchView;
    public final SearchView.OnQueryTextListener queryListener;
}
