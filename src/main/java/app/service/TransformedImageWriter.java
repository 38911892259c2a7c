package app.service;

import com.android.tools.r8.GeneratedOutlineSupport;
import com.belrito.BelritoApplication;

/**
 * Selects an image with a transformed source sized by app settings, plus originalSrc and id.
 */
public final class TransformedImageWriter implements c.w.a.s4 {
    public static final TransformedImageWriter INSTANCE = new TransformedImageWriter();

    @Override
    public final void a(c.w.a.r4 writer) {
        writer.b("transformedSrc");
        c.w.a.r4.a transform = writer.new a(writer.a);
        // Each helper may add one argument to transformedSrc from the app instance.
        GeneratedOutlineSupport.writeMaxWidth(BelritoApplication.instance, transform);
        GeneratedOutlineSupport.writeMaxHeight(BelritoApplication.instance, transform);
        // The closing parenthesis is added only if an argument list was opened.
        if (!transform.c_4) {
            transform.a_4.append(')');
        }
        writer.b("originalSrc");
        writer.b("id");
    }
}
