/*
 * Appends an edges selection to the o1's builder a. Each edge asks for cursor and for a node with
 * title, quantity and the fields from CategoryRequestHelper.variantFields().
 */
package app.service;

import app.helper.CategoryRequestHelper;
import c.w.a.o1;
import c.w.a.p1;
import c.w.a.s1;

public final class CollectionEdgesFields implements p1 {
    public static final CollectionEdgesFields INSTANCE = new CollectionEdgesFields();

    @Override
    public final void a(o1 response) {
        response.b("edges");
        response.a.append('{');
        response.a.append("cursor");
        response.a.append(',');
        response.a.append("node");
        response.a.append('{');
        // s1 shares response.a, so its fields land between node's braces, which the two appends
        // below then close.
        s1 lineItem = new s1(response.a);
        lineItem.b("title");
        lineItem.b("quantity");
        lineItem.d(CategoryRequestHelper.variantFields());
        response.a.append('}');
        response.a.append('}');
    }
}
