package app.commerce.base.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The price rounding of one converted currency (currency converter feature): rules by price range.
 */
public class CurrencyRounding {
    public String currencyCode;
    /**
     * Starts empty, so a new instance has no rules rather than a null list.
     */
    public List<Rule> rules = new ArrayList<>();

    public String getCurrencyCode() { return currencyCode; }

    public List<Rule> getRules() { return rules; }

    /**
     * Prices from {@link #min} (inclusive) to {@link #max} (exclusive; null = no limit) are raised to
     * the next amount ending in {@link #ending} (0.99 gives 12.99; 0 gives whole amounts), shown
     * with {@link #decimalPoint} decimals when set.
     */
    public static class Rule {
        public Double min;
        public Double max;
        public double ending;
        public Integer decimalPoint;

        /**
         * Both ends are optional. A price equal to max falls outside this rule and into the next
         * range.
         */
        public boolean matches(double price) {
            return (min == null || price >= min) && (max == null || price < max);
        }
    }
}
