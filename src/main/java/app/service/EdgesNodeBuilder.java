/*
 * Wraps the discount selection from DiscountQueryBuilder in an edges block that holds a node
 * block; the two '{' and two '}' this method appends pair with each other.
 */
package app.service;

public final class EdgesNodeBuilder implements c.w.a.x3 {
    public static final EdgesNodeBuilder INSTANCE = new EdgesNodeBuilder();

    @Override
    public final void a(final c.w.a.w3 connection) {
        connection.b("edges");
        connection.a.append('{');
        final StringBuilder builder = connection.a;
        final DiscountQueryBuilder discounts = DiscountQueryBuilder.INSTANCE;
        builder.append("node");
        builder.append('{');
        discounts.appendDiscountFragments(new c.w.a.z3(builder));
        builder.append('}');
        connection.a.append('}');
    }
}
