package app.evdavo.util;

import java.util.Locale;

/**
 * Names of the fragment kinds that {@link AppUtils#createFragment} resolves by reflection
 * (theme2 first, then the common one); the name is the lower-case class stem.
 */
public class FragmentTypes {
    public enum PageType {
        /** A product list: Theme2CategoryFragment. */
        PRODUCT("category"),
        SHOWCASE("showcase");

        public final String fragmentName;

        PageType(String fragmentName) {
            this.fragmentName = fragmentName;
        }

        @Override
        public String toString() {
            // Locale.ROOT keeps the lowering the same on every device; under a Turkish locale, for
            // example, "I" would otherwise become a dotless i.
            return fragmentName.toLowerCase(Locale.ROOT);
        }
    }
}
