package app.data.model;

/** A review sort option offered by the backend (for example NEWEST). */
public class ReviewSortOption {
    public final String key;

    public ReviewSortOption(String key) {
        this.key = key;
    }

    /**
     * Returns the key itself, which may be null because the constructor does not check it.
     */
    @Override
    public String toString() {
        return key;
    }
}
