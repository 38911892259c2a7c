// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// class Storefront.CollectionQuery (with its Products arguments) under the obfuscated names the app's code uses.
package c.w.a;

/** Query writer for a Collection (a Node: id is selected first): writes into the shared StringBuilder {@code a}. */
public class i2 extends c.w.b.a.g_2<i2> {
    public i2(StringBuilder queryBuilder) {
        super(queryBuilder);
        b("id");
    }

    /** image{...} */
    public i2 d(s4 def) {
        b("image");
        this.a.append('{');
        def.a(new r4(this.a));
        this.a.append('}');
        return this;
    }

    /** products(first:...,reverse:...,sortKey:...,after:...){...} */
    public i2 d(b args, f7 def) {
        b("products");
        a arguments = new a(this);
        args.a(arguments);
        c.w.b.a.b.end(arguments);
        this.a.append('{');
        def.a(new e7(this.a));
        this.a.append('}');
        return this;
    }

    /** CollectionQuery.ProductsArguments: a("name") then append the value to this$0.a. */
    public static class a extends c.w.b.a.b {
        public final i2 this$0;

        public a(i2 outer) {
            super(outer.a);
            this.this$0 = outer;
        }
    }

    /** CollectionQuery.ProductsArgumentsDefinition */
    public interface b {
        void a(a args);
    }
}
