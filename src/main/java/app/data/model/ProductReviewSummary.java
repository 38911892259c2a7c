package app.data.model;

/** The review summary of a product: average rating and number of reviews. */
public class ProductReviewSummary implements java.io.Serializable {
    public float rating;
    /**
     * Boxed Long, so count can be null, while rating defaults to 0.
     */
    public Long count;
}
