/*
 * Robolectric tests drive Theme2CategoryFragment inside the three screens that host it: the
 * category screen, the search screen and the profile detail screen for favourites. Each test
 * builds a screen with its intent and waits with await until the list settles, meaning the adapter
 * has been filled and the progress bar is gone. It then clicks views or edits the filter screen's
 * selections and asserts on the adapter's product titles and the fragment's flags. Before every
 * test the backend's page size is set to 2 and the app is started, so collections split across
 * pages. The static filter lists are cleared both before and after each test because they outlive
 * a single test.
 */
package com.belrito.theme2.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.belrito.theme2.activity.CatalogueTestSupport.await;
import static com.belrito.theme2.activity.CatalogueTestSupport.gid;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.model.filter.FilterOption;
import app.base.model.filter.FilterValue;
import app.data.model.Product;
import app.evdavo.util.ProductRepository;
import app.start.AppStart;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonCategoryActivity;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.CommonProfileDetailActivity;
import com.belrito.base.activity.CommonSearchFilterActivity;
import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;
import com.belrito.theme2.activity.CatalogueTestSupport;
import com.belrito.theme2.R;
import com.belrito.theme2.adapter.Theme2ItemListAdapter;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

/** The product list (the theme's category fragment) on the screens that host it. */
@RunWith(RobolectricTestRunner.class)
public class ProductListJobsTest {

    /** The app started with the theme's page size at 2. */
    @Before
    public void startWithPagesOfTwo() {
        // With two products per page, collection 2001 shows two products on its first page, and
        // its third product, "Flannel Shirt", arrives only with the second page; the paging,
        // filter and sort tests depend on this split.
        BackendServer.edit(data -> data.getAsJsonObject("themeConfig").addProperty("pageSize", 2));
        // The backend is edited before the start, so everything the start loads already carries
        // the smaller page size.
        AppStart.startToHome();
        // filterValues lives on the application instance and CommonFiltersActivity.appliedFilters
        // is static, so a filter applied by an earlier test would otherwise still narrow this
        // test's list.
        BelritoApplication.instance.filterValues.clear();
        CommonFiltersActivity.appliedFilters.clear();
    }

    /**
     * Clears the same shared filter state after each test and resets the backend, so the page-size
     * edit does not reach other test classes.
     */
    @After
    public void restore() {
        BelritoApplication.instance.filterValues.clear();
        CommonFiltersActivity.appliedFilters.clear();
        BackendServer.reset();
    }

    /**
     * Reads the adapter's product list directly and keeps its order, so the assertions can check
     * both which products are shown and in what sequence; the cast holds only while the fragment
     * uses Theme2ItemListAdapter.
     */
    private static List<String> titles(Theme2CategoryFragment list) {
        List<String> titles = new ArrayList<>();
        for (Product product : ((Theme2ItemListAdapter) list.listAdapter).products) {
            titles.add(product.getTitle());
        }
        return titles;
    }

    /**
     * Builds the category screen through its full lifecycle, passing the collection's gid as
     * "categoryId", and returns its list fragment once the first page is shown.
     */
    private static Theme2CategoryFragment openCollection(int collection) {
        Intent intent = new Intent(BelritoApplication.instance, CommonCategoryActivity.class);
        intent.putExtra("categoryId", gid("Collection", collection));
        CommonCategoryActivity screen = Robolectric.buildActivity(CommonCategoryActivity.class, intent).setup().get();
        Theme2CategoryFragment list = (Theme2CategoryFragment) screen.listFragment;
        // The progress-bar check keeps the wait going while a load is still running after some
        // items have appeared. A collection with no products never satisfies this condition, so
        // this helper only suits collections that have products.
        await(() -> list.listAdapter != null && list.listAdapter.getItemCount() > 0 && list.progressBar.getVisibility() == View.GONE);
        return list;
    }

    @Test
    public void collectionPageByPage() {
        // Collection 2001 has three products, so the first page of two leaves hasMore set.
        Theme2CategoryFragment list = openCollection(2001);
        assertEquals(2, list.listAdapter.getItemCount());
        assertTrue(list.hasMore);
        // scrolling down to the end of the page loads the next one
        RecyclerView grid = list.recyclerView;
        // A grid one pixel tall keeps the end of the loaded items within reach, so a 10-pixel
        // scroll is enough for the list's scroll handling to request page two.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1);
        grid.scrollBy(0, 10);
        // Three items means the single product of page two was appended to the first page's two,
        // not swapped in for them.
        await(() -> list.listAdapter.getItemCount() == 3);
        assertEquals(3, titles(list).size());
        assertEquals(View.GONE, list.noProductLayout.getVisibility());
        assertTrue(titles(list).contains("Flannel Shirt"));
    }

