/*
 * Writes the body of a "node" selection into the writer's StringBuilder. It puts thirteen field
 * names, passed to helpers and to fields.b, between an opening and a closing brace. The class
 * holds no state, so every call shares the single INSTANCE.
 */
package app.service;

import com.android.tools.r8.GeneratedOutlineSupport;

public final class AddressNodeWriter implements c.w.a.e5 {
    public static final AddressNodeWriter INSTANCE = new AddressNodeWriter();

    @Override
    public final void a(c.w.a.d5 writer) {
        writer.b("node");
        writer.a.append('{');
        // fields is built over writer.a, the same builder that receives both braces.
        c.w.a.g5 fields = new c.w.a.g5(writer.a);
        GeneratedOutlineSupport.selectFormattedAddressFields(fields, "formattedArea", "company", "address1", "countryCodeV2");
        GeneratedOutlineSupport.selectAddressFields(fields, "address2", "city", "province", "country");
        GeneratedOutlineSupport.selectAddressFields(fields, "zip", "firstName", "lastName", "name");
        fields.b("phone");
        writer.a.append('}');
    }
}
