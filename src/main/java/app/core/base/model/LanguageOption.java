package app.core.base.model;

/**
 * A language the app offers in its language chooser: code ("en", "pt-BR") and display name.
 */
public class LanguageOption {
    public String code;
    public String name;

    /**
     * Empty constructor: code and name stay null until they are set directly.
     */
    public LanguageOption() {
    }

    public LanguageOption(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() { return code; }

    public String getName() { return name; }
}
