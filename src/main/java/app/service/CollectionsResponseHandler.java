/*
 * Handles one page of the collections response and drives paging. Each page's categories are added
 * to the shared collections list. Then either the next page is requested through
 * ShopifyDataLoader.loadCollections with that same list, or the gathered list is saved through
 * ProductRepository.saveCategories, which finishes through CollectionsResultCallback. Both error
 * branches report under loadShopifyCollections and call onComplete(false).
 */
package app.service;

import android.content.Context;

import app.helper.CategoryRequestHelper;
import app.evdavo.util.BaseCallback;
import app.evdavo.util.ProductRepository;
import c.w.a.a8;
import c.w.a.b;
import c.w.a.g2;
import c.w.a.g_2;
import c.w.a.h2;
import c.w.a.t6;
import c.w.a.z7;
import c.w.b.a.a;
import com.belrito.BelritoApplication;

import io.swagger.client.model.CategoryDto;

import java.util.ArrayList;
import java.util.List;

import io.realm.RealmList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CollectionsResponseHandler implements Function1 {
    public final a8 client;
    public final BaseCallback listener;
    public final ArrayList collections;
    public final Context context;

    public CollectionsResponseHandler(a8 queryBuilder, BaseCallback baseCallback,
                                      ArrayList arrayList, Context context) {
        this.client = queryBuilder;
        this.listener = baseCallback;
        this.collections = arrayList;
        this.context = context;
    }

    @Override
    public final Object invoke(Object result) {
        a8 queryBuilder = this.client;
        BaseCallback baseCallback = this.listener;
        ArrayList arrayList = this.collections;
        b response = (b) result;
        if (response instanceof b.b_2) {
            g_2 data = ((b.b_2) response).a;
            // When data.a is set, the page is treated as an error: nothing is added to the
            // gathered list and paging stops.
            if (data.a) {
                ErrorReporter.report(queryBuilder, response, "Shopify", "loadShopifyCollections", null);
                baseCallback.onComplete(false);
            } else {
                a root = (z7) data.b;
                a collections = (g2) root.c("collections");
                ArrayList<h2> edges = (ArrayList<h2>) ((g2) root.c("collections")).l();
                // An empty page ends the load with success, saving the pages gathered before it.
                if (edges.size() > 0) {
                    List<CategoryDto> categories =
                            BelritoApplication.INSTANCE.categories;
                    RealmList collectionsList = new RealmList();
                    for (h2 edge : edges) {
                        // Null edges and edges whose l() is null are skipped, so a page can add
                        // fewer categories than it has edges. Each kept edge is mapped against the
                        // app's category list.
                        if (!(edge == null || edge.l() == null)) {
                            collectionsList.add(
                                    CategoryRequestHelper.toCategory(edge.l(), categories));
                        }
                    }
                    arrayList.addAll(collectionsList);
                    // The next request starts from the cursor of this page's last edge, whichever
                    // edges were kept.
                    String cursor = (String) ((h2) edges.get(edges.size() - 1)).c("cursor");
                    // Example: a first page of 50 edges whose pageInfo l() is true requests more
                    // from the 50th cursor, with the list holding 50. A second page of 20 edges
                    // with l() false then saves all 70.
                    if (((t6) collections.c("pageInfo")).l()) {
                        ShopifyDataLoader.loadCollections(context, cursor, baseCallback, arrayList);
                    } else {
                        io.realm.Realm.getDefaultInstance();
                        ProductRepository.saveCategories(arrayList,
                                new CollectionsResultCallback(baseCallback));
                    }
                } else if (!arrayList.isEmpty()) {
                    ProductRepository.saveCategories(arrayList, new CollectionsResultCallback(baseCallback));
                } else {
                    baseCallback.onComplete(true);
                }
            }
        } else {
            // Any response that is not a b.b_2 takes the same report-and-fail path as the error
            // branch above.
            ErrorReporter.report(queryBuilder, response, "Shopify", "loadShopifyCollections", null);
            baseCallback.onComplete(false);
        }
        return Unit.INSTANCE;
    }
}
