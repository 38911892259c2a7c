// Stands in for the platform's generated backend client (io.swagger.client), which is not served.
package io.swagger.client.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A pop-up shown on the home screen; displayFrequency ONCE or ALWAYS. */
public class PopupDto {
    public String id;
    public String title;
    public String message;
    public ImageDto image;
    public String displayFrequency;
    public String actionType;
    public String targetId;
    public Integer delayMinutes;

    public String getId() { return id; }
    public String getDisplayFrequency() { return displayFrequency; }
}
