// Stands in for the platform's generated backend client (io.swagger.client), which is not served.
package io.swagger.client.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A category (a storefront collection) as the backend lists it. */
public class CategoryDto {
    public String id;
    /** The storefront collection id (gid://shopify/Collection/n). */
    public String collectionId;
    public String handle;
    public String title;
    public ImageDto image;
    public String parentId;
    public Integer sortOrder;

    public String getId() { return id; }
    public String getCollectionId() { return collectionId; }
    public String getTitle() { return title; }
}
