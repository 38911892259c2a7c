// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// class Storefront.QueryRootQuery (with its Products arguments) under the obfuscated names the app's code uses.
package c.w.a;

import c.w.b.a.e_2;
import java.util.List;

/**
 * The query root writer. {@link Storefront#query(b8)} wraps it in "{...}"; the text in {@code a} is what the graph
 * client sends.
 */
public class a8 extends c.w.b.a.g_2<a8> {
    public a8(StringBuilder queryBuilder) {
        super(queryBuilder);
    }

    /** customer(customerAccessToken:"..."){...} */
    public a8 d(String customerAccessToken, k3 def) {
        b("customer");
        this.a.append("(customerAccessToken:");
        c.w.b.a.g_2.a(this.a, customerAccessToken);
        this.a.append("){");
        def.a(new j3(this.a));
        this.a.append('}');
        return this;
    }

    /** node(id:"..."){...} */
    public a8 e(e_2 id, e6 def) {
        b("node");
        this.a.append("(id:");
        c.w.b.a.g_2.a(this.a, id.a);
        this.a.append("){");
        def.a(new d6(this.a));
        this.a.append('}');
        return this;
    }

    /** nodes(ids:["...",...]){...} */
    public a8 f(List ids, e6 def) {
        b("nodes");
        this.a.append("(ids:");
        c.w.b.a.g_2.appendIdList(this.a, ids);
        this.a.append("){");
        def.a(new d6(this.a));
        this.a.append('}');
        return this;
    }

    /** products(first:...,query:...,sortKey:...,reverse:...,after:...){...} */
    public a8 g(b args, f7 def) {
        b("products");
        a arguments = new a(this);
        args.a(arguments);
        c.w.b.a.b.end(arguments);
        this.a.append('{');
        def.a(new e7(this.a));
        this.a.append('}');
        return this;
    }

    /** QueryRootQuery.ProductsArguments: a("name") then append the value to this$0.a. */
    public static class a extends c.w.b.a.b {
        public final a8 this$0;

        public a(a8 outer) {
            super(outer.a);
            this.this$0 = outer;
        }
    }

    /** QueryRootQuery.ProductsArgumentsDefinition */
    public interface b {
        void a(a args);
    }
}
