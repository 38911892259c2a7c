// Stands in for the platform's generated backend client (io.swagger.client), which is not served.
package io.swagger.client.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A currency the app offers. */
public class CurrencyDto {
    public String code;
    public String symbol;
    public Boolean isDefault;
    /** Units of this currency for one unit of the default currency (app-level conversion). */
    public Double rate;

    public String getCode() { return code; }
}
