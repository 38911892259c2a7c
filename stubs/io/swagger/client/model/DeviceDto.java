// Stands in for the platform's generated backend client (io.swagger.client), which is not served.
package io.swagger.client.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A device registered for push notifications. */
public class DeviceDto {
    public enum DeviceTypeEnum { ANDROID, IOS }

    public String appVersion, model, deviceId, customerId, ipAddress, language, locale, osVersion, countryCode;
    public Boolean isTest;
    public DeviceTypeEnum deviceType;
    public String apiVersion, sdkVersion, gmtOffset, email, userCode, packageName, pushToken;

    /** Setters as the app calls them (AppUtils.subscribeNotifications). */
    public void a(String v) { appVersion = v; }
    public void b(String v) { model = v; }
    public void c(String v) { deviceId = v; }
    public void d(String v) { customerId = v; }
    public void e(Boolean v) { isTest = v; }
    public void f(String v) { ipAddress = v; }
    public void g(String v) { language = v; }
    public void h(String v) { locale = v; }
    public void i(String v) { osVersion = v; }
    public void j(String v) { countryCode = v; }
    public void k(DeviceTypeEnum v) { deviceType = v; }
    public void l(String v) { apiVersion = v; }
    public void m(String v) { sdkVersion = v; }
    public void n(String v) { gmtOffset = v; }
    public void o(String v) { email = v; }
    public void p(String v) { userCode = v; }
    public void q(String v) { packageName = v; }
    public void s(String v) { pushToken = v; }

    @Override
    public String toString() { return io.swagger.client.ApiClient.describe(this); }
}
