/*
 * Turns the nodes of a nodes(ids) answer into local categories and stores them. The run reads the
 * "nodes" field from the answer's data and converts each node of type f2 with
 * CategoryRequestHelper against the application's categories. It then adds them to the caller's
 * list and hands the storing to ProductRepository, whose CollectionsResultCallback passes the
 * outcome on to the callback.
 */
package app.service;

import app.data.model.CategoryContent;
import app.evdavo.util.BaseCallback;
import app.evdavo.util.ProductRepository;
import app.helper.CategoryRequestHelper;

import com.belrito.BelritoApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * On the main thread: the collections of a nodes(ids) answer become local categories (added to the
 * gathered list), are stored, and the callback learns the outcome.
 */
public final class CollectionsResultRunnable implements Runnable {
    public final c.w.a.b result;
    public final ArrayList collections;
    public final BaseCallback callback;

    public CollectionsResultRunnable(c.w.a.b result, ArrayList collections, BaseCallback callback) {
        this.result = result;
        this.collections = collections;
        this.callback = callback;
    }

    @Override
    public void run() {
        c.w.b.a.a root = (c.w.b.a.a) ((c.w.a.b.b_2) result).a.b;
        Object nodes = root.c("nodes");
        ArrayList<CategoryContent> found = new ArrayList<>();
        if (nodes instanceof List) {
            for (Object node : (List) nodes) {
                if (node instanceof c.w.a.f2) {
                    found.add(CategoryRequestHelper.toCategory((c.w.a.f2) node, BelritoApplication.instance.categories));
                }
            }
        }
        // The list is shared with the caller, so the found categories are in it before the store
        // finishes.
        collections.addAll(found);
        // No nodes list, or no f2 node in it, fails at once and stores nothing.
        if (found.isEmpty()) {
            callback.onComplete(false);
            return;
        }
        ProductRepository.saveCategories(found, new CollectionsResultCallback(callback));
    }
}
