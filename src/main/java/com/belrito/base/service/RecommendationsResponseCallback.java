/*
 * Handles the storefront client's answer to the recommendation query. On success it converts the
 * returned nodes into products and saves them through the repository. Only after that save
 * completes does it call the result callback, so whoever listens sees products that are already
 * stored.
 */
package com.belrito.base.service;

import app.service.ResultCallback;
import app.data.model.Product;
import app.evdavo.util.ProductRepository;
import app.service.ErrorReporter;
import app.shopify.ShopifyHelper;

import io.realm.RealmList;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Storefront answer of the recommended-products query: the products are stored and handed on as one
 * RealmList; a failure is reported and handed on as false.
 */
public final class RecommendationsResponseCallback implements Function1<Object, Object> {
    public final c.w.a.a8 query;
    public final ResultCallback callback;

    public RecommendationsResponseCallback(c.w.a.a8 query, ResultCallback callback) {
        this.query = query;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object response) {
        c.w.a.b result = (c.w.a.b) response;
        if (result instanceof c.w.a.b.b_2 && !((c.w.a.b.b_2) result).a.a) {
            Object nodes = ((c.w.b.a.a) ((c.w.a.b.b_2) result).a.b).c("productRecommendations");
            // Anything other than a list under productRecommendations is passed on as null rather
            // than cast.
            RealmList<Product> products = ShopifyHelper.toProducts(nodes instanceof List ? (List) nodes : null);
            // The result callback runs when saving completes, sending true together with the first
            // argument the save hands back.
            ProductRepository.saveProducts(products, (success, args) -> callback.onResult(true, args[0]));
        } else {
            // The report carries the query object; the callback then gets false with no products.
            ErrorReporter.report(query, result, "Shopify", "getProductRecommendations", null);
            callback.onResult(false);
        }
        return Unit.INSTANCE;
    }
}
