// Stands in for the platform's generated backend client (io.swagger.client), which is not served.
package io.swagger.client.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Theme settings of the initial data: menu type ("LEFT_MENU" = drawer, else tab bar), colours, list and detail options. */
public class ThemeSettingsDto {
    public String menuType;
    public String themeName;
    public String themeType;
    public String primaryColor, secondaryColor, badgeColor, badgeTextColor, textColor, backgroundColor;
    public Boolean showTitleOnDetail, showTitleOnList, showOptions, quickAddEnabled;
    public String stylesheetUrl, headHtml, bodyScript;
    public ImageDto logo;

    public String getMenuType() { return menuType; }
    public String getPrimaryColor() { return primaryColor; }
    public String getSecondaryColor() { return secondaryColor; }
    public String getBadgeColor() { return badgeColor; }
    public String getBadgeTextColor() { return badgeTextColor; }
    public String getTextColor() { return textColor; }
    public String getBackgroundColor() { return backgroundColor; }
}
