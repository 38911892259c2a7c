package app.service;

/**
 * Selects a collection image's id, source and alt text (its title as shown to screen readers).
 */
public final class TitleWriter implements c.w.a.s4 {
    public static final TitleWriter INSTANCE = new TitleWriter();

    @Override
    public final void a(c.w.a.r4 image) {
        // These three fields make up the image's whole selection.
        image.b("id");
        image.b("originalSrc");
        image.b("altText");
    }
}
