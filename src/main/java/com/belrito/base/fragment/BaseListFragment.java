package com.belrito.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.data.model.FeatureFlags;
import app.data.model.Product;
import app.data.model.SortOption;

import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.EvdavoProgressBar;

import java.util.ArrayList;

/**
 * Base of the product-list fragments: the list and its adapter, the collection or menu it shows,
 * paging (cursor, page, hasMore), the sort in use and the filters chosen on the filter screen.
 */
public class BaseListFragment extends BaseFragment {
    /** How list images are scaled (FILL, SQUARE or another value for the original ratio); read once. */
    public static String imageScale;

    public RecyclerView recyclerView;
    public RecyclerView.Adapter listAdapter;
    public RecyclerView.Adapter sortListAdapter;
    public BelritoTextView filterTextView;
    public View emptyView;
    public View contentView;

    /** Collection shown (argument "categoryId") and the menu entry it was opened from. */
    public String collectionId;
    public String menuId;
    public SortOption sortKey;
    /** Cursor after the last product loaded (or the page number, for paged filter results). */
    public String cursor;
    public int page = 1;
    public boolean hasMore = true;
    /** The list (source and collection) that the applied filters were chosen for. */
    public static String filteredList;
    /** Every product the list's loads brought since its first page, before the filters kept theirs. */
    public final ArrayList<Product> loadedProducts = new ArrayList<>();

    /** Takes the collection to show from the argument "categoryId". */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both checks are needed: getArguments() is null for a fragment made without arguments.
        // Without "categoryId", collectionId keeps whatever it already held and is never set to
        // null here.
        if (getArguments() != null && getArguments().getString("categoryId") != null) {
            collectionId = getArguments().getString("categoryId");
        }
    }

    /**
     * The sort menu: featured (the collection's own order; relevance for all products), best selling,
     * newest, price low to high, price high to low, title A to Z.
     */
    public ArrayList<SortOption> buildSortList(boolean allProducts) {
        Context context = getActivityContext();
        ArrayList<SortOption> list = new ArrayList<>();
        // The menu shows entries in this order. allProducts picks one set of keys for every entry.
        // Newest and price high to low are the only reversed entries, and the two price entries
        // share one key, differing only in reverse.
        list.add(option(context, com.belrito.theme2.R.string.sort_option_featured,
                allProducts ? c.w.a.o7.RELEVANCE : c.w.a.c7.COLLECTION_DEFAULT, false));
        list.add(option(context, com.belrito.theme2.R.string.sort_option_best_selling,
                allProducts ? c.w.a.o7.BEST_SELLING : c.w.a.c7.BEST_SELLING, false));
        list.add(option(context, com.belrito.theme2.R.string.sort_option_newest,
                allProducts ? c.w.a.o7.CREATED_AT : c.w.a.c7.CREATED, true));
        list.add(option(context, com.belrito.theme2.R.string.sort_option_price_low_high,
                allProducts ? c.w.a.o7.PRICE : c.w.a.c7.PRICE, false));
        list.add(option(context, com.belrito.theme2.R.string.sort_option_price_high_low,
                allProducts ? c.w.a.o7.PRICE : c.w.a.c7.PRICE, true));
        list.add(option(context, com.belrito.theme2.R.string.sort_option_title,
                allProducts ? c.w.a.o7.TITLE : c.w.a.c7.TITLE, false));
        return list;
    }

    private static SortOption option(Context context, int title, Object key, boolean reverse) {
        SortOption option = new SortOption();
        // With no context, titles are null, but the keys, reverse flags and order still hold.
        option.title = context != null ? context.getString(title) : null;
        option.sortKey = key;
        option.reverse = reverse;
        return option;
    }

    /** Whether filters from the filter screen apply to the list. */
    public boolean isFilterApplied() {
        return !CommonFiltersActivity.appliedFilters.isEmpty();
    }

    /** Filters apply to the list they were chosen for: a list opened for another source or collection drops them. */
    public void dropOtherListsFilters(String source) {
        // The key joins source and collection with ":", e.g. "search:123". A null collectionId
        // gives "search:null", so lists of one source with no collection count as the same list.
        String list = source + ":" + collectionId;
        // filteredList is static, so filters outlive the fragment. Reopening the same list keeps
        // them, while any other list clears them once and takes over the key.
        if (!list.equals(filteredList)) {
            filteredList = list;
            CommonFiltersActivity.clearApplied();
        }
    }

    /** Filtered lists come from the filter integration page by page (cursor is the page number). */
    public boolean isPaged() {
        // Both must hold. With the flag off, applied filters still go the cursor way.
        return FeatureFlags.isFilterIntegrationEnabled() && isFilterApplied();
    }

    /**
     * Loads page {@link #page} of the list, showing the progress bar if asked. A list that the filter
     * integration does not page goes by its cursor: it loads again from its first page.
     */
    public void loadPage(EvdavoProgressBar progressBar, boolean showProgress) {
        if (progressBar != null && showProgress) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // A paged list loads page as the caller left it. Any other list resets cursor to null and
        // page to 1 before loading.
        if (isPaged()) {
            loadItems();
        } else {
            resetAdapter();
        }
    }

    /** Loads the next products of the list (the list fragment loads from its source). */
    public void loadItems() {
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    /** Drops the filters and shows the whole list again from its first page. */
    public void clearFilters() {
        CommonFiltersActivity.clearApplied();
        // hasMore is set back so the reloaded list can page again after a filtered list reached
        // its end.
        hasMore = true;
        if (filterTextView != null) {
            filterTextView.setSelected(false);
        }
        resetAdapter();
    }

    /** Loads the list again from its first page (the list fragment into a new adapter). */
    public void resetAdapter() {
        // The cursor must be cleared before loadItems, or the load would continue after the old
        // last product.
        cursor = null;
        page = 1;
        loadItems();
    }
}
