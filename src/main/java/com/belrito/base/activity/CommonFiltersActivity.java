/*
 * Builds the filter screen from the products passed in. computeFilters narrows them by the working
 * choice in selectedFilters and derives every offered filter with its counts; FilterRowsAdapter
 * shows one row per offered filter, and openFilter pushes that filter's page onto the back stack.
 * Ratings arrive asynchronously through loadRatings into the static ratings map, and the filters
 * are then recomputed. The static appliedFilters, ratings and the application's filterValues
 * outlive the screen: deliver writes them, keep and isApplied read them from the list side, and
 * clearApplied resets them.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.model.filter.FilterOption;
import app.base.model.filter.FilterValue;
import app.core.base.model.event.ProductListRefreshEvent;
import app.data.model.CategoryContent;
import app.data.model.FeatureFlags;
import app.data.model.Product;
import app.data.model.ProductReviewSummary;
import app.data.model.ProductVariant;
import app.data.model.ProductVariant2;
import app.evdavo.util.AppUtils;
import app.evdavo.util.BaseCallback;
import app.evdavo.util.ProductRepository;
import app.service.ResultCallback;
import app.service.ReviewSummaryCallback;

import com.belrito.BelritoApplication;
import com.belrito.theme2.R;

import io.realm.Realm;
import io.swagger.client.ApiException;
import io.swagger.client.api.IntegrationEndpointsApi;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The filter screen of a product list. It offers the filters the list's loaded products have (categories,
 * brand, product type, colour, size, price range, rating, tags) with product counts; each filter opens
 * its page. Applying keeps the chosen options ({@link #appliedFilters}), writes those the storefront's
 * search takes as search terms into {@code BelritoApplication.filterValues}, and the list reloads
 * (ProductListRefreshEvent) showing the products the options keep ({@link #keep}). Ratings come from
 * the review integration, when it is active.
 * Extras: "productIdList" (String[]: the products the list loaded, before its filters; else every stored product),
 * "selectedFilterList" (ArrayList of FilterOption: the filters in use).
 */
public class CommonFiltersActivity extends BelritoBaseActivity {
    /** The filters applied last (the list's current filters). */
    public static ArrayList<FilterOption> appliedFilters = new ArrayList<>();
    /** The review service's average rating of each product (by product id) asked for so far. */
    public static final Map<String, Float> ratings = new ConcurrentHashMap<>();

    /**
     * Only read here; when true, back delivers the choice even without Apply.
     */
    public boolean categoryChanged;
    /**
     * Set by Apply and by Clear, so that back also delivers the choice.
     */
    public boolean filtersApplied;
    /**
     * The working choice of this screen; only deliver copies it into appliedFilters.
     */
    public ArrayList<FilterOption> selectedFilters = new ArrayList<>();
    /** The list's products that the chosen filters leave. */
    public List<Product> productList = new ArrayList<>();
    /** The filters offered for {@link #productList}. */
    public ArrayList<FilterValue> filterValues = new ArrayList<>();
    /** Every product the list loaded (before filtering). */
    public List<Product> allProducts = new ArrayList<>();

