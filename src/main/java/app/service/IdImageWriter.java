package app.service;

/**
 * Selects only the id and originalSrc of an image.
 */
public final class IdImageWriter implements c.w.a.s4 {
    public static final IdImageWriter INSTANCE = new IdImageWriter();

    @Override
    public final void a(c.w.a.r4 writer) {
        writer.b("id");
        writer.b("originalSrc");
    }
}
