package app.core.base.model.event;

/**
 * EventBus event: the filters or the search text of product lists changed; lists rebuild their sort
 * list and reload.
 */
public class ProductListRefreshEvent {
}
