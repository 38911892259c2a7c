package com.belrito.base.fragment.filters;

import android.graphics.Color;

import androidx.recyclerview.widget.GridLayoutManager;

import app.base.callbacks.filter.FilterColorApplyClickListener;
import app.base.callbacks.filter.FilterColorClearClickListener;

/**
 * Filter page of the colour option: colour rows in two columns, each tinted with its colour when the
 * name is one Android knows; several may be picked.
 */
public class FilterColorTypeFragment extends FilterTypeFragment {
    @Override
    protected void setupButtons() {
        // Two columns replace the base page's single-column layout.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        clearButton.setOnClickListener(new FilterColorClearClickListener(this));
        applyButton.setOnClickListener(new FilterColorApplyClickListener(this));
    }

    /** The colour a name stands for, or 0 when it is not a colour name. */
    public static int colorOf(String name) {
        try {
            // "Navy Blue" is parsed as "navyblue". Null or an unknown name gives 0.
            return name == null ? 0 : Color.parseColor(name.trim().toLowerCase().replace(" ", ""));
        } catch (IllegalArgumentException unknown) {
            return 0;
        }
    }
}
