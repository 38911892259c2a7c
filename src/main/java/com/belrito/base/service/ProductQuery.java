package com.belrito.base.service;

import app.service.ProductNodeFields;

/**
 * The storefront query of a product's recommended products (productRecommendations), each with the
 * product fields the local products are built from.
 */
public final class ProductQuery implements c.w.a.b8 {
    public final c.w.b.a.e_2 productId;

    public ProductQuery(c.w.b.a.e_2 productId) {
        this.productId = productId;
    }

    @Override
    public void a(c.w.a.a8 query) {
        // This builds productRecommendations(productId: …){…}, asking for the shared product
        // fields of each result.
        query.b("productRecommendations");
        query.a.append("(productId:");
        c.w.b.a.g_2.a(query.a, productId.a);
        query.a.append("){");
        ProductNodeFields.ProductFields.INSTANCE.a(new c.w.a.m7(query.a));
        // This closes the field selection opened after the argument list.
        query.a.append('}');
    }
}
