package com.belrito.base.activity;

import android.os.Bundle;
import android.view.inputmethod.EditorInfo;

import app.callbacks.SearchFilterFocusClickListener;
import app.callbacks.SearchFocusRunnable;

/**
 * The search screen used when the shop's search integration is active: the same search, results
 * and filters as {@link CommonSearchFilterActivity}; the field takes focus when the screen opens, and
 * its search action moves focus off the field and posts the chosen filters (Events.FilterEvent
 * "FILTER"), which searches again with them.
 */
public class IntegrationSearchFilterActivity extends CommonSearchFilterActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SearchFilterFocusClickListener done = new SearchFilterFocusClickListener(this);
        // Search and Done both run the focus listener's handler. Returning true consumes the
        // action, and other actions keep their default handling.
        searchEditText.setOnEditorActionListener((view, action, event) -> {
            if (action == EditorInfo.IME_ACTION_SEARCH || action == EditorInfo.IME_ACTION_DONE) {
                done.onClick(view);
                return true;
            }
            return false;
        });
        // Posted so the focus is taken after onCreate returns and the field is attached, not
        // during creation.
        searchEditText.post(new SearchFocusRunnable(this));
    }
}
