package app.data.model.event;

/**
 * EventBus event: a review was written or voted on; review screens reload.
 */
public class ReviewChangedEvent {
}
