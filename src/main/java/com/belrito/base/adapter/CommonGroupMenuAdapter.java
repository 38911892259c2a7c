/*
 * Builds the rows of a group menu by flattening the sub-menus of every group in menus, in group
 * order, into one list of positions, optionally followed by one language and currency row. Row
 * counts and positions are computed again from the groups on each call, with nothing cached.
 * Binding maps a flat position back to a group index and an entry index. Both indexes go to
 * MenuItemClickListener, which handles the tap.
 */
package com.belrito.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.R;
import com.belrito.base.activity.BaseTabbarActivity;
import com.belrito.base.view.BelritoTextView;

import java.util.List;

import app.data.model.MenuItem;
import app.ui.image.ChooseLanguageClickListener;
import app.ui.image.MenuItemClickListener;

/**
 * The rows of a GROUP tab or the More tab: for each group in {@link #menus}, its sub-menu entries
 * (a tap opens the entry in the tab bar screen), and a last "language and currency" row when the
 * shop offers a choice.
 */
public class CommonGroupMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final BaseTabbarActivity activity;
    /**
     * Holds the same screen as activity.
     */
    public final BaseTabbarActivity tabbarActivity;
    /** Groups (MenuItem); their sub-menus are the rows. */
    public final List menus;
    /**
     * When true, the language and currency row is added after all entries.
     */
    public final boolean showSettings;

    public CommonGroupMenuAdapter(BaseTabbarActivity activity, List menus, boolean showSettings) {
        this.activity = activity;
        this.tabbarActivity = activity;
        this.menus = menus;
        this.showSettings = showSettings;
    }

    /** The language/currency row. */
    public static class SettingsHolder extends RecyclerView.ViewHolder {
        /**
         * View type of the language and currency row; entry rows use 1.
         */
        public static int viewType = 2;
        public final BelritoTextView titleText;

        public SettingsHolder(View itemView) {
            super(itemView);
            titleText = (BelritoTextView) itemView.findViewById(R.id.groupMenuTitleTv);
        }
    }

    public static class EntryHolder extends RecyclerView.ViewHolder {
        public final BelritoTextView titleText;
        public final ImageView iconView;

        public EntryHolder(View itemView) {
            super(itemView);
            titleText = (BelritoTextView) itemView.findViewById(R.id.groupMenuTitleTv);
            iconView = (ImageView) itemView.findViewById(R.id.groupMenuIconIv);
        }
    }

    /**
     * Sums the sub-menu sizes of all groups on every call. For example, groups with 3 and 2
     * entries give 5.
     */
    public int entryCount() {
        int count = 0;
        for (Object group : menus) {
            count += ((MenuItem) group).getSubMenus().size();
        }
        return count;
    }

    @Override
    public int getItemCount() {
        // With 5 entries and the settings row shown, this gives 6 rows.
        return entryCount() + (showSettings ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the entries is the settings row: with 5 entries, position 5 gets type
        // 2 and positions 0 to 4 get 1.
        return position >= entryCount() ? SettingsHolder.viewType : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_group_menu, parent, false);
        // Both row kinds inflate the same layout; only the holder differs, and the settings holder
        // uses just the title.
        return viewType == SettingsHolder.viewType ? new SettingsHolder(view) : new EntryHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SettingsHolder) {
            ((SettingsHolder) holder).titleText.setText(activity.getString(R.string.choose_language_title)
                    + " / " + activity.getString(R.string.choose_currency_title));
            holder.itemView.setOnClickListener(new ChooseLanguageClickListener(this));
            return;
        }
        // Subtracts each group's size until the index falls inside a group. With groups of 3 and
        // 2, position 4 is not below 3, so it becomes index 1 in group 1, that group's second
        // entry.
        int index = position;
        for (int groupIndex = 0; groupIndex < menus.size(); groupIndex++) {
            MenuItem group = (MenuItem) menus.get(groupIndex);
            if (index < group.getSubMenus().size()) {
                MenuItem entry = group.getSubMenus().get(index);
                ((EntryHolder) holder).titleText.setText(entry.getTitle());
                // The listener gets the group index and the index inside that group, not the flat
                // position.
                holder.itemView.setOnClickListener(new MenuItemClickListener(this, groupIndex, index, entry));
                return;
            }
            index -= group.getSubMenus().size();
        }
    }
}
