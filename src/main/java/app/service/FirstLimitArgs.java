/*
 * Writes the argument first with the value 250 through the given x1.c_2, appending the number to
 * the outer builder a.
 */
package app.service;

import c.w.a.x1;

public final class FirstLimitArgs implements x1.d {
    public static final FirstLimitArgs INSTANCE = new FirstLimitArgs();

    @Override
    public final void a(x1.c_2 args) {
        if (Integer.valueOf(250) != null) {
            args.a("first");
            args.this$0.a.append(Integer.valueOf(250));
        }
    }
}
