package app.core.base.model;

/**
 * A drawer row that is not a menu item of the config, named by its code (LOGOUT_MENU).
 */
public class MenuEntry {
    public String code;
    public String title;

    public MenuEntry(String code, String title) {
        this.code = code;
        this.title = title;
    }
}
