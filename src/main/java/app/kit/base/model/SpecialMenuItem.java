package app.kit.base.model;

/**
 * A tab bar row that is not a menu item of the config, named by its tag (LOGOUT_MENU).
 */
public class SpecialMenuItem {
    /**
     * The tag, e.g. LOGOUT_MENU, tells the rows apart; the title is their text.
     */
    public String tag;
    public String title;

    public SpecialMenuItem(String tag, String title) {
        this.tag = tag;
        this.title = title;
    }
}
