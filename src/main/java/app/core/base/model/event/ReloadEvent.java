package app.core.base.model.event;

/**
 * EventBus event: asks the drawer screen to reload its menu (it posts a MenuResetEvent).
 */
public class ReloadEvent {
}
