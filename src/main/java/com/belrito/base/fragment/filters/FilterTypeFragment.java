package com.belrito.base.fragment.filters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.model.filter.FilterOption;
import app.base.model.filter.FilterValue;

import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.view.BelritoTextView;
import com.belrito.theme2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the filter pages of the filter screen: one filter ({@link #filter}, argument "filterId"),
 * its option rows with their product counts, the options picked on this page
 * ({@link #selectedOptions}, starting from the screen's selection) and the back / clear / apply row.
 */
public abstract class FilterTypeFragment extends BaseFragment {
    public FilterValue filter;
    public ArrayList<FilterOption> selectedOptions = new ArrayList<>();
    /** The rows shown (the filter's options unless a page builds its own). */
    public List<FilterOption> items = new ArrayList<>();
    public RecyclerView recyclerView;
    public View progressView;
    public View emptyView;
    public TextView itemCountText;
    public BelritoTextView titleText;
    public BelritoTextView backButton;
    public BelritoTextView clearButton;
    public BelritoTextView applyButton;
    public View rootView;

    /** Whether one tap picks a single option (ratings) rather than toggling several. */
    protected boolean singleChoice() {
        return false;
    }

    public CommonFiltersActivity filtersActivity() {
        // Pages are shown only on CommonFiltersActivity; any other host fails this cast.
        return (CommonFiltersActivity) getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_filter_options, container, false);
        recyclerView = rootView.findViewById(R.id.filterRv);
        progressView = rootView.findViewById(R.id.filterProgress);
        emptyView = rootView.findViewById(R.id.filterEmptyTv);
        itemCountText = rootView.findViewById(R.id.filterItemCountTv);
        titleText = rootView.findViewById(R.id.filterTitleTv);
        backButton = rootView.findViewById(R.id.filterBackTv);
        clearButton = rootView.findViewById(R.id.filterClearTv);
        applyButton = rootView.findViewById(R.id.filterApplyTv);
        CommonFiltersActivity activity = filtersActivity();
        // No arguments or no id leaves filter null: the title is unset and there are no rows.
        String filterId = getArguments() != null ? getArguments().getString("filterId") : null;
        filter = activity.findFilter(filterId);
        if (filter != null) {
            titleText.setText(filter.title);
            items = new ArrayList<>(filter.options);
            // The page starts from the screen's picks with this filter's id, so it edits only its
            // own filter.
            for (FilterOption option : activity.selectedFilters) {
                if (filterId != null && filterId.equals(option.id)) {
                    selectedOptions.add(option);
                }
            }
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new OptionAdapter());
        backButton.setOnClickListener(v -> getActivity().onBackPressed());
        // Set before setupButtons, which may rebuild the rows or hide the list.
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        // Runs last, so a page may replace the default back listener, the rows or the layout
        // manager.
        setupButtons();
        return rootView;
    }

    /** Wires the page's clear and apply buttons (and anything else of its kind). */
    protected abstract void setupButtons();

    /** The text of one row: its label, its product count, a tick when picked. */
    protected String rowText(FilterOption option) {
        String text = option.label != null ? option.label : option.value;
        // A count of 0 or less shows no count rather than "(0)".
        if (option.count > 0) {
            text += " (" + option.count + ")";
        }
        return (selectedOptions.contains(option) ? "\u2713 " : "") + text;
    }

    /** A row was tapped: toggles it (or picks only it). */
    protected void onOptionClick(FilterOption option) {
        // contains and remove go by FilterOption's equals.
        if (selectedOptions.contains(option)) {
            selectedOptions.remove(option);
        } else {
            // Single-choice pages drop the others first, so at most one stays picked.
            if (singleChoice()) {
                selectedOptions.clear();
            }
            selectedOptions.add(option);
        }
        // Every row is redrawn, since ticks on other rows may change.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /** The option rows of the page. */
    public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionHolder> {
        @NonNull
        @Override
        public OptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new OptionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_option, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull OptionHolder holder, int position) {
            // Rows are read at bind time, so replacing items and notifying shows the new rows.
            final FilterOption option = items.get(position);
            holder.text.setText(rowText(option));
            holder.itemView.setOnClickListener(v -> onOptionClick(option));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class OptionHolder extends RecyclerView.ViewHolder {
            public final TextView text;

            public OptionHolder(View view) {
                super(view);
                text = view.findViewById(R.id.filterOptionTv);
            }
        }
    }
}
