package com.belrito.base.model.tracking;

import app.data.model.Product;
import app.data.model.ProductVariant;

/**
 * The "properties" of a "Notify Me" tracking event: the product's fields plus the variant asked for.
 */
public class NotifyMeProperties extends ProductViewedProperties {
    public String Variant;
    public String VariantID;

    public NotifyMeProperties(Product product) {
        super(product);
    }

    public void setVariant(ProductVariant variant) {
        // A null variant clears Variant. Only the title is kept; the id comes from setVariantId.
        Variant = variant != null ? variant.getTitle() : null;
    }

    public void setVariantId(String variantId) {
        VariantID = variantId;
    }
}
