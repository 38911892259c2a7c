package com.belrito.base.model.event;

/**
 * EventBus event: the chosen variant values no longer match one variant.
 */
public class VariantDeselectEvent {
}
