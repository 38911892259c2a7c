package app.service;

public final class PageInfoNextFirstWriter implements c.w.a.f7 {
    public static final PageInfoNextFirstWriter INSTANCE = new PageInfoNextFirstWriter();

    @Override
    public final void a(c.w.a.e7 builder) {
        builder.b("pageInfo");
        builder.a.append('{');
        builder.a.append("hasNextPage").append(',').append("hasPreviousPage");
        builder.a.append('}');
        builder.b("edges");
        builder.a.append('{');
        StringBuilder out = builder.a;
        out.append("cursor");
        c.w.a.n7 query = MenuLoader.createPageQuery();
        out.append(',');
        out.append("node");
        out.append('{');
        c.w.a.m7 writer = new c.w.a.m7(out);
        ((MenuLoader.PageQuery) query).a(writer);
        // Closes node; the brace appended next closes edges.
        out.append('}');
        builder.a.append('}');
    }
}
