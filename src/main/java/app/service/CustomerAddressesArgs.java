package app.service;

/**
 * Asks for the customer's first 250 addresses (the storefront's page limit), so the address list
 * needs no paging.
 */
public final class CustomerAddressesArgs implements c.w.a.j3.b {
    public static final CustomerAddressesArgs INSTANCE = new CustomerAddressesArgs();

    @Override
    public final void a(c.w.a.j3.a args) {
        args.a("first");
        // No cursor is passed, so any address past the 250th is never fetched.
        args.this$0.a.append(250);
    }
}
