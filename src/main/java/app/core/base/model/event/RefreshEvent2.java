package app.core.base.model.event;

/**
 * EventBus event: the sort options of product lists changed; lists rebuild their sort list and reload.
 */
public class RefreshEvent2 {
}
