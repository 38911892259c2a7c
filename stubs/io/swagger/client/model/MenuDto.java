// Stands in for the platform's generated backend client (io.swagger.client), which is not served.
package io.swagger.client.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One menu of the app (drawer or tab bar) with its items. */
public class MenuDto {
    public String id;
    public String menuType;
    public List<MenuItemDto> items = new ArrayList<>();

    public String getMenuType() { return menuType; }
    public List<MenuItemDto> getItems() { return items; }
}
