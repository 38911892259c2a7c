package com.belrito.base.model.tracking;

import app.data.model.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * The "properties" of a product tracking event (viewed, favourited, notify me): the product's id,
 * name, brand, price, image, URL and tags.
 */
public class ProductViewedProperties {
    public String ProductID;
    public String ProductName;
    public String Brand;
    public Double Price;
    public String ImageURL;
    public String URL;
    public List<String> Categories = new ArrayList<>();

    /**
     * product must be non-null. Every field is copied from it once, at construction.
     */
    public ProductViewedProperties(Product product) {
        ProductID = product.getId();
        ProductName = product.getTitle();
        Brand = product.getVendor();
        Price = product.getPriceAmount();
        ImageURL = product.getImageUrl();
        URL = product.getOnlineStoreUrl();
        // Categories are the product's tags. addAll throws if getTags() returns null.
        Categories.addAll(product.getTags());
    }
}
