// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// class Storefront.MailingAddressInput under the obfuscated name the app's code uses.
package c.w.a;

import c.w.b.a.f;

/** An address as a mutation argument; only the fields that were set are written. */
public class f5 {
    public f<String> a = f.undefined();   // address1
    public f<String> b = f.undefined();   // address2
    public f<String> c_4 = f.undefined(); // city
    public f<String> d = f.undefined();   // company
    public f<String> e = f.undefined();   // country
    public f<String> f_3 = f.undefined(); // firstName
    public f<String> g = f.undefined();   // lastName
    public f<String> l = f.undefined();   // phone
    public f<String> m = f.undefined();   // province
    public f<String> n = f.undefined();   // zip

    public f5() {
    }

    /** appendTo(StringBuilder): {address1:"...",...} */
    public void a(StringBuilder out) {
        out.append('{');
        String separator = "";
        String[] names = {"address1", "address2", "city", "company", "country", "firstName", "lastName", "phone",
                "province", "zip"};
        Object[] fields = {a, b, c_4, d, e, f_3, g, l, m, n};
        for (int i = 0; i < names.length; i++) {
            f<String> field = (f<String>) fields[i];
            if (field == null || !field.isDefined()) {
                continue;
            }
            out.append(separator).append(names[i]).append(':');
            if (field.getValue() == null) {
                out.append("null");
            } else {
                c.w.b.a.g_2.a(out, field.getValue());
            }
            separator = ",";
        }
        out.append('}');
    }
}
