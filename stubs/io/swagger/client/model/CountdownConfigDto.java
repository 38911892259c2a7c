// Stands in for the platform's generated backend client (io.swagger.client), which is not served.
package io.swagger.client.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A countdown shown on a collection page; code = collection id. */
public class CountdownConfigDto {
    public String code;
    /** ISO-8601 end. */
    public String countdownDate;
    public Boolean finishListenerEnabled;
    public String textColor;

    public String getCode() { return code; }
}