    @Test
    public void sortPanelReordersTheList() {
        Theme2CategoryFragment list = openCollection(2001);
        // Clicking the view with id searchTv is what opens the sort panel on this list; the wait
        // below checks that the panel is visible.
        list.rootView.findViewById(R.id.searchTv).performClick();
        await(() -> list.sortByListLayout.getVisibility() == View.VISIBLE);
        RecyclerView sortRows = list.rootView.findViewById(R.id.sortRv);
        // Lays out the sort rows so their view holders exist; findViewHolderForAdapterPosition
        // returns null for rows that have not been laid out.
        CatalogueTestSupport.layout(sortRows);
        // price high to low (the fifth entry of the sort menu)
        sortRows.findViewHolderForAdapterPosition(4).itemView.performClick();
        // A sort reloads the list from its first page, so the count settles at two again and not
        // at the three loaded before.
        await(() -> list.listAdapter.getItemCount() == 2 && list.progressBar.getVisibility() == View.GONE);
        assertEquals("Oxford Shirt", titles(list).get(0));
    }

    @Test
    public void quickSortPillReordersTheList() {
        Theme2CategoryFragment list = openCollection(2001);
        // the second pill is "price low to high"
        list.quickSortView.secondSortView.performClick();
        // Waiting for both the order and a hidden progress bar ensures the check runs on the
        // reloaded page, not on the list as it was before the pill was clicked.
        await(() -> titles(list).size() == 2 && "Linen Shirt".equals(titles(list).get(0)) && list.progressBar.getVisibility() == View.GONE);
        // selectedSortView records which pill is active, so the clicked pill is expected to be the
        // selected one.
        assertEquals(list.quickSortView.secondSortView, list.quickSortView.selectedSortView);
    }

    @Test
    public void searchShowsResults() {
        // The search screen hosts the same fragment type as its results list, so the helpers for
        // collections also apply to it.
        CommonSearchFilterActivity search = Robolectric.buildActivity(CommonSearchFilterActivity.class,
                new Intent(BelritoApplication.instance, CommonSearchFilterActivity.class)).setup().get();
        Theme2CategoryFragment results = (Theme2CategoryFragment) search.resultsFragment;
        // nothing searched yet: the categories show, no empty result
        await(() -> results.progressBar.getVisibility() == View.GONE);
        // Before any query, the screen's visible texts must not include the empty-result message.
        assertFalse(AppStart.visibleTexts(search.getWindow().getDecorView()).contains("NO RESULTS"));
        search.searchEditText.setText("linen");
        // Sending IME_ACTION_SEARCH acts like the keyboard's search key, which is what starts the
        // query after the text is set.
        search.searchEditText.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // Both linen products fit on one page of two, so no scroll is needed to see them.
        await(() -> results.listAdapter != null && results.listAdapter.getItemCount() == 2);
        assertTrue(titles(results).contains("Linen Shirt"));
        assertTrue(titles(results).contains("Linen Trousers"));
        assertEquals(View.GONE, results.noProductLayout.getVisibility());
        // narrowed by a brand, the search's filter screen still offers the whole search: clearing there brings the shirt back
        CommonFiltersActivity filters = openSearchFilters(search);
        filters.selectedFilters.add(new FilterOption("vendor", FilterValue.LIST, "Northwood", "Northwood"));
        filters.findViewById(R.id.filtersApplyTv).performClick();
        await(() -> titles(results).equals(java.util.Collections.singletonList("Linen Trousers")));
        CommonFiltersActivity again = openSearchFilters(search);
        again.findViewById(R.id.filtersClearTv).performClick();
        // The filter screen counts over the whole search, not over the narrowed list, so clearing
        // there gives two products and not one.
        assertEquals(2, again.productList.size());
        // nothing found: the placeholder rows go and the message names the words
        search.searchEditText.setText("velvet");
        search.searchEditText.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // With no match, the adapter must empty and the empty-result layout must show; either on
        // its own could happen mid-load.
        await(() -> results.listAdapter.getItemCount() == 0 && results.noProductLayout.getVisibility() == View.VISIBLE);
        // The info text is expected to quote the searched word, while the button text only needs
        // to contain it.
        assertTrue(((TextView) results.rootView.findViewById(R.id.noProductInfoTv)).getText().toString().contains("\"velvet\""));
        assertTrue(((TextView) results.rootView.findViewById(R.id.noProductBtn)).getText().toString().contains("velvet"));
        // The recycler must still hold the list's own adapter after an empty result.
        assertEquals(results.listAdapter, results.recyclerView.getAdapter());
    }

