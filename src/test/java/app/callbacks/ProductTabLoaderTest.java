/*
 * Builds the product detail tabs with ProductTabLoader inside a bare detail activity, then reads
 * the titles of the tab views it adds to a container. Before each test, Realm holds a theme
 * settings record naming two page ids, only one of which has a stored page, plus two pages with
 * the handles shipping and size-guide. The tests check the order: the description first, then
 * theme pages found by id, and pages named by "__tabN:handle" product tags placed by their index.
 */
package app.callbacks;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.data.model.KeyedRecord;
import app.data.model.PageContent;
import app.data.model.Product;
import app.data.model.SettingsRecord;

import com.belrito.base.activity.BaseProductDetailActivity;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The product detail tabs: the description, the pages the theme settings name (by id), the pages product tags name. */
@RunWith(RobolectricTestRunner.class)
public class ProductTabLoaderTest {

    /** A detail screen with nothing but its theme. */
    public static class Host extends BaseProductDetailActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Sets the theme before super.onCreate so that it applies to the views the activity
            // creates.
            setTheme(com.belrito.theme2.R.style.AppTheme);
            super.onCreate(savedInstanceState);
            setContentView(new LinearLayout(this));
        }
    }

    private static PageContent page(String id, String handle, String title, String body) {
        PageContent page = new PageContent();
        page.setId(id);
        page.setHandle(handle);
        page.setTitle(title);
        page.setBodyHtml(body);
        return page;
    }

    /**
     * A theme tab entry holds only the page id, in its key.
     */
    private static KeyedRecord tab(String pageId) {
        KeyedRecord record = new KeyedRecord();
        record.setKey(pageId);
        return record;
    }

    @Before
    public void storeThemeAndPages() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(SettingsRecord.class);
        realm.delete(PageContent.class);
        SettingsRecord settings = new SettingsRecord();
        settings.setKey("theme");
        RealmList<KeyedRecord> tabs = new RealmList<>();
        tabs.add(tab("gid://shopify/Page/7"));
        // No page with this id is stored, so this entry gives no tab, as the expected titles show.
        tabs.add(tab("gid://shopify/Page/404"));
        settings.setItems(tabs);
        realm.copyToRealmOrUpdate(settings);
        realm.copyToRealmOrUpdate(page("gid://shopify/Page/7", "shipping", "Shipping", "<p>In two days</p>"));
        realm.copyToRealmOrUpdate(page("gid://shopify/Page/8", "size-guide", "Size guide", "<p>S M L</p>"));
        realm.commitTransaction();
    }

    private static List<String> tabTitles(Product product) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        LinearLayout container = new LinearLayout(host);
        // Calls the loader's completion directly with true. The tab views it builds are then read
        // back from container.
        new ProductTabLoader(host, product, new WebView(host), container).onComplete(true);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            // Each tab view carries its title in tabTitleTv.
            TextView title = container.getChildAt(i).findViewById(com.belrito.theme2.R.id.tabTitleTv);
            titles.add(title.getText().toString());
        }
        return titles;
    }

    @Test
    public void descriptionThenTheThemesTabPagesThenATaggedPageAtTheEnd() {
        Product product = new Product();
        product.setHtmlDescription("<p>Linen shirt</p>");
        // Slot five lies past the two tabs before it, so the size guide ends up last.
        product.getTags().add("__tab5:size-guide");

        assertEquals(List.of("Description", "Shipping", "Size guide"), tabTitles(product));
    }

    @Test
    public void aTaggedPageTakesTheSlotItsIndexNames() {
        Product product = new Product();
        product.setHtmlDescription("<p>Linen shirt</p>");
        // Index 1 is the slot Shipping held. Size guide takes it, and Shipping drops out of the
        // expected list.
        product.getTags().add("__tab1:size-guide");
        // No page has the handle returns, so this tag adds no tab.
        product.getTags().add("__tab2:returns");
        // a tag with no number after the marker is no tab
        product.getTags().add("__tabs:size-guide");

        assertEquals(List.of("Description", "Size guide"), tabTitles(product));
    }
}
