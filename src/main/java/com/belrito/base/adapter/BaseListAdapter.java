package com.belrito.base.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the app's list adapters (product grids and lists).
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
