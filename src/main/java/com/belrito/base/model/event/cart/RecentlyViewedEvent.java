package com.belrito.base.model.event.cart;

/**
 * EventBus event: the recently viewed products changed.
 */
public class RecentlyViewedEvent {
}
