package app.commerce.base.model.event;

/**
 * EventBus event: the customer signed out.
 */
public class LoggedOutEvent {
}
