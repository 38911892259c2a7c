package app.kit.base.model.event;

/**
 * EventBus event: asks the tab-bar screen to reload the menu and its tabs.
 */
public class ReloadTabsEvent {
}
