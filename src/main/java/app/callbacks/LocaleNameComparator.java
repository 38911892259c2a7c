/*
 * Orders CategoryContent items by lower-cased title using a Turkish-locale Collator. The shared
 * INSTANCE is what SearchFilterLoadRunnable uses to sort filter categories.
 */
package app.callbacks;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import app.data.model.CategoryContent;

public final class LocaleNameComparator implements Comparator {

	public static final LocaleNameComparator INSTANCE = new LocaleNameComparator();

	@Override
	public final int compare(Object o1, Object o2) {
		CategoryContent first = (CategoryContent) o1;
		CategoryContent second = (CategoryContent) o2;
		// Both titles must be non-null.
		return Collator.getInstance(new Locale("tr", "TR")).compare(first.getTitle().toLowerCase(), second.getTitle().toLowerCase());
	}
}
