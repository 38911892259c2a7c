package app.core.base.model.event;

/**
 * EventBus event: the menu changed; the drawer screen reloads its menu from Realm and reopens the first entry.
 */
public class MenuResetEvent {
}
