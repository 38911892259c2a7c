package app.core.base.model.event;

/**
 * EventBus event: the shown data changed (currency, store, menu); screens reload what they show.
 */
public class RefreshEvent {
}
