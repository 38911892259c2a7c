package app.data.model;

/**
 * One analytics event: what was done (action) to what (category/target), with a label and a value.
 * The tracker keeps one reusable instance per kind and the callers fill it before sending.
 */
public class AnalyticsEvent {
    public String action;
    public String category;
    public String target;
    public String label;
    public String value;
    public String extra;
    public String productName;

    public enum Action { NOTIFY_ME_CLICKED, SHARE, SIGNOUT, FAVOURITE, UNFAVOURITE, PRODUCT_VIEW }

    public enum Category { PRODUCT, APPLICATION }

    public enum Target { PRODUCT }

    public void setProductName(String productName) {
        this.productName = productName;
        // The product name also becomes the label, so toString shows it.
        this.label = productName;
    }

    /** A copy of this event, so the tracker can keep what was sent while the caller reuses this one. */
    public AnalyticsEvent copy() {
        // A field-by-field copy. All fields are Strings, which are immutable, so the copy shares
        // nothing that can change.
        AnalyticsEvent copy = new AnalyticsEvent();
        copy.action = action;
        copy.category = category;
        copy.target = target;
        copy.label = label;
        copy.value = value;
        copy.extra = extra;
        copy.productName = productName;
        return copy;
    }

    @Override
    public String toString() {
        // Uses target when category is null and value when label is null; if both are null it
        // prints "null".
        return action + "/" + (category != null ? category : target) + ": " + (label != null ? label : value);
    }
}
