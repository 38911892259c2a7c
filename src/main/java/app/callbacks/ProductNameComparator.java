package app.callbacks;

import app.data.model.CategoryContent;

import java.util.Comparator;

/**
 * Orders the search screen's categories by title, ignoring case (untitled ones last).
 */
public final class ProductNameComparator implements Comparator<CategoryContent> {
    public static final ProductNameComparator INSTANCE = new ProductNameComparator();

    @Override
    public int compare(CategoryContent first, CategoryContent second) {
        String a = first.getTitle();
        String b = second.getTitle();
        if (a == null) {
            return b == null ? 0 : 1;
        }
        return b == null ? -1 : a.compareToIgnoreCase(b);
    }
}
