// Stands in for the platform's generated backend client (io.swagger.client), which is not served.
package io.swagger.client.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One product review. */
public class ProductReviewDto {
    public String id;
    public String shopifyProductId;
    public String name;
    public Integer rating;
    public String title;
    public String body;
    /** ISO-8601. */
    public String createdAt;
    public Integer upVotes = 0;

    public String getId() { return id; }
    public Integer getRating() { return rating; }
    public String getTitle() { return title; }
    public String getBody() { return body; }
    public String getName() { return name; }
    public Integer getUpVotes() { return upVotes; }
}
