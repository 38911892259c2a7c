/*
 * Sorts five category titles with LocaleNameComparator.INSTANCE and checks the result. The lower-
 * and upper-case first letters check that case is ignored, and the Ç and Ş titles check Turkish
 * letter order.
 */
package app.callbacks;

import static org.junit.Assert.assertEquals;

import app.data.model.CategoryContent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

/** The search screen's category order (SearchFilterLoadRunnable): by title, ignoring case, in Turkish collation. */
public class LocaleNameComparatorTest {
    @Test
    public void ordersTitlesIgnoringCaseWithTurkishLetters() {
        List<CategoryContent> categories = new ArrayList<>();
        for (String title : Arrays.asList("Şapka", "shirts", "Çanta", "Ceket", "sandalet")) {
            CategoryContent category = new CategoryContent();
            category.setTitle(title);
            categories.add(category);
        }
        Collections.sort(categories, LocaleNameComparator.INSTANCE);
        List<String> titles = new ArrayList<>();
        for (CategoryContent category : categories) {
            titles.add(category.getTitle());
        }
        // "Ceket" comes before "Çanta" even though a sorts before e, because Ç ranks as its own
        // letter after C. Likewise "Şapka" follows both s titles.
        assertEquals(Arrays.asList("Ceket", "Çanta", "sandalet", "shirts", "Şapka"), titles);
    }
}
