// Stands in for the platform's generated backend client (io.swagger.client), which is not served.
package io.swagger.client.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A menu entry: type SHOWCASE/CATEGORY/URL/BASKET/SEARCH/MY_ORDER/MY_ACCOUNT/EVDAVO_MESSAGE/NOTIFICATION/GROUP/MORE_TAB; GROUP items have children. */
public class MenuItemDto {
    public String id;
    public String type;
    public String title;
    public String groupId;
    public String parentId;
    /** Showcase id, collection id, URL, ... depending on the type. */
    public String target;
    public String colorHex, textColor, activeColor, inactiveColor;
    public Boolean isIconTinted;
    public String align;
    /** EMPTY, ICON_SET or CUSTOM. */
    public String iconType;
    public String iconName, selectedIconName;
    public ImageDto customIcon, selectedCustomIcon;
    public List<MenuItemDto> children = new ArrayList<>();

    public String getId() { return id; }
    public String getType() { return type; }
    public String getTitle() { return title; }
    public String getTarget() { return target; }
    public List<MenuItemDto> getChildren() { return children; }
}
