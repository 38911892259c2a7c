/*
 * Shows the stores of a multi-store shop as a single-choice list and keeps the picked store in
 * selectedStore for the chooser to read. A row is ticked when its store's id equals the selected
 * one's. A tap replaces the selection and redraws every row, so only one tick shows at a time.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.R;
import com.belrito.base.view.BelritoTextView;

import java.util.List;

import io.swagger.client.model.MultiStoreDto;

/**
 * The stores of a multi-store shop in the chooser; a tap picks one ({@link #selectedStore}).
 */
public class CommonMultiStoreListAdapter extends RecyclerView.Adapter<CommonMultiStoreListAdapter.StoreHolder> {
    public final Context context;
    /**
     * Holds MultiStoreDto items; a null list counts as empty.
     */
    public List storeList;
    /**
     * Null at first, so no row is ticked until one is picked.
     */
    public MultiStoreDto selectedStore;

    public CommonMultiStoreListAdapter(Context context, List storeList) {
        this.context = context;
        this.storeList = storeList;
    }

    @Override
    public int getItemCount() {
        return storeList == null ? 0 : storeList.size();
    }

    @Override
    public StoreHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StoreHolder(LayoutInflater.from(context).inflate(R.layout.item_choose_option, parent, false));
    }

    @Override
    public void onBindViewHolder(StoreHolder holder, int position) {
        final MultiStoreDto store = (MultiStoreDto) storeList.get(position);
        holder.nameText.setText(store.name);
        // Stores are matched by id rather than by object, so a selection still ticks its row after
        // the list is replaced with new objects for the same stores.
        boolean selected = selectedStore != null && selectedStore.id.equals(store.id);
        // INVISIBLE keeps the tick's space, so the row layout does not shift when the selection
        // changes.
        holder.selectedView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedStore = store;
                // Every row is redrawn so the tick also leaves the row that was selected before.
                notifyDataSetChanged();
            }
        });
    }

    public static class StoreHolder extends RecyclerView.ViewHolder {
        public final BelritoTextView nameText;
        public final View selectedView;

        public StoreHolder(View itemView) {
            super(itemView);
            nameText = (BelritoTextView) itemView.findViewById(R.id.optionNameTv);
            selectedView = itemView.findViewById(R.id.optionSelectedIv);
        }
    }
}
