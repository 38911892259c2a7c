package com.belrito.base.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import app.data.model.MenuItem;
import app.kit.base.model.SpecialMenuItem;
import app.listeners.TabbarClickListener;

import java.util.ArrayList;

/**
 * Tab bar of the tab-bar main screen: one tab per top-level menu entry. A tap goes through
 * TabbarClickListener (back stack reset for content tabs, then the screen's tab selection); the tab
 * whose target is selectedTabId is drawn in its active colour.
 */
public class EvdavoTabbar extends LinearLayout {
    /** The screen that handles tab selection (TabbarListener). */
    public interface OnTabSelectedListener {
    }

    public OnTabSelectedListener tabListener;
    public String selectedTabId = "";
    public final LinearLayout tabContainer;
    private ArrayList<Object> items = new ArrayList<>();

    public EvdavoTabbar(Context context) {
        this(context, null);
    }

    public EvdavoTabbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(HORIZONTAL);
        addView(tabContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Builds one tab per menu entry (MenuItem rows, then the SpecialMenuItem rows that come last). */
    public void setAdapter(ArrayList<Object> menuItems) {
        // null becomes an empty list, which builds no tabs.
        items = menuItems != null ? menuItems : new ArrayList<>();
        tabContainer.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            // Entries of other types get no tab. The index i given to the click listener is the
            // position in the full list, not the tab's position.
            if (!(item instanceof MenuItem) && !(item instanceof SpecialMenuItem)) {
                continue;
            }
            BelritoTextView tab = new BelritoTextView(getContext());
            tab.setText(item instanceof MenuItem ? ((MenuItem) item).getTitle() : ((SpecialMenuItem) item).title);
            tab.setGravity(Gravity.CENTER);
            // Ten dp: at density 2 that is 20 px top and bottom and 10 px at each side.
            int pad = (int) (10 * getResources().getDisplayMetrics().density);
            tab.setPadding(pad / 2, pad, pad / 2, pad);
            // The tag holds the tab's target, so a tab can be looked up by target.
            tab.setTag(item instanceof MenuItem ? ((MenuItem) item).getTarget() : ((SpecialMenuItem) item).tag);
            tab.setOnClickListener(new TabbarClickListener(this, item, i));
            tabContainer.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        refreshTabs();
    }

    /** Draws the selected tab in its active colour and the others in their inactive colour. */
    public void refreshTabs() {
        // tab counts children in order but advances only on MenuItem entries. Colours land on the
        // right tabs only while every MenuItem comes before all SpecialMenuItem rows.
        // SpecialMenuItem tabs keep their default colour.
        int tab = 0;
        for (Object item : items) {
            if (!(item instanceof MenuItem)) {
                continue;
            }
            MenuItem menuItem = (MenuItem) item;
            BelritoTextView view = (BelritoTextView) tabContainer.getChildAt(tab++);
            // Stops when there are fewer tabs than MenuItem entries.
            if (view == null) {
                break;
            }
            // An empty or null selectedTabId selects no tab.
            boolean selected = selectedTabId != null && selectedTabId.equals(menuItem.getTarget());
            view.setSelected(selected);
            // An empty or unparsable colour falls back to black for the selected tab and gray for
            // the others.
            view.setTextColor(color(selected ? menuItem.getActiveColor() : menuItem.getInactiveColor(),
                    selected ? Color.BLACK : Color.GRAY));
        }
    }

    private static int color(String hex, int fallback) {
        if (TextUtils.isEmpty(hex)) {
            return fallback;
        }
        try {
            // A missing "#" is added, so "FF0000" and "#FF0000" both parse.
            return Color.parseColor(hex.startsWith("#") ? hex : "#" + hex);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
