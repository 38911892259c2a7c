/*
 * Turns an address returned by a request into a new f5 input and stores it in slot 0 of the
 * addressHolder array passed in. It then either posts a "review" event on the default EventBus or
 * asks the fragment to update the shipping address. The checkout id, input and handle captured by
 * the constructor are used only for that shipping update. A failed result or null args does
 * nothing.
 */
package app.base.callbacks;

import app.service.ResultCallback;
import app.events.EventPoster;
import c.w.a.y4;

import com.belrito.base.fragment.CommonReviewFragment;

public final class ReviewSubmitCallback implements ResultCallback {
    public final CommonReviewFragment fragment;
    /**
     * The built input is written to index 0, so whoever passed in this array can read the result
     * after the callback returns; each success overwrites it.
     */
    public final c.w.a.f5[] addressHolder;
    public final c.w.b.a.e_2 checkoutId;
    public final c.w.a.u5 input;
    public final String handle;

    public ReviewSubmitCallback(CommonReviewFragment commonReviewFragment, c.w.a.f5[] addressHolder, c.w.b.a.e_2 checkoutId, c.w.a.u5 input, String handle) {
        this.fragment = commonReviewFragment;
        this.addressHolder = addressHolder;
        this.checkoutId = checkoutId;
        this.input = input;
        this.handle = handle;
    }

    @Override
    public final void onResult(boolean success, Object[] args) {
        CommonReviewFragment commonReviewFragment = this.fragment;
        c.w.a.f5[] addressHolder = this.addressHolder;
        c.w.b.a.e_2 checkoutId = this.checkoutId;
        c.w.a.u5 input = this.input;
        if (success && args != null) {
            y4 address = (y4) args[0];
            // copy every present address value into a new input
            c.w.a.f5 addressInput = new c.w.a.f5();
            // Only non-null values are copied, each through String.valueOf; a missing value leaves
            // that field of the new input unset.
            if (address.l() != null) {
                addressInput.a = c.w.b.a.f.a(String.valueOf(address.l()));
            }
            if (address.m() != null) {
                addressInput.b = c.w.b.a.f.a(String.valueOf(address.m()));
            }
            if (address.n() != null) {
                addressInput.c_4 = c.w.b.a.f.a(String.valueOf(address.n()));
            }
            if (address.p() != null) {
                addressInput.e = c.w.b.a.f.a(String.valueOf(address.p()));
            }
            if (address.u() != null) {
                addressInput.l = c.w.b.a.f.a(String.valueOf(address.u()));
            }
            if (address.w() != null) {
                addressInput.n = c.w.b.a.f.a(String.valueOf(address.w()));
            }
            if (address.r() != null) {
                addressInput.f_3 = c.w.b.a.f.a(String.valueOf(address.r()));
            }
            if (address.s() != null) {
                addressInput.g = c.w.b.a.f.a(String.valueOf(address.s()));
            }
            addressHolder[0] = addressInput;
            // Without required shipping, the flow moves on by posting the event. With required
            // shipping, the update runs only once a handle has been selected; an empty
            // selectedHandle stores the address but sends nothing.
            if (!commonReviewFragment.shippingRequired) {
                EventPoster.post("review", org.greenrobot.eventbus.EventBus.getDefault());
            } else if (!commonReviewFragment.selectedHandle.equals("")) {
                // The handle passed here is the one captured at construction; selectedHandle is
                // only checked for emptiness.
                commonReviewFragment.updateShippingAddress(checkoutId, input, handle, addressHolder[0]);
            }
        }
    }
}
