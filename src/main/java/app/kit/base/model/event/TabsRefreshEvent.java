package app.kit.base.model.event;

/**
 * EventBus event: the tab bar is rebuilt from the menu.
 */
public class TabsRefreshEvent {
}
