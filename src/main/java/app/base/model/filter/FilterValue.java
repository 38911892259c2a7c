package app.base.model.filter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A product filter of the filter screen: its id, the product field it filters on (vendor,
 * product_type, color, price, rating, collection), how it is picked ({@link #type}: LIST, COLOR,
 * RANGE, RATING, HIERARCHY), its title and its options.
 */
public class FilterValue implements Serializable {
    /**
     * type holds one of these strings and is compared as plain text.
     */
    public static final String LIST = "LIST";
    public static final String COLOR = "COLOR";
    public static final String RANGE = "RANGE";
    public static final String RATING = "RATING";
    public static final String HIERARCHY = "HIERARCHY";

    public String id;
    public String field;
    public String type;
    public String title;
    /**
     * Starts empty rather than null. The Serializable form includes the FilterOption entries.
     */
    public List<FilterOption> options = new ArrayList<>();

    public FilterValue() {
    }

    public FilterValue(String id, String field, String type, String title) {
        this.id = id;
        this.field = field;
        this.type = type;
        this.title = title;
    }
}
