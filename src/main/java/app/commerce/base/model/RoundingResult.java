package app.commerce.base.model;

/**
 * A rounded price and the number of decimals to show it with.
 */
public class RoundingResult {
    /**
     * Null when roundPrice was given a null price; it is passed through.
     */
    public final Double price;
    public final int decimalPoint;

    public RoundingResult(Double price, int decimalPoint) {
        this.price = price;
        this.decimalPoint = decimalPoint;
    }
}
