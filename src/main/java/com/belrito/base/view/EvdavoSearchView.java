/*
 * Search field that sets the keyboard action of its inner text input to "search" each time a query
 * listener is set.
 */
package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import app.listeners.SearchSubmitListener;

/**
 * Search field of the app: the keyboard's search key submits the current text to the query listener.
 */
public class EvdavoSearchView extends SearchView {

    public EvdavoSearchView(Context context) {
        super(context);
    }

    public EvdavoSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnQueryTextListener(OnQueryTextListener listener) {
        super.setOnQueryTextListener(listener);
        // The inner input comes from the SearchView's own layout. When it is not found, only the
        // standard query listener is set. The editor listener receives both this view and the
        // query listener.
        TextView input = findViewById(androidx.appcompat.R.id.search_src_text);
        if (input != null) {
            input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            input.setOnEditorActionListener(new SearchSubmitListener(this, listener));
        }
    }
}
