package app.data.model;

/** How product reviews are ordered; the name is what the backend is sent. */
public enum ReviewSortKey {
    /**
     * The constant names are what the backend receives, so renaming one changes the request.
     */
    NEWEST,
    OLDEST,
    HIGHEST_RATING,
    LOWEST_RATING,
    MOST_HELPFUL
}
