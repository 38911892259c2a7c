/*
 * Adds a defaultAddress selection to the j3's builder a, using a g5 that shares that builder. It
 * then hands CustomerAddressesArgs and ProductImageQueryBuilder to the j3's d method.
 */
package app.service;

import c.w.a.g5;
import c.w.a.j3;
import c.w.a.k3;
import com.android.tools.r8.GeneratedOutlineSupport;

public final class DefaultAddressFields implements k3 {
    public static final DefaultAddressFields INSTANCE = new DefaultAddressFields();

    @Override
    public final void a(j3 response) {
        response.b("defaultAddress");
        response.a.append('{');
        g5 address = new g5(response.a);
        GeneratedOutlineSupport.selectFormattedAddressFields(address, "formattedArea", "company", "address1", "countryCodeV2");
        GeneratedOutlineSupport.selectAddressFields(address, "address2", "city", "province", "country");
        GeneratedOutlineSupport.selectAddressFields(address, "zip", "firstName", "lastName", "name");
        address.b("phone");
        // This brace is appended after phone, so the helpers' fields and phone all sit inside
        // defaultAddress.
        response.a.append('}');
        response.d(CustomerAddressesArgs.INSTANCE, ProductImageQueryBuilder.INSTANCE);
    }
}
