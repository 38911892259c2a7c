// Stands in for the platform's generated backend client (io.swagger.client), which is not served.
package io.swagger.client.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One of the merchant's stores (multi-store). */
public class MultiStoreDto {
    public String id;
    public String name;
    public String shopDomain;
    public String countryCode;
    public String languageCode;
    public String currencyCode;
    public ImageDto flag;
    public Boolean isDefault;

    public String getId() { return id; }
    public String getName() { return name; }
}
