// Stands in for the platform's generated backend client (io.swagger.client), which is not served.
package io.swagger.client.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A notification sent to the app; data carries shopifyProductUniqueId or categoryId to open. */
public class NotificationDto {
    public String id;
    public String title;
    public String body;
    public String type;
    public ImageDto image;
    /** ISO-8601. */
    public String createdAt;
    /** Devices it was sent to; empty = every device. */
    public List<String> deviceIds = new ArrayList<>();
    public Map<String, String> data = new LinkedHashMap<>();

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getBody() { return body; }
    public Map<String, String> getData() { return data; }
}
