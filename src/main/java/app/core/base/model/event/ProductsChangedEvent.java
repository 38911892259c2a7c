package app.core.base.model.event;

/**
 * EventBus event: a list or detail screen was opened inside a main screen; the main screen pushes its title, shows this title and the back button. keepTitle keeps the text title when the user returns to the root screen.
 */
public class ProductsChangedEvent {
    public String title;
    /**
     * False unless assigned after construction; the constructor fills only the title.
     */
    public boolean keepTitle;

    public ProductsChangedEvent(String title) {
        this.title = title;
    }
}
