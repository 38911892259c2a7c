// Stands in for the platform's generated backend client (io.swagger.client), which is not served.
package io.swagger.client.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A successful preview login: the app, token, user and shop to preview. */
public class ShopneyMobileLoginSuccessDto {
    public String appId;
    public String token;
    public String userId;
    public String shopId;

    /** appId (the app calls it {@code a}). */
    public String a() { return appId; }

    /** token ({@code b}). */
    public String b() { return token; }

    /** userId ({@code c}). */
    public String c() { return userId; }

    /** shopId ({@code d}). */
    public String d() { return shopId; }
}
