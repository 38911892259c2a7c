package app.commerce.base.model;

/** A colour as its red, green and blue parts (0-255), read from a "#RRGGBB" theme colour. */
public class RgbColor {
    /**
     * Whole values 0-255, not 0-1 fractions, even though the type is float.
     */
    public float red;
    public float green;
    public float blue;
}
