// Stands in for the platform's generated backend client (io.swagger.client), which is not served.
package io.swagger.client.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A showcase section; type is one the home page builds (SHOWCASE_BANNER_WITH_INDICATOR, SLIDER, SHOWCASE_CAROUSEL, HORIZONTAL_SCROLL, GRID, CIRCLE, TITLE, SEPERATOR, SEARCH_BAR, SHOWCASE_COUNTDOWNTIMER, SHOWCASE_VIDEO, SHOWCASE_BANNER, SHOWCASE_DISCOUNT, SHOWCASE_LOYALTY, SHOWCASE_RECENTLY_VIEW). */
public class ShowcaseSectionDto {
    public String id;
    public String type;
    public String title;
    public Boolean titleVisible;
    public String viewAllLink;
    public Boolean padding, itemSpacing;
    /** INNER or OUTER. */
    public String textPosition;
    /** SQUARE, HORIZONTAL_RECTANGLE, VERTICAL_RECTANGLE. */
    public String imageShape;
    /** SMALL, MEDIUM, LARGE (GRID: 2, 3, 4 columns). */
    public String itemSize;
    public Boolean borderHidden, itemTitleVisible, itemClickable, priceVisible;
    public String searchBarType, titleAlignment;
    /** TYPE1..TYPE4 or CUSTOM (then separatorImage). */
    public String separatorType;
    public ImageDto separatorImage;
    public Boolean hideWhenFinished;
    /** ISO-8601 end of a countdown section. */
    public String countdownEndDate;
    public String countdownTextColor;
    public List<ShowcaseItemDto> items = new ArrayList<>();

    public String getType() { return type; }
    public String getTitle() { return title; }
    public List<ShowcaseItemDto> getItems() { return items; }
}
