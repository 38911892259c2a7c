package com.belrito.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.data.model.SortOption;
import app.evdavo.util.SortListener;

import com.belrito.base.view.BelritoTextView;
import com.belrito.theme2.R;

import java.util.ArrayList;
import java.util.Objects;

/**
 * The sort menu of a product list: one row per sort option, the one in use ticked; a tap makes it the
 * one in use and tells the listener.
 */
public class CommonSortListAdapter extends RecyclerView.Adapter<CommonSortListAdapter.SortHolder> {
    public final Context context;
    /** Where the list comes from (CATEGORY, ALL_PRODUCT, SEARCH, FILTER, ...). */
    public final String source;
    public SortOption selected;
    public final ArrayList<SortOption> sortList;
    public final SortListener listener;

    public CommonSortListAdapter(Context context, String source, SortOption selected, ArrayList<SortOption> sortList,
                                 SortListener listener) {
        this.context = context;
        this.source = source;
        this.selected = selected;
        // A null list becomes an empty one, so the item count is 0 rather than a crash.
        this.sortList = sortList != null ? sortList : new ArrayList<>();
        this.listener = listener;
    }

    /** Whether an option is the one in use (same title, key and direction). */
    public boolean isSelected(SortOption option) {
        // Keys are compared as text, so keys of different types with the same text count as equal,
        // and two null keys match. With nothing selected, no row is ticked.
        return selected != null && Objects.equals(option.title, selected.title)
                && Objects.equals(String.valueOf(option.sortKey), String.valueOf(selected.sortKey))
                && Objects.equals(option.reverse, selected.reverse);
    }

    @NonNull
    @Override
    public SortHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sort_option, parent, false);
        if ("REVIEW".equals(source)) {
            // Review options wrap their text so they can stand side by side; every other source
            // keeps the layout's width.
            cell.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT; // review options stand side by side
        }
        return new SortHolder(cell);
    }

    @Override
    public void onBindViewHolder(@NonNull SortHolder holder, int position) {
        final SortOption option = sortList.get(position);
        boolean chosen = isSelected(option);
        option.apply(chosen);
        holder.titleText.setText((chosen ? "\u2713 " : "") + option.title);
        holder.titleText.setSelected(chosen);
        // The listener holds the option itself, not the position.
        holder.itemView.setOnClickListener(v -> select(option));
    }

    /** Makes an option the one in use and tells the listener. */
    public void select(SortOption option) {
        selected = option;
        // The whole list is redrawn because the row that was ticked before must lose its tick as
        // well.
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSortSelected(option);
        }
    }

    @Override
    public int getItemCount() {
        return sortList.size();
    }

    public static class SortHolder extends RecyclerView.ViewHolder {
        public final BelritoTextView titleText;

        public SortHolder(View view) {
            super(view);
            titleText = (BelritoTextView) view;
        }
    }
}
