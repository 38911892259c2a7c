/*
 * Builds the customerRecover mutation for the stored email. After b is given the field name, the
 * appends produce (email:<value>){customerUserErrors{code,field,message}} in the builder a, with
 * the email written through g_2.a.
 */
package app.service;

import c.w.a.a6;
import c.w.a.b6;
import c.w.b.a.g_2;

public final class CustomerRecoverMutation implements b6 {
    public final String email;

    public CustomerRecoverMutation(String email) {
        this.email = email;
    }

    @Override
    public final void a(a6 mutation) {
        mutation.b("customerRecover");
        mutation.a.append("(email:");
        g_2.a(mutation.a, email.toString());
        mutation.a.append(')');
        mutation.a.append('{');
        mutation.a.append("customerUserErrors");
        mutation.a.append('{');
        mutation.a.append("code");
        mutation.a.append(',');
        mutation.a.append("field");
        mutation.a.append(',');
        mutation.a.append("message");
        mutation.a.append('}');
        mutation.a.append('}');
    }
}
