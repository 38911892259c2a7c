package app.data.model;

/** A theme feature entry of the start-up config, identified by its code. */
public class ThemeConfig {
    public String code;
}
