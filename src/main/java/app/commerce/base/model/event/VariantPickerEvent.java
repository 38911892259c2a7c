package app.commerce.base.model.event;

/**
 * EventBus event: the product has options to choose before it can go into the cart; open the variant picker for it with this quantity and these preselected values.
 */
public class VariantPickerEvent {
    public String productId;
    /**
     * How many to add once the options are chosen.
     */
    public int quantity;
    /**
     * The array is stored as given, not copied.
     */
    public String[] selectedOptions;

    public VariantPickerEvent(String productId, int quantity, String[] selectedOptions) {
        this.productId = productId;
        this.quantity = quantity;
        this.selectedOptions = selectedOptions;
    }
}
