// Stands in for the platform's generated backend client (io.swagger.client), which is not served.
package io.swagger.client.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A language the app offers. */
public class LanguageDto {
    public String code;
    public String name;
    public Boolean isDefault;

    public String getCode() { return code; }
    public String getName() { return name; }
}
