// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// class Storefront.MailingAddress (a response object) under the obfuscated name the app's code uses.
package c.w.a;

import c.w.b.a.e_2;
import java.util.List;

/** A mailing address, read from the storefront's JSON; {@code c("field")} gives any selected field. */
public class y4 extends c.w.b.a.a implements c6 {

    @Override
    public e_2 getId() {
        return (e_2) c("id");
    }

    /** address1 */
    public String l() {
        return (String) c("address1");
    }
    /** address2 */
    public String m() {
        return (String) c("address2");
    }
    /** city */
    public String n() {
        return (String) c("city");
    }
    /** company */
    public String o() {
        return (String) c("company");
    }
    /** country */
    public String p() {
        return (String) c("country");
    }
    /** countryCodeV2 */
    public String q() {
        return (String) c("countryCodeV2");
    }
    /** firstName */
    public String r() {
        return (String) c("firstName");
    }
    /** lastName */
    public String s() {
        return (String) c("lastName");
    }
    /** name */
    public String t() {
        return (String) c("name");
    }
    /** phone */
    public String u() {
        return (String) c("phone");
    }
    /** province */
    public String v() {
        return (String) c("province");
    }
    /** zip */
    public String w() {
        return (String) c("zip");
    }
}
