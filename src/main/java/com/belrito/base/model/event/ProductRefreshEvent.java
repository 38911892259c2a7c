package com.belrito.base.model.event;

/**
 * EventBus event: the product shown by a detail screen changed (added to cart); screens showing it refresh.
 */
public class ProductRefreshEvent {
}
