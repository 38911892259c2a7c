package app.data.model;

/**
 * The font weights the theme uses. {@code toString()} is the key the font is looked up by
 * ({@code AppUtils.getFontResId(context, FontStyle.MEDIUM.toString())}).
 */
public enum FontStyle {
    /**
     * Renaming a constant changes its lookup key, because toString() returns the constant's name.
     */
    DEFAULT,
    LIGHT,
    MEDIUM
}
