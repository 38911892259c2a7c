package app.data.model;

/** A theme feature entry of the start-up config, identified by its code. */
public class ThemeConfig {
    public String code;
    /** A collection campaign's countdown: its end date, whether its finish hides the countdown, its text colour (hex). */
    public String countdownDate;
    /**
     * Boxed Boolean: a missing value stays null, so handle it apart from false.
     */
    public Boolean finishListenerEnabled;
    public String textColor;
}
