// Stands in for the platform's generated backend client (io.swagger.client), which is not served.
package io.swagger.client.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Average rating and review count of a product. */
public class ProductReviewSummaryDto {
    public Double rating;
    public Long count;

    /** The average rating (the app calls it {@code a}). */
    public Number a() { return rating; }

    /** The review count (the app calls it {@code b}). */
    public Long b() { return count; }
}
