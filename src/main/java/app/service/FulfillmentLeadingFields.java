package app.service;

/**
 * Selects a fulfilment's tracking info (number and URL); the order screen opens the first URL.
 */
public final class FulfillmentLeadingFields implements c.w.a.n4 {
    public static final FulfillmentLeadingFields INSTANCE = new FulfillmentLeadingFields();

    @Override
    public final void a(c.w.a.m4 trackingInfo) {
        // Only the number and the url are requested; no other tracking data.
        trackingInfo.b("number");
        trackingInfo.b("url");
    }
}
