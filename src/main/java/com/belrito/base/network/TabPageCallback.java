package com.belrito.base.network;

import app.data.model.PageContent;
import app.evdavo.util.BaseCallback;

import com.belrito.base.activity.BaseProductDetailActivity;

import io.realm.Realm;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.internal.Ref;

/**
 * One of the tab pages a product's "__tab...:&lt;handle&gt;" tags name was answered: a found page is
 * stored (id and handle = its handle, title, body); when the last of them is in (the shared counter
 * reaches 0) the tabs are built on the main thread.
 */
public final class TabPageCallback {
    public final BaseProductDetailActivity activity;
    /**
     * All callbacks of one product's tabs share this counter. It must start at the number of pages
     * requested.
     */
    public final Ref.ObjectRef<AtomicInteger> remaining;
    public final BaseCallback tabs;

    public TabPageCallback(BaseProductDetailActivity activity, Ref.ObjectRef<AtomicInteger> remaining, BaseCallback tabs) {
        this.activity = activity;
        this.remaining = remaining;
        this.tabs = tabs;
    }

    /** A page answer (null when the page was not found or the request failed). */
    public void onPage(c.w.b.a.a page) {
        // An answer that is null or has no handle stores nothing but still counts down below, so
        // the tabs are built even when pages fail.
        if (page != null && page.c("handle") != null) {
            PageContent content = new PageContent();
            String handle = (String) page.c("handle");
            // The handle doubles as the id, so copyToRealmOrUpdate replaces an earlier copy of the
            // same page.
            content.setId(handle);
            content.setHandle(handle);
            content.setTitle((String) page.c("title"));
            Object body = page.c("body");
            content.setBodyHtml(body != null ? body.toString() : null);
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(content);
            realm.commitTransaction();
        }
        // Only the answer that takes the counter to exactly 0 builds the tabs. For example, with 3
        // pages the third answer does, in whatever order they arrive.
        if (remaining.element.decrementAndGet() == 0) {
            // The tabs are built on the main thread, whatever thread delivered the answer.
            activity.runOnUiThread(() -> tabs.onComplete(true));
        }
    }
}
