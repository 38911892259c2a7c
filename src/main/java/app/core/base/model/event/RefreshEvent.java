package app.core.base.model.event;

/**
 * EventBus event: the shown data changed (currency, store, menu); screens reload what they show. The one RefreshEvent class of the app.
 */
public class RefreshEvent {
}
