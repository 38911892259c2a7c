package app.core.base.model;

import app.shop.base.model.HeaderItem;

/**
 * A drawer row that is not a menu item of the config, named by its code (LOGOUT_MENU); the drawer
 * shows it as a row with its title.
 */
public class MenuEntry extends HeaderItem {
    public String code;

    public MenuEntry(String code, String title) {
        // Passes the title for both of HeaderItem's constructor arguments.
        super(title, title);
        this.code = code;
    }
}
