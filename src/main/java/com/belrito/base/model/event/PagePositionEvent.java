package com.belrito.base.model.event;

/**
 * EventBus event: the product detail pager ended on this position; the product list scrolls to it.
 */
public class PagePositionEvent {
    public int position;

    /**
     * position is the pager's page index, passed on unchanged.
     */
    public PagePositionEvent(int position) {
        this.position = position;
    }
}
