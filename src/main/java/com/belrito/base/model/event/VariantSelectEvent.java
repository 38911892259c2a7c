package com.belrito.base.model.event;

import app.data.model.ProductVariant;

/**
 * EventBus event: the chosen option values match this variant; the detail screen shows its price,
 * stock and title.
 */
public class VariantSelectEvent {
    public ProductVariant variant;

    /**
     * The variant is held by reference, so receivers see any later changes to it.
     */
    public VariantSelectEvent(ProductVariant variant) {
        this.variant = variant;
    }
}
