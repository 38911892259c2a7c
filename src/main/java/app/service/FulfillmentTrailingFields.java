package app.service;

/**
 * Selects a fulfilment's tracking info (number and URL); the order screen opens the first URL.
 */
public final class FulfillmentTrailingFields implements c.w.a.n4 {
    public static final FulfillmentTrailingFields INSTANCE = new FulfillmentTrailingFields();

    @Override
    public final void a(c.w.a.m4 trackingInfo) {
        // The same two fields as FulfillmentLeadingFields: the number and the url.
        trackingInfo.b("number");
        trackingInfo.b("url");
    }
}
