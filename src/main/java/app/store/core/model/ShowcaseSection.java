/*
 * Holds one home showcase section as a Realm object: its identity and place (id, showcaseId,
 * position), its type string, display settings and its list of CartLine items. Each getter and
 * setter reads or writes its field directly, with no checks or conversion, so any string is
 * accepted for enumerated settings such as type, textPosition or itemSize.
 */
package app.store.core.model;

import app.data.model.CartLine;
import app.data.model.ProductImage;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One section of a home showcase (Realm): its type (banner, slider, carousel, grid, circle, title,
 * separator, search bar, countdown, video, stacked banners, recently viewed), its items, and how
 * it is drawn. {@link #showcaseId} and {@link #position} place it in its showcase.
 */
public class ShowcaseSection extends RealmObject {
    /**
     * Realm's primary key: no two stored sections can share an id, and lookups by id use its
     * index.
     */
    @PrimaryKey
    public String id;
    public String showcaseId;
    /**
     * Defaults to 0 when not set, as do the other int and boolean fields without an initialiser.
     */
    public int position;
    public String type;
    public String title;
    public boolean titleVisible;
    public String viewAllLink;
    /**
     * padding, itemSpacing and hideWhenFinished are Boolean, so null means not given; unboxing a
     * null from hasPadding, hasItemSpacing or getHideWhenFinished into a boolean throws
     * NullPointerException.
     */
    public Boolean padding;
    public Boolean itemSpacing;
    /** INNER or OUTER. */
    public String textPosition;
    /** SQUARE, HORIZONTAL_RECTANGLE or VERTICAL_RECTANGLE. */
    public String imageShape;
    /** SMALL, MEDIUM or LARGE. */
    public String itemSize;
    public boolean borderHidden;
    /**
     * itemTitleVisible and itemClickable start true on a new object, unlike the other boolean
     * flags, which start false.
     */
    public boolean itemTitleVisible = true;
    public boolean itemClickable = true;
    public boolean priceVisible;
    public String searchBarType;
    public String titleAlignment;
    /** TYPE1..TYPE4 or CUSTOM (then {@link #separatorImage}). */
    public String separatorType;
    /**
     * A link to another Realm object; null until set.
     */
    public ProductImage separatorImage;
    public Boolean hideWhenFinished;
    /** ISO-8601 end of a countdown section. */
    public String countdownEndDate;
    /** Hex colour of the countdown's digits. */
    public String countdownTextColor;
    /**
     * Starts as an empty RealmList so getItems does not return null on a new object unless
     * setItems(null) is called.
     */
    public RealmList<CartLine> items = new RealmList<>();

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getShowcaseId() { return showcaseId; }
    public void setShowcaseId(String showcaseId) { this.showcaseId = showcaseId; }
    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public boolean isTitleVisible() { return titleVisible; }
    public void setTitleVisible(boolean titleVisible) { this.titleVisible = titleVisible; }
    public String getViewAllLink() { return viewAllLink; }
    public void setViewAllLink(String viewAllLink) { this.viewAllLink = viewAllLink; }
    /**
     * Returns the stored Boolean unchanged, null included; the has prefix does not turn it into a
     * boolean.
     */
    public Boolean hasPadding() { return padding; }
    public void setPadding(Boolean padding) { this.padding = padding; }
    public Boolean hasItemSpacing() { return itemSpacing; }
    public void setItemSpacing(Boolean itemSpacing) { this.itemSpacing = itemSpacing; }
    public String getTextPosition() { return textPosition; }
    public void setTextPosition(String textPosition) { this.textPosition = textPosition; }
    public String getImageShape() { return imageShape; }
    public void setImageShape(String imageShape) { this.imageShape = imageShape; }
    public String getItemSize() { return itemSize; }
    public void setItemSize(String itemSize) { this.itemSize = itemSize; }
    public boolean isBorderHidden() { return borderHidden; }
    public void setBorderHidden(boolean borderHidden) { this.borderHidden = borderHidden; }
    public boolean isItemTitleVisible() { return itemTitleVisible; }
    public void setItemTitleVisible(boolean itemTitleVisible) { this.itemTitleVisible = itemTitleVisible; }
    public boolean isItemClickable() { return itemClickable; }
    public void setItemClickable(boolean itemClickable) { this.itemClickable = itemClickable; }
    public boolean isPriceVisible() { return priceVisible; }
    public void setPriceVisible(boolean priceVisible) { this.priceVisible = priceVisible; }
    public String getSearchBarType() { return searchBarType; }
    public void setSearchBarType(String searchBarType) { this.searchBarType = searchBarType; }
    public String getTitleAlignment() { return titleAlignment; }
    public void setTitleAlignment(String titleAlignment) { this.titleAlignment = titleAlignment; }
    public String getSeparatorType() { return separatorType; }
    public void setSeparatorType(String separatorType) { this.separatorType = separatorType; }
    public ProductImage getSeparatorImage() { return separatorImage; }
    public void setSeparatorImage(ProductImage separatorImage) { this.separatorImage = separatorImage; }
    public Boolean getHideWhenFinished() { return hideWhenFinished; }
    public void setHideWhenFinished(Boolean hideWhenFinished) { this.hideWhenFinished = hideWhenFinished; }
    public String getCountdownEndDate() { return countdownEndDate; }
    public void setCountdownEndDate(String countdownEndDate) { this.countdownEndDate = countdownEndDate; }
    public String getCountdownTextColor() { return countdownTextColor; }
    public void setCountdownTextColor(String countdownTextColor) { this.countdownTextColor = countdownTextColor; }
    public RealmList<CartLine> getItems() { return items; }
    /**
     * Replaces the whole list object rather than copying its elements into the current one.
     */
    public void setItems(RealmList<CartLine> items) { this.items = items; }
}
