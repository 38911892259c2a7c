// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// class Storefront.CustomerQuery (with its Addresses arguments) under the obfuscated names the app's code uses.
package c.w.a;

/** Query writer for a Customer: writes into the shared StringBuilder {@code a}. */
public class j3 extends c.w.b.a.g_2<j3> {
    public j3(StringBuilder queryBuilder) {
        super(queryBuilder);
    }

    /** addresses(first:...,after:...){...} */
    public j3 d(b args, b5 def) {
        b("addresses");
        a arguments = new a(this);
        args.a(arguments);
        c.w.b.a.b.end(arguments);
        this.a.append('{');
        def.a(new a5(this.a));
        this.a.append('}');
        return this;
    }

    /** CustomerQuery.AddressesArguments: a("name") then append the value to this$0.a. */
    public static class a extends c.w.b.a.b {
        public final j3 this$0;

        public a(j3 outer) {
            super(outer.a);
            this.this$0 = outer;
        }
    }

    /** CustomerQuery.AddressesArgumentsDefinition */
    public interface b {
        void a(a args);
    }
}
