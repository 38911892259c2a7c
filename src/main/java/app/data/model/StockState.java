package app.data.model;

/** What the product screen found about the selected product's stock. */
public class StockState {
    /** A variant has fewer items left than the low-stock threshold. */
    public boolean hasLowStock;
    /** A variant has an SKU. */
    public boolean hasSku;
}
