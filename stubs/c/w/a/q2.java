// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// class Storefront.CreditCardPaymentInputV2 under the obfuscated name the app's code uses.
package c.w.a;

/** A vaulted card payment as a mutation argument. The app only passes it through. */
public class q2 {
    public String amount;
    public String currencyCode;
    public String idempotencyKey;
    public f5 billingAddress;
    public String vaultId;

    public q2(String amount, String currencyCode, String idempotencyKey, f5 billingAddress, String vaultId) {
        this.amount = amount;
        this.currencyCode = currencyCode;
        this.idempotencyKey = idempotencyKey;
        this.billingAddress = billingAddress;
        this.vaultId = vaultId;
    }

    /** appendTo(StringBuilder) */
    public void a(StringBuilder out) {
        out.append("{paymentAmount:{amount:");
        c.w.b.a.g_2.a(out, amount);
        out.append(",currencyCode:").append(currencyCode).append("},idempotencyKey:");
        c.w.b.a.g_2.a(out, idempotencyKey);
        out.append(",billingAddress:");
        billingAddress.a(out);
        out.append(",vaultId:");
        c.w.b.a.g_2.a(out, vaultId);
        out.append('}');
    }
}
