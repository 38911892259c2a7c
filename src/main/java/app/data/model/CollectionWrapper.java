package app.data.model;

/**
 * A collection whose products are loaded for a showcase (automatic collection): {@code id} is the
 * category, whose {@code getId()} is the storefront collection id; the loaded lines are kept in a map
 * under it.
 */
public class CollectionWrapper {
    /**
     * Holds the category itself; loaded lines are keyed by its getId().
     */
    public final CategoryContent id;

    public CollectionWrapper(CategoryContent category) {
        this.id = category;
    }
}
