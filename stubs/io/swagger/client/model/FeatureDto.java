// Stands in for the platform's generated backend client (io.swagger.client), which is not served.
package io.swagger.client.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A feature or integration switch: type, status ENABLE/DISABLE, optional params. */
public class FeatureDto {
    public String type;
    public String status;
    public String value;
    public Map<String, String> params = new LinkedHashMap<>();

    public String getType() { return type; }
    public String getStatus() { return status; }
    public boolean isEnabled() { return "ENABLE".equals(status); }
    public String getParam(String key) { return params == null ? null : params.get(key); }
}
