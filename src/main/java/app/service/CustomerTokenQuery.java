/*
 * Builds the customer query for a given access token. The run passes the token and
 * CustomerProfileFields to the query's d method. The fields object writes the profile scalars,
 * then the defaultAddress selection.
 */
package app.service;

/**
 * Queries the signed-in customer for the given access token: profile fields and the default
 * address.
 */
public final class CustomerTokenQuery implements c.w.a.b8 {
    public final String token;

    public CustomerTokenQuery(String token) {
        this.token = token;
    }

    @Override
    public final void a(c.w.a.a8 query) {
        query.d(token, CustomerProfileFields.INSTANCE);
    }

    /** The customer's profile and default address. */
    public static final class CustomerProfileFields implements c.w.a.k3 {
        public static final CustomerProfileFields INSTANCE = new CustomerProfileFields();

        @Override
        public final void a(c.w.a.j3 customer) {
            customer.b("id");
            customer.b("email");
            customer.b("firstName");
            customer.b("lastName");
            customer.b("displayName");
            customer.b("phone");
            customer.b("acceptsMarketing");
            // The field name must be written before the opening brace. The address fields are then
            // written through a g5 builder that shares the customer's buffer, and the closing
            // brace ends the nested selection.
            customer.b("defaultAddress");
            customer.a.append('{');
            c.w.a.g5 address = new c.w.a.g5(customer.a);
            // There are ten address fields, written in this order.
            for (String field : new String[]{"formattedArea", "address1", "address2", "city", "province", "country", "zip", "firstName", "lastName", "phone"}) {
                address.b(field);
            }
            customer.a.append('}');
        }
    }
}
