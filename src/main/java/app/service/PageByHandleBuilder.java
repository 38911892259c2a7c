/*
 * Writes a pageByHandle query for the stored handle, asking for body, handle, title and url.
 */
package app.service;

public final class PageByHandleBuilder implements c.w.a.b8 {
    public final String handle;

    public PageByHandleBuilder(final String handle) {
        this.handle = handle;
    }

    @Override
    public final void a(final c.w.a.a8 query) {
        query.b("pageByHandle");
        query.a.append("(handle:");
        // The handle goes through g_2.a rather than a plain append; a null handle throws on
        // toString.
        c.w.b.a.g_2.a(query.a, handle.toString());
        query.a.append(')');
        query.a.append('{');
        final c.w.a.u6 page = new c.w.a.u6(query.a);
        page.b("body");
        page.b("handle");
        page.b("title");
        page.b("url");
        query.a.append('}');
    }
}
