/*
 * Adds a shop selection; the text written after the shop name is
 * {paymentSettings{enabledPresentmentCurrencies,currencyCode}}, with its braces balanced.
 */
package app.service;

public final class ShopPaymentSettingsBuilder implements c.w.a.b8 {
    public static final ShopPaymentSettingsBuilder INSTANCE = new ShopPaymentSettingsBuilder();

    @Override
    public final void a(c.w.a.a8 query) {
        query.b("shop");
        query.a.append('{');
        StringBuilder builder = query.a;
        builder.append("paymentSettings").append('{').append("enabledPresentmentCurrencies").append(',');
        builder.append("currencyCode").append('}');
        query.a.append('}');
    }
}
