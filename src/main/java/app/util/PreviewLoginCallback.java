package app.util;

/**
 * Marker of the screen that started a preview (merchant) login and receives its result.
 */
public interface PreviewLoginCallback {
}
