// Stands in for the platform's generated backend client (io.swagger.client), which is not served.
package io.swagger.client.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** An image reference. */
public class ImageDto {
    public String url;
    public Integer width;
    public Integer height;

    public String getUrl() { return url; }
}
