// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// class Storefront.CheckoutQuery (with its DiscountApplications/LineItems arguments) under the obfuscated names
// the app's code uses.
package c.w.a;

/** Query writer for a Checkout (a Node: id is selected first): writes into the shared StringBuilder {@code a}. */
public class x1 extends c.w.b.a.g_2<x1> {
    public x1(StringBuilder queryBuilder) {
        super(queryBuilder);
        b("id");
    }

    /** discountApplications(first:...){...} */
    public x1 d(b args, x3 def) {
        b("discountApplications");
        a arguments = new a(this);
        args.a(arguments);
        c.w.b.a.b.end(arguments);
        this.a.append('{');
        def.a(new w3(this.a));
        this.a.append('}');
        return this;
    }

    /** lineItems(first:...){...} */
    public x1 d(d args, p1 def) {
        b("lineItems");
        c_2 arguments = new c_2(this);
        args.a(arguments);
        c.w.b.a.b.end(arguments);
        this.a.append('{');
        def.a(new o1(this.a));
        this.a.append('}');
        return this;
    }

    /** CheckoutQuery.DiscountApplicationsArguments */
    public static class a extends c.w.b.a.b {
        public final x1 this$0;

        public a(x1 outer) {
            super(outer.a);
            this.this$0 = outer;
        }

        /** first: Integer */
        public a b(Integer first) {
            if (first != null) {
                a("first");
                a_4.append(first);
            }
            return this;
        }
    }

    /** CheckoutQuery.DiscountApplicationsArgumentsDefinition */
    public interface b {
        void a(a args);
    }

    /** CheckoutQuery.LineItemsArguments */
    public static class c_2 extends c.w.b.a.b {
        public final x1 this$0;

        public c_2(x1 outer) {
            super(outer.a);
            this.this$0 = outer;
        }
    }

    /** CheckoutQuery.LineItemsArgumentsDefinition */
    public interface d {
        void a(c_2 args);
    }
}
