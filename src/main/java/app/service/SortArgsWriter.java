/*
 * Writes the first, reverse and sortKey arguments through the given i2.a, appending each value to
 * the outer builder a in that order. first and reverse are primitives boxed before their null
 * checks, so they are always written. sortKey, written with toString(), is left out when null.
 */
package app.service;

import c.w.a.c7;
import c.w.a.i2;

public final class SortArgsWriter implements i2.b {
    public final int first;
    public final boolean reverse;
    public final c7 sortKey;

    public SortArgsWriter(int first, boolean reverse, c7 sortKey) {
        super();
        this.first = first;
        this.reverse = reverse;
        this.sortKey = sortKey;
    }

    @Override
    public final void a(i2.a args) {
        if (Integer.valueOf(this.first) != null) {
            args.a("first");
            args.this$0.a.append(Integer.valueOf(this.first));
        }
        if (Boolean.valueOf(this.reverse) != null) {
            args.a("reverse");
            args.this$0.a.append(Boolean.valueOf(this.reverse));
        }
        if (this.sortKey != null) {
            args.a("sortKey");
            args.this$0.a.append(this.sortKey.toString());
        }
    }
}
