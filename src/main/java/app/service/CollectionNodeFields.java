package app.service;

/**
 * Selects, on a node that is a Collection, its title, handle, description and image.
 */
public final class CollectionNodeFields implements c.w.a.e6 {
    public static final CollectionNodeFields INSTANCE = new CollectionNodeFields();

    @Override
    public final void a(c.w.a.d6 node) {
        node.c("Collection");
        c.w.a.i2 collection = new c.w.a.i2(node.a);
        collection.b("title");
        collection.b("handle");
        collection.b("description");
        // The image goes through TitleWriter after the plain fields.
        collection.d(TitleWriter.INSTANCE);
        // The closing brace follows all collection fields, the image included.
        node.a.append('}');
    }
}
