// Stands in for the platform's generated backend client (io.swagger.client), which is not served.
package io.swagger.client.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** An item of a showcase section; actionType CATEGORY/PRODUCT/URL/LOYALTY/DISCOUNT/NONE with its targetId. */
public class ShowcaseItemDto {
    public String id;
    public String actionType;
    public String targetId;
    public String title;
    public String subtitle;
    public ImageDto image;
    public String link;
    public Boolean isStory;
    public String discountCode;
    public ImageDto countdownImage;
    public Double aspectRatio;
    public Boolean autoPlay, loop, showControls, showReplay, soundOn;
    /** FIT or FILL. */
    public String scaleMode;

    public String getId() { return id; }
    public String getActionType() { return actionType; }
    public String getTargetId() { return targetId; }
    public String getTitle() { return title; }
}
