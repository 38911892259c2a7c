/*
 * Reads pageByHandle from a successful answer and passes it on only when it is a page object.
 * Every answer, success or failure, ends in exactly one onPage call. That keeps the shared tab
 * counter in TabPageCallback moving towards zero.
 */
package com.belrito.base.service;

import app.service.ErrorReporter;

import com.belrito.base.network.TabPageCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Storefront answer of a pageByHandle query: hands the page (or null) to the tab page callback.
 */
public final class ResponseHandler implements Function1<Object, Object> {
    public final TabPageCallback callback;

    public ResponseHandler(TabPageCallback callback) {
        this.callback = callback;
    }

    @Override
    public Object invoke(Object response) {
        c.w.a.b result = (c.w.a.b) response;
        c.w.b.a.a page = null;
        if (result instanceof c.w.a.b.b_2 && !((c.w.a.b.b_2) result).a.a) {
            Object found = ((c.w.b.a.a) ((c.w.a.b.b_2) result).a.b).c("pageByHandle");
            page = found instanceof c.w.b.a.a ? (c.w.b.a.a) found : null;
        } else {
            // A failed request still reaches onPage below, with null.
            ErrorReporter.report("pageByHandle", result, "Shopify", "getPageByHandle", null);
        }
        callback.onPage(page);
        return Unit.INSTANCE;
    }
}
