// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, com.shopify.graphql.support.Arguments), which is not
// served: kept here under the obfuscated name the app's code uses.
package c.w.b.a;

/**
 * Writes a field's argument list "(name:value,name:value)" into the shared query text. The value itself is
 * appended by the caller right after {@link #a(String)}.
 */
public abstract class b {
    /** the query text shared by every writer of one request */
    public final StringBuilder a_4;
    /** true until the first argument is written (then "(" has been opened and must be closed) */
    public boolean c_4 = true;

    protected b(StringBuilder query) {
        this.a_4 = query;
    }

    /** startArgument: opens the list or writes the separator, then "name:". */
    public void a(String name) {
        if (c_4) {
            a_4.append('(');
            c_4 = false;
        } else {
            a_4.append(',');
        }
        a_4.append(name).append(':');
    }

    /** end: closes the list when one was opened. */
    public static void end(b args) {
        if (!args.c_4) {
            args.a_4.append(')');
        }
    }
}
