// Stands in for the platform's generated backend client (io.swagger.client), which is not served.
package io.swagger.client.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The theme config of GET /api/config/theme: theme name/type, font and product-page options. */
public class ThemeConfigDTO {
    public String themeName;
    public String themeType;
    public String fontFamily;
    public Integer lowStockThreshold;
    public Boolean lowStockTextEnabled, productTabsEnabled, quantityHidden, recommendedProductsEnabled, toolbarVisible,
            variantStockVisible, inAppLinkEnabled, shareOnlineStoreUrl;
    public String imageFillMode;
    public Integer pageSize;

    public String getThemeName() { return themeName; }
    public String getThemeType() { return themeType; }
}
