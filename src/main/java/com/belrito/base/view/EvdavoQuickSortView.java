/*
 * Horizontal bar of three equally weighted sort buttons, each a padded box around a text view. A
 * tap compares the button's current text with the titles in sortList and passes the first
 * SortOption with that title to quickSortListener. The button texts and setSortList must therefore
 * come from the same options. The buttons start disabled and dimmed until setSortEnable(true) is
 * called.
 */
package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.data.model.SortOption;
import app.evdavo.util.QuickSortListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Bar of three quick-sort buttons above a product list. The list fills the button texts from its sort
 * menu and highlights the selected one; a tap tells the listener the sort of that title. The bar is
 * disabled until products have loaded.
 */
public class EvdavoQuickSortView extends LinearLayout {
    public final View firstSortView;
    public final View secondSortView;
    public final View thirdSortView;
    public final TextView firstSortText;
    public final TextView secondSortText;
    public final TextView thirdSortText;
    public View selectedSortView;
    /**
     * Holds the three boxes in creation order, and setSortEnable walks this list.
     */
    public final List<View> sortViews = new ArrayList<>();
    public QuickSortListener quickSortListener;
    /**
     * Typed List<?> so any list can be passed; entries that are not SortOption are skipped on tap.
     */
    private List<?> sortList = new ArrayList<>();

    public EvdavoQuickSortView(Context context) {
        this(context, null);
    }

    public EvdavoQuickSortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        firstSortText = new BelritoTextView(context);
        secondSortText = new BelritoTextView(context);
        thirdSortText = new BelritoTextView(context);
        firstSortView = button(context, firstSortText);
        secondSortView = button(context, secondSortText);
        thirdSortView = button(context, thirdSortText);
        // Runs after all three buttons exist, because it only touches views already in sortViews.
        setSortEnable(false);
    }

    private View button(Context context, TextView text) {
        LinearLayout box = new LinearLayout(context);
        box.setId(View.generateViewId());
        box.setGravity(Gravity.CENTER);
        // 8 dp in pixels: at density 2.0 that is 16 px at the sides, 8 px at top and bottom, and
        // an 8 px margin on each side of the box.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad / 2, pad, pad / 2);
        text.setGravity(Gravity.CENTER);
        box.addView(text);
        // Width 0 with weight 1 splits the bar's width evenly among the three boxes.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        params.setMargins(pad / 2, 0, pad / 2, 0);
        addView(box, params);
        sortViews.add(box);
        // a tap picks the sort whose title the button shows
        box.setOnClickListener(view -> {
            // The text is read at tap time, so a title set after construction still matches. No
            // match, an empty list or no listener does nothing.
            for (Object option : sortList) {
                if (quickSortListener != null && option instanceof SortOption
                        && text.getText().toString().equals(((SortOption) option).title)) {
                    quickSortListener.onSortSelected((SortOption) option);
                    return;
                }
            }
        });
        return box;
    }

    public void setSortList(List<?> sortList) {
        // A null list becomes an empty one, so the tap loop never meets null.
        this.sortList = sortList != null ? sortList : new ArrayList<>();
    }

    public List<?> getSortList() {
        return sortList;
    }

    public void setQuickSortListener(QuickSortListener listener) {
        quickSortListener = listener;
    }

    /** Enables the buttons (dimmed while disabled). */
    public void setSortEnable(boolean enabled) {
        for (View view : sortViews) {
            view.setEnabled(enabled);
            view.setAlpha(enabled ? 1f : 0.5f);
        }
    }
}