    public RecyclerView filtersRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_filters);
        Realm realm = Realm.getDefaultInstance();
        // When ids are given, only those stored products are used, and ids with no stored product
        // are skipped.
        String[] ids = getIntent().getStringArrayExtra("productIdList");
        if (ids != null) {
            for (String id : ids) {
                Product product = ProductRepository.getProduct(realm, id);
                if (product != null) {
                    allProducts.add(product);
                }
            }
        } else {
            allProducts.addAll(ProductRepository.getProducts(realm));
        }
        // Without the extra, the screen starts from the last applied filters. They are copied into
        // this screen's own list, so clearing here leaves appliedFilters untouched until deliver.
        ArrayList<FilterOption> chosen = (ArrayList<FilterOption>) getIntent().getSerializableExtra("selectedFilterList");
        selectedFilters.addAll(chosen != null ? chosen : appliedFilters);
        computeFilters();
        // When nothing needs asking, the callback runs at once on this thread, so refreshFilters
        // runs before filtersRecyclerView is set; this is why refreshFilters checks it for null.
        loadRatings(allProducts, () -> runOnUiThread(() -> refreshFilters(null)));
        filtersRecyclerView = findViewById(R.id.filtersRv);
        filtersRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        filtersRecyclerView.setAdapter(new FilterRowsAdapter());
        findViewById(R.id.filtersApplyTv).setOnClickListener(v -> {
            filtersApplied = true;
            deliver();
        });
        findViewById(R.id.filtersClearTv).setOnClickListener(v -> {
            // Clear empties the choice and recounts, but the screen stays open; filtersApplied
            // makes back deliver the empty choice.
            selectedFilters.clear();
            filtersApplied = true;
            refreshFilters(null);
        });
    }

    /** The offered filter with this id, or null. */
    public FilterValue findFilter(String id) {
        // Linear search, so the first filter with a matching id is returned.
        for (FilterValue value : filterValues) {
            if (value.id.equals(id)) {
                return value;
            }
        }
        return null;
    }

    /** Drops the chosen options of one filter. */
    public void clearFilter(FilterValue filter) {
        if (filter == null) {
            return;
        }
        // A new list is built and then copied back, rather than removing entries while iterating
        // selectedFilters.
        ArrayList<FilterOption> kept = new ArrayList<>();
        for (FilterOption option : selectedFilters) {
            if (!filter.id.equals(option.id)) {
                kept.add(option);
            }
        }
        selectedFilters.clear();
        selectedFilters.addAll(kept);
    }

    /** Recounts the products and the filters for the chosen options, then tells the callback (if any). */
    public void refreshFilters(BaseCallback callback) {
        computeFilters();
        if (filtersRecyclerView != null) {
            filtersRecyclerView.getAdapter().notifyDataSetChanged();
        }
        if (callback != null) {
            callback.onComplete(true);
        }
    }

    @Override
    public void onBackPressed() {
        // With a filter page open, back closes only that page and recounts, so the rows show what
        // the page changed.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate();
            refreshFilters(null);
            return;
        }
        // With no apply, clear or category change, back finishes without setting a result, so the
        // caller gets RESULT_CANCELED.
        if (filtersApplied || categoryChanged) {
            deliver();
            return;
        }
        super.onBackPressed();
    }

    /** Keeps the chosen filters for the list, as options and as search terms, reloads it and closes. */
    public void deliver() {
        // A copy is stored, so later edits on a new filter screen do not change the applied list.
        appliedFilters = new ArrayList<>(selectedFilters);
        BelritoApplication.instance.filterValues.clear();
        BelritoApplication.instance.filterValues.addAll(toSearchTerms(selectedFilters));
        Intent result = new Intent();
        result.putExtra("selectedFilterList", new ArrayList<>(selectedFilters));
        setResult(RESULT_OK, result);
        // The list is reloaded through the event as well as through the activity result.
        EventBus.getDefault().post(new ProductListRefreshEvent());
        finish();
    }

    /**
     * The storefront search terms of chosen options (vendor:"x", product_type:"x", tag:"x", variants.price:>=a ...);
     * the storefront searches by no rating, collection or option value, so those are kept by the list alone.
     */
    public static ArrayList<String> toSearchTerms(List<FilterOption> options) {
        ArrayList<String> terms = new ArrayList<>();
        for (FilterOption option : options) {
            // Quotes are removed so a value cannot end its quoted term early. A null value gives
            // an empty term, for example tag:"".
            String value = option.value == null ? "" : option.value.replace("\"", "");
            // Ids not listed here (collection, rating and variant options) add no term.
            switch (option.id) {
                case "vendor":
                case "product_type":
                    terms.add(option.id + ":\"" + value + "\"");
                    break;
                case "tag":
                    terms.add("tag:\"" + value + "\"");
                    break;
                case "price":
                    // A price value holds "low:high", so "10.0:49.5" gives "variants.price:>=10.0
                    // variants.price:<=49.5".
                    String[] ends = value.split(":");
                    terms.add("variants.price:>=" + ends[0] + " variants.price:<=" + ends[1]);
                    break;
            }
        }
        return terms;
    }

    // ---- filters from the products ---------------------------------------------------------------

    /** The products that the applied filters keep, in their order. */
    public static List<Product> keep(List<Product> products) {
        // This uses the static appliedFilters, not the working choice of any open screen.
        List<Product> kept = new ArrayList<>();
        for (Product product : products) {
            if (matches(product, appliedFilters)) {
                kept.add(product);
            }
        }
        return kept;
    }

    /** Drops the applied filters, their search terms and the ratings asked for them. */
    public static void clearApplied() {
        appliedFilters.clear();
        BelritoApplication.instance.filterValues.clear();
        // Ratings are cleared too, so the next loadRatings asks for them again.
        ratings.clear();
    }

    /** Whether an option of the filter is applied. */
    public static boolean isApplied(String filterId) {
        for (FilterOption option : appliedFilters) {
            if (filterId.equals(option.id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks the review service (when it is active) for the ratings of the products not asked for yet,
     * then runs once every answer is in.
     */
    public static void loadRatings(List<Product> products, Runnable then) {
        // Only products with no cached rating are asked for. A failed lookup stores nothing, so
        // that product is asked for again next time.
        List<String> ids = new ArrayList<>();
        for (Product product : products) {
            if (!ratings.containsKey(product.getId())) {
                ids.add(product.getId());
            }
        }
        // In these cases then runs at once on the caller's thread.
        if (ids.isEmpty() || !FeatureFlags.isIntegrationActive("review")) {
            then.run();
            return;
        }
        // Counts the answers still due. Every answer, success or failure, decrements it, and the
        // one that reaches zero runs then, on the thread that delivered that answer.
        AtomicInteger left = new AtomicInteger(ids.size());
        IntegrationEndpointsApi reviews = new IntegrationEndpointsApi(BelritoApplication.instance.apiClient);
        for (String id : ids) {
            // The service takes the decoded id, while ratings stays keyed by the product's own id,
            // which keep and has look up.
            String numericId = AppUtils.decodeProductId(id);
            ResultCallback answered = (success, args) -> {
                if (success) {
                    // On success, args[0] is read as the product's review summary.
                    ratings.put(id, ((ProductReviewSummary) args[0]).rating);
                }
                if (left.decrementAndGet() == 0) {
                    then.run();
                }
            };
            try {
                reviews.getReviewSummaryAsync(numericId, new ReviewSummaryCallback(numericId, null, answered));
            } catch (ApiException e) {
                // no rating known for the product
                answered.onResult(false);
            }
        }
    }

    /** Whether a product has one of the chosen options of every filter that has a choice. */
    public static boolean matches(Product product, List<FilterOption> chosen) {
        // Options are grouped by filter id: options within one filter are ORed and the filters are
        // ANDed. For example, vendor A, vendor B and size M mean (A or B) and M. An empty choice
        // matches every product.
        Map<String, List<FilterOption>> byFilter = new LinkedHashMap<>();
        for (FilterOption option : chosen) {
            List<FilterOption> list = byFilter.get(option.id);
            if (list == null) {
                list = new ArrayList<>();
                byFilter.put(option.id, list);
            }
            list.add(option);
        }
        for (List<FilterOption> options : byFilter.values()) {
            boolean any = false;
            for (FilterOption option : options) {
                any |= has(product, option);
            }
            if (!any) {
                return false;
            }
        }
        return true;
    }

    /**
     * Vendor and type compare case-insensitively, while tag and collection need an exact entry.
     * Price bounds are inclusive. Any other id is taken as a variant option name, and both the
     * name and the value are compared case-insensitively.
     */
    private static boolean has(Product product, FilterOption option) {
        String value = option.value;
        switch (option.id) {
            case "vendor":
                return value.equalsIgnoreCase(product.getVendor());
            case "product_type":
                return value.equalsIgnoreCase(product.getProductType());
            case "tag":
                return product.getTags().contains(value);
            case "collection":
                return product.getCollections().contains(value);
            case "price":
                String[] ends = value.split(":");
                Double price = product.getPriceAmount();
                // With "10:50", a price of 50 matches and 50.01 does not. A product without a
                // price never matches.
                return price != null && price >= Double.parseDouble(ends[0]) && price <= Double.parseDouble(ends[1]);
            case "rating":
                Float rating = ratings.get(product.getId());
                // A product with no known rating never matches. Option "4" keeps averages of 4.0
                // or more, so 5-star products also match.
                return rating != null && rating >= Float.parseFloat(value);
            default:
                for (ProductVariant variant : product.getVariants()) {
                    for (ProductVariant2 selected : variant.getSelectedOptions()) {
                        if (option.id.equalsIgnoreCase(selected.getOptionName()) && value.equalsIgnoreCase(selected.getValue())) {
                            return true;
                        }
                    }
                }
                return false;
        }
    }

    /** Narrows the products to the chosen options and lists the filters (with counts) they offer. */
    public void computeFilters() {
        // productList is rebuilt first because every count below is taken over it.
        productList = new ArrayList<>();
        for (Product product : allProducts) {
            if (matches(product, selectedFilters)) {
                productList.add(product);
            }
        }
        filterValues = new ArrayList<>();
        FilterValue categories = new FilterValue("collection", "collection", "CATEGORIES", getString(R.string.filter_title_categories));
        // Categories come from the store, not from the products, so an offered category can have a
        // count of 0.
        for (CategoryContent category : ProductRepository.getFilterCategories(Realm.getDefaultInstance())) {
            FilterOption option = new FilterOption("collection", "CATEGORIES", category.getId(), category.getTitle());
            option.count = count(option);
            categories.options.add(option);
        }
        add(categories);
        FilterValue vendor = new FilterValue("vendor", "vendor", FilterValue.LIST, getString(R.string.filter_title_vendor));
        FilterValue type = new FilterValue("product_type", "product_type", FilterValue.LIST, getString(R.string.filter_title_product_type));
        FilterValue tags = new FilterValue("tag", "tag", FilterValue.HIERARCHY, getString(R.string.filter_title_tags));
        Map<String, FilterValue> optionFilters = new LinkedHashMap<>();
        // If no product has a price, high stays -1 and no price filter is offered.
        double low = Double.MAX_VALUE;
        double high = -1;
        for (Product product : productList) {
            offer(vendor, product.getVendor());
            offer(type, product.getProductType());
            for (String tag : product.getTags()) {
                offer(tags, tag);
            }
            for (ProductVariant variant : product.getVariants()) {
                for (ProductVariant2 selected : variant.getSelectedOptions()) {
                    String name = selected.getOptionName();
                    // Option names that are null or exactly "Title" are skipped.
                    if (name == null || "Title".equals(name)) {
                        continue;
                    }
                    // Lower-casing with Locale.US merges "Size" and "size" into one filter,
                    // independent of the device locale. The title keeps the first spelling seen.
                    String key = name.toLowerCase(Locale.US);
                    FilterValue filter = optionFilters.get(key);
                    if (filter == null) {
                        boolean colour = key.equals("color") || key.equals("colour");
                        filter = new FilterValue(key, key, colour ? FilterValue.COLOR : FilterValue.LIST, name);
                        optionFilters.put(key, filter);
                    }
                    // offer counts every variant, so a product with three variants in size M adds
                    // 3. The loop below replaces these counts with product counts.
                    offer(filter, selected.getValue());
                }
            }
            if (product.getPriceAmount() != null) {
                low = Math.min(low, product.getPriceAmount());
                high = Math.max(high, product.getPriceAmount());
            }
        }
        // Vendor and type keep the counts from offer, one per product with that value.
        add(vendor);
        add(type);
        for (FilterValue filter : optionFilters.values()) {
            for (FilterOption option : filter.options) {
                option.count = count(option);
            }
            add(filter);
        }
        if (high >= 0) {
            FilterValue price = new FilterValue("price", "price", FilterValue.RANGE, getString(R.string.filter_title_price));
            // A single option spans the lowest to the highest price, for example "12.0:30.0" for
            // prices 12.0 and 30.0. Its label is null, so rows show the value.
            price.options.add(new FilterOption("price", FilterValue.RANGE, low + ":" + high, null));
            add(price);
        }
        FilterValue rating = new FilterValue("rating", "rating", FilterValue.RATING, getString(R.string.filter_title_rating));
        // While the review integration is inactive, the rating filter has no options, and add
        // leaves it out.
        if (FeatureFlags.isIntegrationActive("review")) {
            for (int stars = 5; stars >= 1; stars--) {
                FilterOption option = new FilterOption("rating", FilterValue.RATING, String.valueOf(stars), stars + "\u2605");
                // These counts use the ratings loaded so far, which is why loadRatings triggers a
                // recompute.
                option.count = count(option);
                rating.options.add(option);
            }
        }
        add(rating);
        // tags already chosen are not offered again (the hierarchy narrows step by step)
        ArrayList<FilterOption> left = new ArrayList<>();
        for (FilterOption option : tags.options) {
            // List.contains compares with FilterOption's equals to find tags already chosen.
            if (!selectedFilters.contains(option)) {
                left.add(option);
            }
        }
        tags.options = left;
        add(tags);
    }

    private void add(FilterValue filter) {
        // Filters with no options are never offered, so every row has something to choose.
        if (!filter.options.isEmpty()) {
            filterValues.add(filter);
        }
    }

    private void offer(FilterValue filter, String value) {
        if (value == null || value.isEmpty()) {
            return;
        }
        for (FilterOption option : filter.options) {
            // Values are merged case-insensitively, and the first spelling becomes the option's
            // value and label.
            if (option.value.equalsIgnoreCase(value)) {
                option.count++;
                return;
            }
        }
        FilterOption option = new FilterOption(filter.id, filter.type, value, value);
        option.count = 1;
        filter.options.add(option);
    }

    private int count(FilterOption option) {
        int count = 0;
        for (Product product : productList) {
            // Counts the products in the current productList that have the option.
            if (has(product, option)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Opens the page of a filter. Pages are resolved by name, as AppUtils.createFragment resolves the
     * theme's fragments: com.belrito.base.fragment.filters.Filter&lt;Kind&gt;Fragment for the filter's type.
     */
    public void openFilter(FilterValue filter) {
        String kind;
        switch (filter.type) {
            case FilterValue.COLOR:
                kind = "ColorType";
                break;
            case FilterValue.RANGE:
                kind = "RangeType";
                break;
            case FilterValue.RATING:
                kind = "RatingType";
                break;
            case FilterValue.HIERARCHY:
                kind = "HierarchyType";
                break;
            // This literal matches the type given to the categories filter in computeFilters.
            case "CATEGORIES":
                kind = "Categories";
                break;
            default:
                kind = "ListType";
                break;
        }
        Fragment page;
        try {
            // The page class needs a public no-argument constructor.
            page = (Fragment) Class.forName("com.belrito.base.fragment.filters.Filter" + kind + "Fragment")
                    .getConstructor().newInstance();
        } catch (ReflectiveOperationException noPage) {
            // Without a matching page class, tapping the row does nothing.
            return;
        }
        Bundle arguments = new Bundle();
        // The filter id is passed to the page and also used as its tag and back-stack name, and
        // onBackPressed pops that entry.
        arguments.putString("filterId", filter.id);
        page.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().add(R.id.filterContainer, page, filter.id)
                .addToBackStack(filter.id).commit();
        // Running the transaction now makes the page present as soon as this method returns.
        getSupportFragmentManager().executePendingTransactions();
    }

    /** The rows of the offered filters: title and the options chosen in it. */
    public class FilterRowsAdapter extends RecyclerView.Adapter<FilterRowsAdapter.RowHolder> {
        @NonNull
        @Override
        public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_option, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RowHolder holder, int position) {
            final FilterValue filter = filterValues.get(position);
            StringBuilder chosen = new StringBuilder();
            for (FilterOption option : selectedFilters) {
                if (filter.id.equals(option.id)) {
                    // Chosen options follow the title, for example "Size: M, L". An option without
                    // a label shows its value, such as a price range.
                    chosen.append(chosen.length() == 0 ? ": " : ", ").append(option.label != null ? option.label : option.value);
                }
            }
            holder.text.setText(filter.title + chosen);
            holder.itemView.setOnClickListener(v -> openFilter(filter));
        }

        @Override
        public int getItemCount() {
            return filterValues.size();
        }

        public class RowHolder extends RecyclerView.ViewHolder {
            public final TextView text;

            public RowHolder(View view) {
                super(view);
                text = view.findViewById(R.id.filterOptionTv);
            }
        }
    }
}
