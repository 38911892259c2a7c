// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, com.shopify.graphql.support.AbstractResponse), which is
// not served: kept here under the obfuscated name the app's code uses.
package c.w.b.a;

import java.util.HashMap;

/**
 * A response object read from the storefront's JSON: field values by GraphQL field name, each already converted
 * to its SDK type (nested response objects, lists, {@link e_2} ids, joda DateTime, Boolean, Integer, String).
 * Filled by {@code c.w.a.ResponseReader}.
 */
public abstract class a {
    /** responseData: the fields of this object as the server returned them, converted. */
    public final HashMap<String, Object> a = new HashMap<>();

    /** The GraphQL type this object was read as (its {@code __typename} when the response has one). */
    public String graphQlTypeName;

    /** get(field): the value of one field, or null when it was not selected or is null. */
    public Object c(String field) {
        return a.get(field);
    }

    @Override
    public String toString() {
        return graphQlTypeName + a;
    }
}
