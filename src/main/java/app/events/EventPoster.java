package app.events;

import org.greenrobot.eventbus.EventBus;

/** Posts a checkout step's end ("shipping", "review") on the given bus as a {@link CheckoutStepEvent}. */
public final class EventPoster {
    private EventPoster() {
    }

    /**
     * Every call posts a new event, delivered to the subscribers registered on this bus at that
     * moment.
     */
    public static void post(String step, EventBus bus) {
        bus.post(new CheckoutStepEvent(step));
    }

    /** A finished checkout step; CommonCheckoutActivity moves on to the next one. */
    public static final class CheckoutStepEvent {
        public final String step;

        /**
         * The step text is kept as given, null included.
         */
        public CheckoutStepEvent(String step) {
            this.step = step;
        }
    }
}
