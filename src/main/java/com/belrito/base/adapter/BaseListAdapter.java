package com.belrito.base.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the app's list adapters (product grids and lists).
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** The products the list shows (for the filter screen); none unless the adapter lists products. */
    public java.util.List<app.data.model.Product> getListedProducts() {
        return java.util.Collections.emptyList();
    }
}
