// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, com.shopify.graphql.support.Input), which is not
// served: kept here under the obfuscated name the app's code uses.
package c.w.b.a;

/** An optional input-object field: written only when it was set. */
public final class f<T> {
    private final T value;
    private final boolean defined;

    private f(T value, boolean defined) {
        this.value = value;
        this.defined = defined;
    }

    /** Input.value(v): a set field (a null value is written as null). */
    public static <T> f<T> a(T value) {
        return new f<>(value, true);
    }

    /** Input.undefined(): a field that is left out. */
    public static <T> f<T> undefined() {
        return new f<>(null, false);
    }

    public T getValue() {
        return value;
    }

    public boolean isDefined() {
        return defined;
    }
}
