/*
 * Runs product search for the theme's list fragment and shows the stored categories while no text
 * is searched. The search text, the filter terms in BelritoApplication.instance.filterValues and
 * the sort option feed searchProducts, which answers each page the list asks for. It builds a
 * products query, sends it through the graph client and passes the results through a collecting
 * callback that keeps the products in foundProducts for the filter screen. search updates
 * searchText and posts SearchTextEvent and then ProductListRefreshEvent; SearchEvent, FilterEvent
 * and BusEvent arrive through EventBus on the main thread.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.model.filter.FilterOption;
import app.callbacks.SearchFilterLoadRunnable;
import app.core.base.listener.CategoryProvider;
import app.core.base.model.event.ProductListRefreshEvent;
import app.core.base.model.event.search.SearchTextEvent;
import app.data.model.AppConfig;
import app.data.model.CategoryContent;
import app.data.model.Events;
import app.data.model.Product;
import app.data.model.SortOption;
import app.evdavo.util.ProductCallback;
import app.evdavo.util.ProductRepository;
import app.service.ErrorReporter;
import app.service.ProductConnectionFields;
import app.service.ProductsFailureRunnable;
import app.service.ProductsProcessor;
import app.shop.base.model.event.search.SearchEvent;

import com.belrito.BelritoApplication;
import com.belrito.theme2.R;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;

/**
 * The search screen: a search field, the stored categories (sorted by name) while nothing is searched,
 * and the theme's product list (category fragment, source SEARCH) whose pages this screen fetches
 * ({@link CategoryProvider#searchProducts}): storefront products matching the text and the filters in
 * use, in the chosen sort. The filter button opens the filter screen over the results.
 * Extras (AppUtils.openSearchFilter): "categoryId" (the text to search), "selectedFilterList",
 * "selectedSortKey", "cornerType" (the collection the search was opened from).
 */
