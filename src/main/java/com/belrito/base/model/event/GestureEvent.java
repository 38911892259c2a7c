package com.belrito.base.model.event;

/**
 * EventBus event: a gesture on the product photo pager (direction doubleTap, up, down, left or right) at this position.
 */
public class GestureEvent {
    public int position;
    public String direction;

    /**
     * This constructor leaves position at 0 and direction null.
     */
    public GestureEvent() {
    }

    public GestureEvent(int position, String direction) {
        this.position = position;
        this.direction = direction;
    }
}
