package app.service;

import com.android.tools.r8.GeneratedOutlineSupport;

public final class CustomerAddressCreateMutation implements c.w.a.b6 {
    public final String accessToken;
    public final c.w.a.f5 address;

    @Override
    public final void a(c.w.a.a6 mutationBuilder) {
        c.w.a.f5 address = this.address;
        mutationBuilder.b("customerAddressCreate");
        mutationBuilder.a.append("(customerAccessToken:");
        // The token goes through c.w.b.a.g_2.a together with the builder rather than a raw append;
        // a null token throws NullPointerException at toString().
        c.w.b.a.g_2.a(mutationBuilder.a, accessToken.toString());
        mutationBuilder.a.append(",address:");
        address.a(mutationBuilder.a);
        mutationBuilder.a.append(')');
        mutationBuilder.a.append('{');
        StringBuilder out = mutationBuilder.a;
        out.append("customerAddress");
        out.append('{');
        c.w.a.g5 fields = new c.w.a.g5(out);
        fields.d();
        fields.b("formattedArea");
        GeneratedOutlineSupport.selectAddressFields(fields, "company", "address1", "address2", "province");
        GeneratedOutlineSupport.selectAddressFields(fields, "city", "country", "firstName", "lastName");
        fields.b("name");
        fields.b("phone");
        fields.b("zip");
        out.append('}');
        // This comma separates the customerAddress block from customerUserErrors at the same
        // nesting level.
        out.append(',');
        out.append("customerUserErrors");
        out.append('{');
        GeneratedOutlineSupport.appendTwoNames(out, "code", ',', "field", ',');
        out.append("message").append('}');
        // Closes the brace opened right after the argument list.
        mutationBuilder.a.append('}');
    }

    public CustomerAddressCreateMutation(String accessToken, c.w.a.f5 address) {
        this.accessToken = accessToken;
        this.address = address;
    }
}
