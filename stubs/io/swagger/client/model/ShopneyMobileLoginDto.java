// Stands in for the platform's generated backend client (io.swagger.client), which is not served.
package io.swagger.client.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The merchant's credentials for the preview app. */
public class ShopneyMobileLoginDto {
    public String email;
    public String password;

    public ShopneyMobileLoginDto() { }

    public ShopneyMobileLoginDto(String email, String password) { this.email = email; this.password = password; }

    @Override
    public String toString() { return io.swagger.client.ApiClient.describe(this); }
}
