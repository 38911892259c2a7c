package app.commerce.base.model;

import app.data.model.ProductImage;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A pop-up of the start-up config (Realm): shown on the home screen once (ONCE, until
 * {@link #displayed}) or on every start (ALWAYS).
 */
public class Popup extends RealmObject {
    /**
     * Primary key: Realm holds at most one popup per id.
     */
    @PrimaryKey
    public String id;
    public String title;
    public String message;
    public ProductImage image;
    /** ONCE or ALWAYS. */
    public String displayFrequency;
    /**
     * Only read for ONCE popups; an ALWAYS popup shows on every start whatever this holds.
     */
    public boolean displayed;
    /** NONE, DISCOUNT (the target is the code), CATEGORY, PRODUCT, URL. */
    public String actionType;
    /**
     * What the action opens, by actionType: the discount code, a category or product id, or a URL.
     */
    public String targetId;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public ProductImage getImage() { return image; }
    public void setImage(ProductImage image) { this.image = image; }
    public String getDisplayFrequency() { return displayFrequency; }
    public void setDisplayFrequency(String displayFrequency) { this.displayFrequency = displayFrequency; }
    public boolean isDisplayed() { return displayed; }
    public void setDisplayed(boolean displayed) { this.displayed = displayed; }
    public String getActionType() { return actionType; }
    public void setActionType(String actionType) { this.actionType = actionType; }
    public String getTargetId() { return targetId; }
    public void setTargetId(String targetId) { this.targetId = targetId; }
}
