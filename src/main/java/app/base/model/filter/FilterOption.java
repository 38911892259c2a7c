package app.base.model.filter;

import java.io.Serializable;

/**
 * One selectable value of a product filter (a vendor, a colour, a rating, a price range "min:max"):
 * the filter it belongs to ({@link #id}), its kind ({@link #type}), the value sent to the search and
 * the label shown; {@link #count} is the number of the list's products that have it.
 */
public class FilterOption implements Serializable {
    public String id;
    public String type;
    public String value;
    public String label;
    /**
     * count is 0 until set.
     */
    public int count;

    public FilterOption() {
    }

    public FilterOption(String id, String type, String value, String label) {
        this.id = id;
        this.type = type;
        this.value = value;
        this.label = label;
    }

    /**
     * Equality uses id and value only. Type, label and count are ignored, so an option with a new
     * count or label still matches a selected one.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof FilterOption)) {
            return false;
        }
        FilterOption option = (FilterOption) other;
        return eq(id, option.id) && eq(value, option.value);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: null fields count as 0. For example id "a" with a null value
        // hashes to "a".hashCode() * 31.
        return (id == null ? 0 : id.hashCode()) * 31 + (value == null ? 0 : value.hashCode());
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public String toString() {
        // label is used when set, otherwise value. With both null the result is null.
        return label != null ? label : value;
    }
}
