/*
 * Selects body, handle, url and title on Page; the closing '}' has no matching '{' here, so it
 * closes a block this method does not open.
 */
package app.service;

public final class PageFieldsBuilder implements c.w.a.e6 {
    public static final PageFieldsBuilder INSTANCE = new PageFieldsBuilder();

    @Override
    public final void a(final c.w.a.d6 node) {
        node.c("Page");
        final c.w.a.u6 page = new c.w.a.u6(node.a);
        page.b("body");
        page.b("handle");
        page.b("url");
        page.b("title");
        node.a.append('}');
    }
}
