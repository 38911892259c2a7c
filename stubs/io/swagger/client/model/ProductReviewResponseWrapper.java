// Stands in for the platform's generated backend client (io.swagger.client), which is not served.
package io.swagger.client.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One page of a product's reviews. */
public class ProductReviewResponseWrapper {
    public List<ProductReviewDto> reviews = new ArrayList<>();
    public Integer page;
    public Integer size;
    public Long totalElements;
    public Integer totalPages;
    public Boolean hasNext;

    public List<ProductReviewDto> getReviews() { return reviews; }
    public Boolean getHasNext() { return hasNext; }
}
