// Stands in for the platform's generated backend client (io.swagger.client), which is not served.
package io.swagger.client.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A back-in-stock request for a product (and variant) by a device. */
public class InformMeDto {
    public String deviceId;
    public String email;
    public String productId;
    public String variantId;
    public String packageName;

    /** Setters as the app calls them: a deviceId, b email, c productId, d variantId, e packageName. */
    public void a(String v) { deviceId = v; }
    public void b(String v) { email = v; }
    public void c(String v) { productId = v; }
    public void d(String v) { variantId = v; }
    public void e(String v) { packageName = v; }

    @Override
    public String toString() { return io.swagger.client.ApiClient.describe(this); }
}