    /** The filter screen the search screen's filter button opens. */
    private static CommonFiltersActivity openSearchFilters(CommonSearchFilterActivity search) {
        search.findViewById(R.id.searchFilterTv).performClick();
        // Robolectric records the started intent without launching it, so the filter screen is
        // built here from the next started intent.
        return Robolectric.buildActivity(CommonFiltersActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
    }

    /** The filter screen the list's filter button opens. */
    private static CommonFiltersActivity openFilters(Theme2CategoryFragment list) {
        // Clicking a hidden view would still fire, so the visibility check makes a hidden filter
        // button fail here.
        assertEquals(View.VISIBLE, list.filterTextView.getVisibility());
        list.filterTextView.performClick();
        Intent intent = shadowOf(list.getActivity()).getNextStartedActivity();
        return Robolectric.buildActivity(CommonFiltersActivity.class, intent).setup().get();
    }

    @Test
    public void filterByBrandNarrowsTheCollection() {
        Theme2CategoryFragment list = openCollection(2001);
        // After loadMenuProducts the adapter holds all three products of the collection, which the
        // wait confirms before the filters open.
        list.loadMenuProducts();
        await(() -> list.listAdapter.getItemCount() == 3);
        CommonFiltersActivity filters = openFilters(list);
        // openFilter shows the vendor page as a fragment tagged with the filter's key, which the
        // next lookup uses.
        filters.openFilter(filters.findFilter("vendor"));
        com.belrito.base.fragment.filters.FilterListTypeFragment brand =
                (com.belrito.base.fragment.filters.FilterListTypeFragment) filters.getSupportFragmentManager().findFragmentByTag("vendor");
        FilterOption northwood = null;
        // If several options match, the last one wins; if none matches, northwood stays null and
        // the assertion below fails.
        for (FilterOption option : brand.items) {
            if ("Northwood".equals(option.value)) {
                northwood = option;
            }
        }
        assertNotNull(northwood);
        // The count is the number of the collection's products from that vendor, so one here.
        assertEquals(1, northwood.count);
        brand.selectedOptions.add(northwood);
        // Applying on the vendor page narrows the filter screen's own product list before anything
        // reaches the list fragment.
        brand.applyButton.performClick();
        assertEquals(1, filters.productList.size());
        // Applying on the main filter screen finishes it and stores the filter in filterValues as
        // the key, a colon and the quoted value.
        filters.findViewById(R.id.filtersApplyTv).performClick();
        assertTrue(filters.isFinishing());
        assertEquals("vendor:\"Northwood\"", BelritoApplication.instance.filterValues.get(0));
        // the first page (two Belrito shirts) keeps nothing: the next page follows
        await(() -> titles(list).equals(java.util.Collections.singletonList("Flannel Shirt")) && list.progressBar.getVisibility() == View.GONE);
        assertEquals(View.GONE, list.noProductLayout.getVisibility());
        // opened again, the filter screen offers the whole collection with the brand marked; clearing there brings it back
        CommonFiltersActivity again = openFilters(list);
        // The reopened screen is expected to start with the same option already selected.
        assertEquals(java.util.Collections.singletonList(northwood), again.selectedFilters);
        again.findViewById(R.id.filtersClearTv).performClick();
        assertEquals(3, again.productList.size());
        // a list opened for another collection starts without the filter
        Theme2CategoryFragment other = openCollection(2002);
        // Opening another collection must leave both the fragment's flag and the shared
        // filterValues empty.
        assertTrue(!other.isFilterApplied() && BelritoApplication.instance.filterValues.isEmpty());
    }

    @Test
    public void tagPageGoesBackOnceNoTagIsLeft() {
        // Collection 2002 holds the trousers, and the tag page is opened on it.
        CommonFiltersActivity filters = openFilters(openCollection(2002));
        filters.openFilter(filters.findFilter("tag"));
        com.belrito.base.fragment.filters.FilterHierarchyTypeFragment tags =
                (com.belrito.base.fragment.filters.FilterHierarchyTypeFragment) filters.getSupportFragmentManager().findFragmentByTag("tag");
        for (FilterOption option : tags.items) {
            if ("cotton".equals(option.value)) {
                tags.selectedOptions.add(option);
            }
        }
        // the chino trousers are left, and their only tag is chosen: the tag page has nothing more to offer
        tags.applyButton.performClick();
        // Runs the tasks posted to the main looper, such as the back-stack pop, before the
        // assertions check their effect.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, filters.productList.size());
        // An empty back stack shows the tag page closed itself once no other tag was left to
        // choose.
        assertEquals(0, filters.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("cotton", filters.selectedFilters.get(0).value);
    }

    @Test
    public void categoryAndRatingFilters() {
        Theme2CategoryFragment list = openCollection(2001);
        list.loadMenuProducts();
        await(() -> list.listAdapter.getItemCount() == 3);
        // The collection filter's option values are category ids, so the sale category is looked
        // up in Realm to find the matching option.
        app.data.model.CategoryContent sale = ProductRepository.getCategoryByHandle(Realm.getDefaultInstance(), "sale");
        CommonFiltersActivity filters = openFilters(list);
        FilterOption inSale = null;
        for (FilterOption option : filters.findFilter("collection").options) {
            if (option.value.equals(sale.getId())) {
                inSale = option;
            }
        }
        // If no option matched, inSale is still null here and this line throws before the
        // assertion.
        assertEquals(1, inSale.count);
        // colours count products: the linen shirt comes in white in two sizes
        assertEquals("White", filters.findFilter("color").options.get(0).value);
        assertEquals(1, filters.findFilter("color").options.get(0).count);
        // ratings of the review service: 4.0 for the linen shirt, none for the others
        await(() -> filters.findFilter("rating").options.get(1).count == 1);
        filters.selectedFilters.add(inSale);
        filters.selectedFilters.add(filters.findFilter("rating").options.get(1));
        // the list asks for the ratings of the pages it loads
        CommonFiltersActivity.ratings.clear();
        filters.findViewById(R.id.filtersApplyTv).performClick();
        // Only the linen shirt is both in the sale category and rated, so it must be the single
        // product left.
        await(() -> titles(list).equals(java.util.Collections.singletonList("Linen Shirt")) && list.progressBar.getVisibility() == View.GONE);
        // Unlike the vendor filter in filterByBrandNarrowsTheCollection, these two filters leave
        // filterValues empty.
        assertTrue(BelritoApplication.instance.filterValues.isEmpty());
    }

    @Test
    public void filteredListAsksForNoPageItDoesNotNeedAndASortStartsItAgain() {
        Theme2CategoryFragment list = openCollection(2001);
        CommonFiltersActivity filters = openFilters(list);
        // both shirts of the first page are Belrito's: they fill the list, the next page waits for the scroll
        filters.selectedFilters.add(new FilterOption("vendor", FilterValue.LIST, "Belrito", "Belrito"));
        filters.findViewById(R.id.filtersApplyTv).performClick();
        await(() -> titles(list).size() == 2 && list.progressBar.getVisibility() == View.GONE);
        // The filtered first page already fills the list, so the next page is not fetched, and
        // hasMore stays true.
        assertTrue(list.hasMore);
        // a sort starts the filtered list again from its first page
        list.rootView.findViewById(R.id.searchTv).performClick();
        RecyclerView sortRows = list.rootView.findViewById(R.id.sortRv);
        CatalogueTestSupport.layout(sortRows);
        // price low to high (the fourth entry): the same two shirts from the first page, the linen one first
        sortRows.findViewHolderForAdapterPosition(3).itemView.performClick();
        await(() -> list.progressBar.getVisibility() == View.GONE);
        // Sorted by price low to high, the two shirts from the first page appear with the linen
        // shirt first.
        assertEquals(java.util.Arrays.asList("Linen Shirt", "Oxford Shirt"), titles(list));
        // The recycler must still be showing the list's adapter after the sort.
        assertEquals(list.listAdapter, list.recyclerView.getAdapter());
    }

    @Test
    public void clearShowsTheListAgainFromItsFirstPage() {
        Theme2CategoryFragment list = openCollection(2001);
        CommonFiltersActivity filters = openFilters(list);
        filters.selectedFilters.add(new FilterOption("tag", FilterValue.HIERARCHY, "office", "office"));
        filters.findViewById(R.id.filtersApplyTv).performClick();
        // The single office-tagged product ends the list, so hasMore must be false once loading
        // stops.
        await(() -> titles(list).equals(java.util.Collections.singletonList("Oxford Shirt")) && !list.hasMore
                && list.progressBar.getVisibility() == View.GONE);
        // In this state, clicking the view with id sortTv clears the filter: the list reloads its
        // first page in default order, and the fragment reports no filter applied.
        list.rootView.findViewById(R.id.sortTv).performClick();
        await(() -> list.progressBar.getVisibility() == View.GONE && list.recyclerView.getAdapter() == list.listAdapter);
        assertEquals(java.util.Arrays.asList("Oxford Shirt", "Linen Shirt"), titles(list));
        assertFalse(list.isFilterApplied());
    }

    @Test
    public void favouritesAndEmptyState() {
        Intent intent = new Intent(BelritoApplication.instance, CommonProfileDetailActivity.class);
        intent.putExtra("from", "FAVORITES");
        // Unmarks every favourite in one Realm transaction, so the favourites screen opens with
        // nothing to show.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        for (Product product : ProductRepository.getFavoriteProducts(realm)) {
            product.setFavorite(false);
        }
        realm.commitTransaction();
        CommonProfileDetailActivity screen = Robolectric.buildActivity(CommonProfileDetailActivity.class, intent).setup().get();
        Theme2CategoryFragment list = (Theme2CategoryFragment) screen.listFragment;
        // The empty layout is visible right after setup, without waiting.
        assertEquals(View.VISIBLE, list.noProductLayout.getVisibility());
        list.rootView.findViewById(R.id.noProductBtn).performClick();
        // The empty-state button finishes the screen, so the test waits for isFinishing.
        await(screen::isFinishing);
    }

    @Test
    public void openDetailFromTheList() {
        Theme2CategoryFragment list = openCollection(2001);
        RecyclerView grid = list.recyclerView;
        CatalogueTestSupport.layout(grid);
        // Clicking the second card opens the detail screen.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(list.getActivity()).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals("com.belrito.theme2.activity.Theme2ProductDetailActivity", detail.getComponent().getClassName());
        // The detail intent carries the clicked position and the ids of the products on the loaded
        // page, two here.
        assertEquals(1, detail.getIntExtra("position", -1));
        assertEquals(2, detail.getStringArrayExtra("productIdList").length);
    }

    @Test
    public void quickAddChoosesTheVariant() {
        // Empties the cart first, so the quantity of one checked below comes only from this add.
        BelritoApplication.instance.getCartItems().clear();
        Theme2CategoryFragment list = openCollection(2001);
        RecyclerView grid = list.recyclerView;
        CatalogueTestSupport.layout(grid);
        // the oxford shirt comes in M and L
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.quickAddToCartTv).performClick();
        // The bottom sheet appears after the click, so it is looked up by its tag once present.
        await(() -> list.getActivity().getSupportFragmentManager().findFragmentByTag("quickAddToCart") != null);
        QuickAddToCartBottomSheetFragment sheet = (QuickAddToCartBottomSheetFragment)
                list.getActivity().getSupportFragmentManager().findFragmentByTag("quickAddToCart");
        // The variant rows exist only once variantAdapter is set.
        await(() -> sheet.variantAdapter != null);
        // The add button asks for a choice until a variant is picked, then changes its text to
        // allow adding.
        assertEquals("Choose an option", sheet.addButton.getText().toString());
        CatalogueTestSupport.pickValue(sheet.requireView().findViewById(R.id.quickAddVariantsRv), "M");
        assertEquals("Add to basket", sheet.addButton.getText().toString());
        sheet.addButton.performClick();
        // The cart is keyed by the variant's gid, and after picking M it holds a quantity of one
        // for variant 5004.
        assertEquals(Integer.valueOf(1), BelritoApplication.instance.getCartItems().get(gid("ProductVariant", 5004)));
        // The sheet's static fields keep the product's position and the page's product ids.
        assertEquals(0, QuickAddToCartBottomSheetFragment.position);
        assertEquals(2, QuickAddToCartBottomSheetFragment.productIdList.length);
    }

    @Test
    public void collectionCountdown() {
        // the start's config holds a campaign countdown for the trousers
        Theme2CategoryFragment list = openCollection(2002);
        com.belrito.base.view.EvdavoCountdownTimer timer = list.rootView.findViewById(R.id.countdownTimer);
        assertNotNull(timer);
        String shown = timer.getText().toString();
        // The countdown shows a digit, which confirms it rendered a time.
        assertTrue(shown, shown.matches(".*\\d.*"));
        // the countdown takes the quick sort's place
        assertEquals(null, list.quickSortListener);
    }
}
