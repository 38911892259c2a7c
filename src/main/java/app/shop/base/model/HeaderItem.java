package app.shop.base.model;

/**
 * A heading row of the drawer list (a title, read out as its content description).
 */
public class HeaderItem {
    public String title;
    public String contentDescription;

    /**
     * Both strings are kept as given, null included, and stay public and mutable.
     */
    public HeaderItem(String title, String contentDescription) {
        this.title = title;
        this.contentDescription = contentDescription;
    }
}
