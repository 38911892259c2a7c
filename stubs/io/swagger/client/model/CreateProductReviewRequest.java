// Stands in for the platform's generated backend client (io.swagger.client), which is not served.
package io.swagger.client.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A new review of a product. */
public class CreateProductReviewRequest {
    public String shopifyProductId;
    public String name;
    public String email;
    public Integer rating;
    public String title;
    public String body;

    @Override
    public String toString() { return io.swagger.client.ApiClient.describe(this); }
}
