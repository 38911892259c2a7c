// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, com.shopify.graphql.support.Query), which is not
// served: kept here under the obfuscated name the app's code uses.
package c.w.b.a;

/**
 * Base of every query writer: all writers of one request append to the one shared StringBuilder {@link #a}, as
 * the app's own writers do when they append raw text. Fields of one selection are separated by commas;
 * inline fragments are written as "...on Type{" and closed by the caller with '}'.
 */
public abstract class g_2<T extends g_2<T>> {
    /** the query text shared by every writer of one request */
    public final StringBuilder a;
    private boolean firstSelection = true;

    protected g_2(StringBuilder queryBuilder) {
        this.a = queryBuilder;
    }

    /** The query text of the request (as error reports show it). */
    @Override
    public String toString() {
        return a.toString();
    }

    /** startField: writes the separator (unless first in this selection) and the field name. */
    @SuppressWarnings("unchecked")
    public T b(String fieldName) {
        separate();
        a.append(fieldName);
        return (T) this;
    }

    /** startInlineFragment: writes the separator and "...on Type{". */
    @SuppressWarnings("unchecked")
    public T c(String typeName) {
        separate();
        a.append("...on ").append(typeName).append('{');
        return (T) this;
    }

    private void separate() {
        if (firstSelection) {
            firstSelection = false;
        } else {
            a.append(',');
        }
    }

    /** appendQuotedString: a GraphQL string literal with quotes, backslashes and control characters escaped. */
    public static void a(StringBuilder query, String string) {
        query.append('"');
        for (int i = 0; i < string.length(); i++) {
            char ch = string.charAt(i);
            switch (ch) {
                case '"': query.append("\\\""); break;
                case '\\': query.append("\\\\"); break;
                case '\n': query.append("\\n"); break;
                case '\r': query.append("\\r"); break;
                case '\t': query.append("\\t"); break;
                case '\b': query.append("\\b"); break;
                case '\f': query.append("\\f"); break;
                default:
                    if (ch < 0x20) {
                        query.append(String.format("\\u%04x", (int) ch));
                    } else {
                        query.append(ch);
                    }
            }
        }
        query.append('"');
    }

    /** Writes an id list argument value: ["a","b"] (an e_2 is written by its raw id). */
    public static void appendIdList(StringBuilder query, java.util.List<?> ids) {
        query.append('[');
        String separator = "";
        for (Object id : ids) {
            query.append(separator);
            a(query, id instanceof e_2 ? ((e_2) id).a : String.valueOf(id));
            separator = ",";
        }
        query.append(']');
    }
}
