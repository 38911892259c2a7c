package app.data.model;

import java.io.Serializable;

/**
 * A product-list sort: its title in the sort menu, the storefront sort key (a product or collection
 * sort-key enum of the storefront SDK), and whether the order is reversed. Passed between screens in
 * a bundle, so it is Serializable.
 */
public class SortOption implements Serializable {
    public String title;
    /**
     * Typed Object so either SDK sort-key enum fits. Readers must cast it to the one they expect.
     */
    public Object sortKey;
    /**
     * Boxed Boolean, so reverse may be null as well as true or false.
     */
    public Boolean reverse;
    /** Whether this option is the one applied to the list. */
    public boolean selected;

    /** Marks the option as applied (true) or not (false). */
    public void apply(boolean selected) {
        this.selected = selected;
    }
}