public class CommonSearchFilterActivity extends BelritoBaseActivity implements CategoryProvider {
    /**
     * Filled by SearchFilterLoadRunnable; CategoryAdapter binds from it directly.
     */
    public ArrayList<CategoryContent> categories = new ArrayList<>();
    public ArrayList<FilterOption> selectedFilters = new ArrayList<>();
    /**
     * Takes focus after a search so that the search field loses it.
     */
    public View focusHolder;
    public EditText searchEditText;
    public RecyclerView categoriesRecyclerView;
    /**
     * Never null: empty means nothing is searched, which shows the categories and makes
     * searchProducts answer with an empty page unless filter terms exist.
     */
    public String searchText = "";
    public SortOption sortOption;
    /**
     * From the "cornerType" extra; passed to the list fragment as "menuId" when present.
     */
    public String collectionId;
    /** The list fragment showing the results. */
    public Fragment resultsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search_filter);
        focusHolder = findViewById(R.id.searchFocusHolder);
        searchEditText = findViewById(R.id.searchEt);
        categoriesRecyclerView = findViewById(R.id.searchCategoriesRv);
        collectionId = getIntent().getStringExtra("cornerType");
        sortOption = (SortOption) getIntent().getSerializableExtra("selectedSortKey");
        ArrayList<FilterOption> chosen = (ArrayList<FilterOption>) getIntent().getSerializableExtra("selectedFilterList");
        if (chosen != null) {
            selectedFilters.addAll(chosen);
        }
        String query = getIntent().getStringExtra("categoryId");
        // A non-empty "categoryId" extra starts the screen with that text, so the results show in
        // place of the categories from the start.
        if (!TextUtils.isEmpty(query)) {
            searchText = query;
            searchEditText.setText(query);
        }
        searchEditText.setOnEditorActionListener((TextView view, int action, KeyEvent event) -> {
            // Search, done and a hardware Enter all run the search; other actions are left to the
            // field.
            if (action == EditorInfo.IME_ACTION_SEARCH || action == EditorInfo.IME_ACTION_DONE
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                search(view.getText().toString());
                return true;
            }
            return false;
        });
        findViewById(R.id.searchFilterTv).setOnClickListener(v -> openFilters());
        categoriesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        categoriesRecyclerView.setAdapter(new CategoryAdapter());
        registerEvents();
        // The categories load later through the handler; BusEvent then redraws their rows.
        getHandler().post(new SearchFilterLoadRunnable(this, true));
        resultsFragment = createListFragment();
        // Without a theme fragment the results area stays empty, while the categories still work.
        if (resultsFragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.searchResultContainer, resultsFragment, "SEARCH").commitNow();
        }
        // Runs after the commit so the two areas match the starting text.
        updateCategoriesVisibility();
    }

    /** The theme's category fragment (com.belrito.&lt;theme&gt;.fragment.&lt;Theme&gt;CategoryFragment) for source SEARCH. */
    public Fragment createListFragment() {
        String theme = BelritoApplication.instance.getThemeName();
        // An unset or empty theme name falls back to theme2.
        if (theme == null || theme.isEmpty()) {
            theme = "theme2";
        }
        // Example: theme "theme3" gives com.belrito.theme3.fragment.Theme3CategoryFragment;
        // Locale.US keeps the capital letter the same on every device locale.
        String name = "com.belrito." + theme + ".fragment." + theme.substring(0, 1).toUpperCase(Locale.US)
                + theme.substring(1) + "CategoryFragment";
        try {
            Fragment fragment = (Fragment) Class.forName(name).getConstructor().newInstance();
            Bundle arguments = new Bundle();
            arguments.putString("from", "SEARCH");
            if (collectionId != null) {
                arguments.putString("menuId", collectionId);
            }
            if (sortOption != null) {
                arguments.putSerializable("sortKey", sortOption);
            }
            fragment.setArguments(arguments);
            return fragment;
        } catch (ReflectiveOperationException | ClassCastException noListFragment) {
            return null;
        }
    }

    /** Searches for a text: the results list reloads, and its empty state offers the text. */
    public void search(String text) {
        // Trimmed, with null taken as empty; the field is rewritten only when it differs, so the
        // text shown matches the text searched.
        searchText = text == null ? "" : text.trim();
        if (!searchText.equals(searchEditText.getText().toString())) {
            searchEditText.setText(searchText);
        }
        focusHolder.requestFocus();
        updateCategoriesVisibility();
        // Posted in this order: the new text first, then the list refresh.
        EventBus.getDefault().post(new SearchTextEvent(searchText));
        EventBus.getDefault().post(new ProductListRefreshEvent());
    }

    private void updateCategoriesVisibility() {
        // Exactly one of the two areas is visible: the categories for an empty text, the results
        // otherwise.
        categoriesRecyclerView.setVisibility(TextUtils.isEmpty(searchText) ? View.VISIBLE : View.GONE);
        findViewById(R.id.searchResultContainer).setVisibility(TextUtils.isEmpty(searchText) ? View.GONE : View.VISIBLE);
    }

    /** Opens the filter screen for the products found. */
    public void openFilters() {
        Intent intent = new Intent(this, CommonFiltersActivity.class);
        // The filter screen gets a copy of CommonFiltersActivity.appliedFilters.
        intent.putExtra("selectedFilterList", new ArrayList<>(CommonFiltersActivity.appliedFilters));
        // A LinkedHashSet drops products found more than once and keeps their first order; ids A,
        // B, A give [A, B].
        LinkedHashSet<String> ids = new LinkedHashSet<>();
        for (Product product : foundProducts) {
            ids.add(product.getId());
        }
        intent.putExtra("productIdList", ids.toArray(new String[0]));
        startActivity(intent);
    }

    /** The products found so far for the text searched (every page loaded, before and after the filters narrowed it). */
    public final ArrayList<Product> foundProducts = new ArrayList<>();
    /** The text that {@link #foundProducts} were found for. */
    public String foundText;

    @Override
    public void searchProducts(int page, String cursor, SortOption sortKey, final ProductCallback callback) {
        // The query is the search text followed by every filter term, separated by spaces: "shirt"
        // with terms red and xl gives "shirt red xl", and no text with term red gives "red".
        StringBuilder text = new StringBuilder(searchText);
        for (String term : BelritoApplication.instance.filterValues) {
            text.append(text.length() > 0 ? " " : "").append(term);
        }
        // foundProducts starts over only on a first page (null cursor) for a text other than
        // foundText; for the same text it keeps growing, and openFilters drops the duplicate ids.
        if (cursor == null && !searchText.equals(foundText)) {
            foundProducts.clear();
            foundText = searchText;
        }
        // With nothing to search for, an empty page without a cursor or a next page is returned at
        // once and no request is made.
        if (TextUtils.isEmpty(searchText) && BelritoApplication.instance.filterValues.isEmpty()) {
            callback.onProductsLoaded(new io.realm.RealmList<>(), null, 0, false, false);
            return;
        }
        final String query = text.toString();
        final String after = cursor;
        // An explicit sort key wins over the screen's sortOption; reverse comes only from the
        // explicit key and is otherwise left out of the query.
        final Object key = productSortKey(sortKey != null ? sortKey : sortOption);
        final Boolean reverse = sortKey != null ? sortKey.reverse : null;
        AppConfig config = ProductRepository.getAppConfig(Realm.getDefaultInstance());
        // The page size is the app config's cart count when it is positive, otherwise 20.
        final int pageSize = config != null && config.getCartCount() > 0 ? config.getCartCount() : 20;
        final c.w.a.a8 request = ProductRepository.buildQuery(root -> root.g(args -> {
            // The arguments are written in the order first, query, then sortKey, reverse and after
            // when set; the query and the cursor pass through c.w.b.a.g_2.a, while the size, key
            // and flag are appended as they are.
            args.a("first");
            args.this$0.a.append(pageSize);
            args.a("query");
            c.w.b.a.g_2.a(args.this$0.a, query);
            if (key != null) {
                args.a("sortKey");
                args.this$0.a.append(key);
            }
            if (reverse != null) {
                args.a("reverse");
                args.this$0.a.append(reverse);
            }
            if (after != null) {
                args.a("after");
                c.w.b.a.g_2.a(args.this$0.a, after);
            }
        }, ProductConnectionFields.INSTANCE));
        // Wraps the caller's callback so that each page's products are kept in foundProducts on
        // the way; null products are passed on without being kept.
        final ProductCallback collecting = (products, nextCursor, total, hasPreviousPage, hasNextPage) -> {
            if (products != null) {
                foundProducts.addAll(products);
            }
            callback.onProductsLoaded(products, nextCursor, total, hasPreviousPage, hasNextPage);
        };
        ((c.w.a.x9.f) BelritoApplication.instance.getGraphClient().c(request)).d(result -> {
            c.w.a.b response = (c.w.a.b) result;
            // Only a c.w.a.b.b_2 result whose a.a is false goes to ProductsProcessor; any other
            // result is reported and answered through ProductsFailureRunnable, and both run on the
            // UI thread.
            if (response instanceof c.w.a.b.b_2 && !((c.w.a.b.b_2) response).a.a) {
                runOnUiThread(new ProductsProcessor(response, collecting));
            } else {
                ErrorReporter.report(request, response, "Shopify", "searchProducts", null);
                runOnUiThread(new ProductsFailureRunnable(collecting));
            }
            return kotlin.Unit.INSTANCE;
        });
    }

    /** The products sort key of a sort option (a collection sort key is taken by name; the collection's own order is relevance). */
    public static Object productSortKey(SortOption option) {
        // No option, or an option without a key, gives RELEVANCE.
        if (option == null || option.sortKey == null) {
            return c.w.a.o7.RELEVANCE;
        }
        // A key already of type c.w.a.o7 is returned unchanged.
        if (option.sortKey instanceof c.w.a.o7) {
            return option.sortKey;
        }
        String name = option.sortKey.toString();
        // CREATED maps to CREATED_AT; other names are matched by equal name, and a name with no
        // match falls back to RELEVANCE.
        if (name.equals("CREATED")) {
            return c.w.a.o7.CREATED_AT;
        }
        try {
            return c.w.a.o7.valueOf(name);
        } catch (IllegalArgumentException noSuchKey) {
            return c.w.a.o7.RELEVANCE;
        }
    }

    /** The "search for ... instead" button of the empty results. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchEvent event) {
        // The suggestion from the empty results is searched as if it had been typed.
        search(event.searchText);
    }

    /** The categories were loaded (SearchFilterLoadRunnable). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Events.BusEvent event) {
        // Redraws the category rows once the stored categories are in the list.
        categoriesRecyclerView.getAdapter().notifyDataSetChanged();
    }

    /** The filters chosen on the search field's done action: search again with them. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Events.FilterEvent event) {
        // Runs the field's current text through search again, which refreshes the results list.
        search(searchEditText.getText().toString());
    }

    /** Opens a category's product list. */
    public void openCategory(CategoryContent category) {
        Intent intent = new Intent(this, CommonCategoryActivity.class);
        // The category id goes out under the same extra key, "categoryId", that this screen reads
        // as its search text.
        intent.putExtra("categoryId", category.getId());
        startActivity(intent);
    }

    /** The category rows shown before searching. */
    public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder> {
        @NonNull
        @Override
        public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_option, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CategoryHolder holder, int position) {
            final CategoryContent category = categories.get(position);
            holder.text.setText(category.getTitle());
            // Each row opens its own category, captured at bind time.
            holder.itemView.setOnClickListener(v -> openCategory(category));
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        public class CategoryHolder extends RecyclerView.ViewHolder {
            public final TextView text;

            public CategoryHolder(View view) {
                super(view);
                text = view.findViewById(R.id.filterOptionTv);
            }
        }
    }
}
