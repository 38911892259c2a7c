/*
 * Starts a Collection fragment through c, writes title and the TitleWriter output through an i2 on
 * the same builder, then closes the brace.
 */
package app.service;

public final class CollectionQueryBuilder implements c.w.a.e6 {
    public static final CollectionQueryBuilder INSTANCE = new CollectionQueryBuilder();

    @Override
    public void a(c.w.a.d6 d) {
        d.c("Collection");
        c.w.a.i2 i = new c.w.a.i2(d.a);
        i.b("title");
        i.d(TitleWriter.INSTANCE);
        d.a.append('}');
    }
}
