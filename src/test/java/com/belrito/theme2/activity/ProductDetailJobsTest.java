/*
 * Tests Theme2ProductDetailActivity and the screens it opens on catalogue data. Before each test
 * the app is started to home and collection 2001 is loaded the way the list screen loads it. The
 * detail screen is built from the list's intent extras, a product id array and a position. Tests
 * click, fling and post EventBus gestures, then read the screen's fields, the intents it starts,
 * Realm records and the requests BackendServer recorded. Some tests edit BackendServer data and
 * start the app again so start-up reads the change; the @After reset keeps those edits out of
 * later tests.
 */
package com.belrito.theme2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.model.ProductVariant;
import app.evdavo.util.ProductRepository;
import app.start.AppStart;

import com.belrito.base.activity.CommonCreateReviewListActivity;
import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.activity.CommonCategoryActivity;
import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;
import com.belrito.base.adapter.VariantAdapter;
import com.belrito.base.model.event.GestureEvent;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;

import app.data.model.Product;

import com.belrito.BelritoApplication;
import com.belrito.theme2.R;
import com.belrito.theme2.fragment.Theme2CategoryFragment;
import com.belrito.theme2.fragment.Theme2ProductDetailFragment;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The product detail screen, opened with its real intent on products the list loads. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailJobsTest {
    /**
     * First page of collection 2001, reloaded before every test; tests index it 0 to 2 and hand
     * its ids to the detail screen.
     */
    private List<Product> shirts;

    @Before
    public void loadShirts() {
        AppStart.startToHome();
        shirts = CatalogueTestSupport.loadCollection(2001);
    }

    /**
     * lineUnderTheNameShowsTheVariantAndItsSku and favouriteAndMessageTheStore edit the backend's
     * data, so it is reset after each test.
     */
    @After
    public void restoreBackend() {
        BackendServer.reset();
    }

    /**
     * Builds the detail screen from every shirt id plus the position of the one to show.
     */
    private Theme2ProductDetailActivity open(int position) {
        Intent intent = new Intent(BelritoApplication.instance, Theme2ProductDetailActivity.class);
        intent.putExtra("productIdList", CatalogueTestSupport.ids(shirts));
        intent.putExtra("position", position);
        Theme2ProductDetailActivity screen = Robolectric.buildActivity(Theme2ProductDetailActivity.class, intent).setup().get();
        CatalogueTestSupport.await(() -> true);
        return screen;
    }

    @Test
    public void detailShowsTitleVendorAndPrice() {
        // Collection 2001 holds three shirts; the one at position 1 is the Linen Shirt.
        assertEquals(3, shirts.size());
        Theme2ProductDetailActivity screen = open(1);
        assertEquals("Linen Shirt", ((TextView) screen.findViewById(R.id.product_name)).getText().toString());
        // the price, and the higher compare-at price above it
        assertEquals(View.VISIBLE, screen.salePriceTv.getVisibility());
        // 39.90 is shown as the sale price and 49.90 as the compare-at price.
        assertEquals("€39.90", screen.salePriceTv.getText().toString());
        assertEquals(View.VISIBLE, screen.priceTv.getVisibility());
        assertEquals("€49.90", screen.priceTv.getText().toString());
        // an id the app does not have, before the one asked for: the page is still the one asked for
        Intent intent = new Intent(BelritoApplication.instance, Theme2ProductDetailActivity.class);
        // The list is unknown id, shirt 0, shirt 1, and position 2 names shirt 1, so the title
        // must still be the Linen Shirt.
        intent.putExtra("productIdList", new String[] {gid("Product", 9999), shirts.get(0).getId(), shirts.get(1).getId()});
        intent.putExtra("position", 2);
        screen = Robolectric.buildActivity(Theme2ProductDetailActivity.class, intent).setup().get();
        assertEquals("Linen Shirt", ((TextView) screen.findViewById(R.id.product_name)).getText().toString());
    }

    @Test
    public void lineUnderTheNameShowsTheVariantAndItsSku() {
        Theme2ProductDetailActivity screen = open(0);
        // The first shirt opens on variant M: its title, a dash, then its SKU.
        assertEquals("M - OX-M", screen.vendorTv.getText().toString());
        CatalogueTestSupport.pickValue(screen.findViewById(R.id.variants), "L");
        assertEquals("L - OX-L", screen.vendorTv.getText().toString());
        // without the variant's title, a product with SKUs shows the SKU alone
        BackendServer.edit(data -> data.getAsJsonObject("initialData").getAsJsonObject("themeSettings").addProperty("showTitleOnList", false));
        // The settings are read at start-up, so the app starts again before the screen is
        // reopened.
        AppStart.startToHome();
        assertEquals("OX-M", open(0).vendorTv.getText().toString());
    }

    /** A horizontal fling on the shown product's photos. */
    private static void fling(Theme2ProductDetailActivity screen, float fromX, float toX) {
        // Touches go to the photo pager of the product page now shown, not to the outer product
        // pager.
        View photos = ((Theme2ProductDetailFragment) screen.fragments.get(screen.viewPager.getCurrentItem())).viewPager;
        // The whole gesture has one down time, with events 10 ms apart at a fixed y of 200, so the
        // only motion is horizontal. For example, 300 to 20 is a right-to-left fling.
        long t = SystemClock.uptimeMillis();
        photos.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        photos.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
        photos.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 200, 0));
        CatalogueTestSupport.await(() -> true);
    }

    @Test
    public void swipeRightToLeftGoesToTheNextProductAndBack() {
        Theme2ProductDetailActivity screen = open(0);
        fling(screen, 300, 20);
        // Right to left moves the outer pager from product 0 to product 1, and the reverse fling
        // brings it back to 0.
        assertEquals(1, screen.viewPager.getCurrentItem());
        fling(screen, 20, 300);
        assertEquals(0, screen.viewPager.getCurrentItem());
    }

    @Test
    public void doubleTapOpensThePhotoZoom() {
        Theme2ProductDetailActivity screen = open(0);
        // an up swipe on the last photo stays on it
        EventBus.getDefault().post(new GestureEvent(0, "up"));
        // A double tap on photo 0 opens the zoom screen with that product's first image URL.
        EventBus.getDefault().post(new GestureEvent(0, "doubleTap"));
        Intent zoom = shadowOf(screen).getNextStartedActivity();
        assertNotNull(zoom);
        assertEquals(Theme2ShowPhotoActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals(shirts.get(0).getImages().get(0).getUrl(), zoom.getStringExtra("photoUrl"));
        Theme2ShowPhotoActivity photo = Robolectric.buildActivity(Theme2ShowPhotoActivity.class, zoom).setup().get();
        assertNotNull(photo.findViewById(R.id.imageView));
        photo.findViewById(R.id.closeIv).performClick();
        CatalogueTestSupport.await(photo::isFinishing);
    }

    @Test
    public void pickAVariantAndTheQuantity() {
        Theme2ProductDetailActivity screen = open(0);
        TextView add = screen.findViewById(R.id.addtoCart);
        // With no variant chosen, the add button is dimmed to ALPHA_CHOOSE. Choosing M selects
        // variant 5004 and raises the button to ALPHA_ADD.
        assertEquals(VariantAdapter.ALPHA_CHOOSE, add.getAlpha(), 0.001f);
        CatalogueTestSupport.pickValue(screen.findViewById(R.id.variants), "M");
        ProductVariant chosen = ((VariantAdapter) ((RecyclerView) screen.findViewById(R.id.variants)).getAdapter()).selectedVariant;
        assertEquals(gid("ProductVariant", 5004), chosen.getId());
        assertEquals(VariantAdapter.ALPHA_ADD, add.getAlpha(), 0.001f);
        screen.findViewById(R.id.plus).performClick();
        screen.findViewById(R.id.plus).performClick();
        screen.findViewById(R.id.minus).performClick();
        // The amount starts at 1: plus, plus, minus gives 1 + 1 + 1 - 1 = 2.
        assertEquals("2", ((TextView) screen.findViewById(R.id.amount)).getText().toString());
    }

    @Test
    public void stockLineOfAVariantWhoseStockTheShopDoesNotShare() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // the shop does not share the stock of the oxford shirt in M; two are left in L
        Product oxford = ProductRepository.getProduct(realm, shirts.get(0).getId());
        // A null quantity is the case the test treats as stock not shared. Two left in L reads Low
        // Stock, while M with null reads In Stock.
        oxford.getVariants().get(0).setQuantityAvailable(null);
        oxford.getVariants().get(1).setQuantityAvailable(2);
        realm.commitTransaction();
        Theme2ProductDetailActivity screen = open(0);
        // The label is found inside variant_quantity_layout, and its text is trimmed so only the
        // words are compared.
        TextView stock = screen.findViewById(R.id.variant_quantity_layout).findViewById(R.id.variantQuantityTv);
        CatalogueTestSupport.pickValue(screen.findViewById(R.id.variants), "L");
        assertEquals("Low Stock", stock.getText().toString().trim());
        CatalogueTestSupport.pickValue(screen.findViewById(R.id.variants), "M");
        assertEquals("In Stock", stock.getText().toString().trim());
    }

    private static String gid(String type, int n) {
        return CatalogueTestSupport.gid(type, n);
    }

    @Test
    public void addTheChosenVariantToTheBasket() {
        BelritoApplication.instance.getCartItems().clear();
        Theme2ProductDetailActivity screen = open(0);
        CatalogueTestSupport.pickValue(screen.findViewById(R.id.variants), "M");
        screen.findViewById(R.id.plus).performClick();
        screen.findViewById(R.id.addtoCart).performClick();
        // The cart maps variant id to quantity; one tap on plus from 1 gives 2 for variant 5004.
        assertEquals(Integer.valueOf(2), BelritoApplication.instance.getCartItems().get(gid("ProductVariant", 5004)));
        // added again: the line grows
        screen.findViewById(R.id.addtoCart).performClick();
        // 3 is 2 + 1: the second tap adds one, not the two of the first add.
        assertEquals(Integer.valueOf(3), BelritoApplication.instance.getCartItems().get(gid("ProductVariant", 5004)));
    }

    @Test
    public void soldOutVariantOfTheQuickAddSheetAsksToBeNotified() {
        // The secure ANDROID_ID is set, as in the notification test, before the sheet sends its
        // notify request.
        Settings.Secure.putString(BelritoApplication.instance.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2c0a9e41b7d3c8");
        Intent intent = new Intent(BelritoApplication.instance, CommonCategoryActivity.class);
        intent.putExtra("categoryId", gid("Collection", 2004));
        CommonCategoryActivity shoes = Robolectric.buildActivity(CommonCategoryActivity.class, intent).setup().get();
        // The grid is read from the activity's list fragment; laying it out creates the view
        // holder at position 0 so it can be tapped.
        RecyclerView grid = ((Theme2CategoryFragment) shoes.listFragment).recyclerView;
        CatalogueTestSupport.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        CatalogueTestSupport.layout(grid);
        // the canvas sneaker's size 44 is sold out
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.quickAddToCartTv).performClick();
        // The quick-add sheet is found by its fragment tag, and its variantAdapter is set only
        // once its variants have loaded.
        CatalogueTestSupport.await(() -> shoes.getSupportFragmentManager().findFragmentByTag("quickAddToCart") != null);
        QuickAddToCartBottomSheetFragment sheet = (QuickAddToCartBottomSheetFragment) shoes.getSupportFragmentManager().findFragmentByTag("quickAddToCart");
        CatalogueTestSupport.await(() -> sheet.variantAdapter != null);
        CatalogueTestSupport.pickValue(sheet.requireView().findViewById(R.id.quickAddVariantsRv), "44");
        assertEquals("Notify me", sheet.addButton.getText().toString());
        sheet.addButton.performClick();
        // Notify me sends one request, recorded by BackendServer.informRequests, for the size 44
        // variant 5009.
        CatalogueTestSupport.await(() -> BackendServer.informRequests().size() == 1);
        assertEquals(gid("ProductVariant", 5009), BackendServer.informRequests().get(0).get("variantId").getAsString());
    }

    @Test
    public void customiseOpensTheCustomisersPageForTheChosenVariant() {
        // the backend's zakeke integration customises the products tagged for it
        ProductRepository.getProduct(Realm.getDefaultInstance(), shirts.get(0).getId()).getTags().add("zakeke-product-tag");
        Theme2ProductDetailActivity screen = open(0);
        CatalogueTestSupport.pickValue(screen.findViewById(R.id.variants), "M");
        // The intent this starts is used to build CustomizeProductDetailActivity, whose WebView
        // then loads the customiser page.
        screen.customizeLy.performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        CustomizeProductDetailActivity customiser = Robolectric.buildActivity(CustomizeProductDetailActivity.class, intent).setup().get();
        String url = shadowOf(customiser.webView).getLastLoadedUrl();
        // Any localhost port is accepted, with the product's number 1002 and the chosen M
        // variant's number 5004 as the query values.
        assertTrue(url, url.matches("http://localhost:\\d+/cdn/customizer\\.html\\?productId=1002&chooseVariant=5004"));
    }

    @Test
    public void favouriteAndMessageTheStore() {
        // Starts as a guest, so the feedback button below leads to log-in.
        BelritoApplication.instance.isLoggedIn = false;
        // the shop tracks product events: the start reads the tracking integration from the backend
        BackendServer.edit(data -> data.getAsJsonObject("initialData").getAsJsonArray("integrations")
                .add(JsonParser.parseString("{\"type\":\"klaviyo\",\"status\":\"ENABLE\"}")));
        AppStart.startToHome();
        Theme2ProductDetailActivity screen = open(0);
        screen.findViewById(R.id.favoriteLv).performClick();
        // The favourite is stored on the Realm product, and the last entry of
        // CategoryRequestHelper.receivedEvents is the Favorited Item event.
        assertTrue(ProductRepository.getProduct(Realm.getDefaultInstance(), shirts.get(0).getId()).isFavorite());
        List<org.json.JSONObject> received = app.remote.events.api.CategoryRequestHelper.receivedEvents;
        assertEquals("Favorited Item", received.get(received.size() - 1).optString("event"));
        // sharing waits for the product's image from the shop's CDN, then offers the link
        screen.findViewById(R.id.share).performClick();
        // peek waits without taking the intent, so getNextStartedActivity below still returns the
        // chooser.
        CatalogueTestSupport.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the product title, a newline, then its online store URL.
        assertEquals(shirts.get(0).getTitle() + "\n" + shirts.get(0).getOnlineStoreUrl(), shared.getStringExtra(Intent.EXTRA_TEXT));
        // a guest asking the store about the product logs in first
        screen.findViewById(R.id.feedback).performClick();
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(com.belrito.base.activity.CommonLoginActivity.class.getName(), login.getComponent().getClassName());
        // The type extra tells the log-in screen that it was opened from the product detail.
        assertEquals("productDetail", login.getStringExtra("type"));
    }

    @Test
    public void reviewListSortAndWrite() {
        Theme2ProductDetailActivity screen = open(1);
        CatalogueTestSupport.await(() -> screen.reviewSummary != null);
        // The Linen Shirt has three reviews, and the count is held as a Long.
        assertEquals(Long.valueOf(3), screen.reviewSummary.count);
        screen.findViewById(R.id.ratingBarLinearLayoutRB).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        CommonReviewListActivity reviews = Robolectric.buildActivity(CommonReviewListActivity.class, intent).setup().get();
        // Waits for both loads: three reviews and five sort options from the backend.
        CatalogueTestSupport.await(() -> reviews.reviews.size() == 3 && reviews.sortOptions.size() == 5);
        // every sort option of the backend is laid out
        CatalogueTestSupport.layout(reviews.sortRecyclerView);
        // Five laid-out children means every sort option fits within the 1920-pixel AT_MOST height
        // that CatalogueTestSupport.layout uses.
        assertEquals(5, reviews.sortRecyclerView.getChildCount());
        reviews.findViewById(R.id.reviewWriteTv).performClick();
        Intent write = shadowOf(reviews).getNextStartedActivity();
        assertEquals(CommonCreateReviewListActivity.class.getName(), write.getComponent().getClassName());
        CommonCreateReviewListActivity form = Robolectric.buildActivity(CommonCreateReviewListActivity.class, write).setup().get();
        form.ratingBar.setRating(4);
        form.bodyText.setText("Fits well");
        form.nameText.setText("Ann");
        form.findViewById(R.id.createReviewSubmitTv).performClick();
        // Submitting finishes the form, and the review list, still alive underneath, grows from
        // three reviews to four.
        CatalogueTestSupport.await(form::isFinishing);
        CatalogueTestSupport.await(() -> reviews.reviews.size() == 4);
    }

    @Test
    public void tabsAndRecommendedProductsRow() {
        Theme2ProductDetailActivity screen = open(1);
        // the description tab, then the page the product's "__tab1:size-guide" tag names
        CatalogueTestSupport.await(() -> AppStart.visibleTexts(screen.productInfoTabs).contains("Size guide"));
        // Description is tab 0, ahead of the tab the tag adds.
        assertEquals("Description", AppStart.visibleTexts(screen.productInfoTabs).get(0));
        RecyclerView row = screen.findViewById(R.id.relatedProductsRecycler);
        CatalogueTestSupport.await(() -> row.getAdapter() != null && row.getAdapter().getItemCount() > 0);
        // Once the related row has products, its recommendedLy container is visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.recommendedLy).getVisibility());
        // the next product's row holds its own recommendations, not the product before's
        fling(screen, 300, 20);
        // After the fling the shown product is shirt 2; its row must list shirt 1 and not shirt 2
        // itself.
        CatalogueTestSupport.await(() -> rowIds(screen).contains(shirts.get(1).getId()));
        assertFalse(rowIds(screen).contains(shirts.get(2).getId()));
    }

    /**
     * Ids of the products the recommended row's adapter holds now, in adapter order.
     */
    private static List<String> rowIds(Theme2ProductDetailActivity screen) {
        List<String> ids = new ArrayList<>();
        for (Product product : screen.recommendedAdapter.products) ids.add(product.getId());
        return ids;
    }
}
