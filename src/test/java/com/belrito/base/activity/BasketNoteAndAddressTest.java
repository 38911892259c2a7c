/*
 * Drives the basket's order-note screen and the address chooser as Robolectric activities against
 * the storefront server, and waits on background work with a polling helper.
 * chooserOfSignedInCustomer and tapRow are package-visible so the checkout tests can reuse the
 * sign-in and the address choice. signOut removes the stored customer after each test, so the next
 * test starts signed out.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.theme2.R;
import com.belrito.theme2.activity.CatalogueTestSupport;

import java.util.function.BooleanSupplier;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import app.data.model.Customer;
import app.start.AppStart;
import io.realm.Realm;
import org.junit.After;
import org.robolectric.shadows.ShadowDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.storefront.StorefrontServer;

/** The order note from the basket, and the shipping address: choose a saved one after logging in, add one. */
@RunWith(RobolectricTestRunner.class)
public class BasketNoteAndAddressTest {

    /**
     * Polls up to 1500 times, about 30 seconds. Each round runs what is queued on the main looper,
     * where the results of background requests arrive, then sleeps 20 ms so other threads can
     * progress. It fails if the condition is still false at the end.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("not finished", done.getAsBoolean());
    }

    @Test
    public void orderNoteIsWrittenToTheCheckout() throws Exception {
        StorefrontServer.reset();
        AppStart.startToHome();
        String variantId = CatalogueTestSupport.gid("ProductVariant", 5004);
        // Clearing the checkout and the cart makes the basket start a fresh checkout that holds
        // only this one variant.
        BelritoApplication.instance.checkout = null;
        BelritoApplication.instance.getCartItems().clear();
        BelritoApplication.instance.setCartQuantity(variantId, 1);
        CommonBasketActivity basket = Robolectric.buildActivity(CommonBasketActivity.class).setup().get();
        // The basket counts as done when its progress layout is hidden and the application holds
        // the checkout it created, which the note screen needs.
        await(() -> basket.progressLayout.getVisibility() == View.GONE && BelritoApplication.instance.checkout != null);

        basket.orderNoteButton.performClick();
        // The click only records the intent. Building the note activity from that intent gives the
        // note screen the extras the basket sent.
        Intent next = shadowOf(basket).getNextStartedActivity();
        CommonOrderNoteActivity note = Robolectric.buildActivity(CommonOrderNoteActivity.class, next).setup().get();
        note.noteEt.setText("Please ring twice");
        note.findViewById(R.id.orderNoteSaveBtn).performClick();
        // Finishing marks the point after the save, and the note is checked on the application's
        // checkout only after that point.
        await(note::isFinishing);
        assertEquals("Please ring twice", BelritoApplication.instance.checkout.c("note"));
    }

    /** Signs in, then opens the address chooser with the saved addresses listed. */
    static CommonChooseAdressActivity chooserOfSignedInCustomer() throws Exception {
        StorefrontServer.reset();
        CommonLoginActivity login = Robolectric.buildActivity(CommonLoginActivity.class).setup().get();
        login.emailText.setText("anna@example.com");
        login.passwordText.setText("secret123");
        login.loginButton.performClick();
        await(login::isFinishing);
        // The chooser is built only after login has finished, so it loads the signed-in customer's
        // saved addresses, and the wait requires at least one of them.
        CommonChooseAdressActivity chooser = Robolectric.buildActivity(CommonChooseAdressActivity.class).setup().get();
        await(() -> !chooser.adapter.addresses.isEmpty());
        return chooser;
    }

    static void tapRow(CommonChooseAdressActivity chooser, int position) {
        RecyclerView list = chooser.findViewById(R.id.addressRecycler);
        // A RecyclerView creates no row views until it is measured and laid out. The row at
        // position must be among the laid-out children, or getChildAt returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        list.getChildAt(position).performClick();
    }

    @After
    public void signOut() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Deleting every Customer inside one transaction leaves no signed-in customer for the next
        // test.
        realm.delete(Customer.class);
        realm.commitTransaction();
    }

    @Test
    public void addressIsAddedAfterAnEmptyRequiredFieldIsRefused() throws Exception {
        CommonChooseAdressActivity chooser = chooserOfSignedInCustomer();
        int saved = chooser.adapter.addresses.size();
        chooser.addButton.performClick();
        assertEquals(View.VISIBLE, chooser.formLayout.getVisibility());
        int[] fields = {R.id.addressFirstNameEt, R.id.addressLastNameEt, R.id.addressAddress1Et, R.id.addressZipEt, R.id.addressCountryEt};
        String[] values = {"Anna", "Weber", "Elbchaussee 12", "22763", "Germany"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) chooser.findViewById(fields[i])).setText(values[i]);
        }
        // City is the one required field left empty, so the save is refused, and the dialog shows
        // address_required filled with the city label.
        chooser.findViewById(R.id.addressSaveBtn).performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.alertMessageTv);
        assertEquals(chooser.getString(R.string.address_required, chooser.getString(R.string.address_city)), String.valueOf(message.getText()));

        ((EditText) chooser.findViewById(R.id.addressCityEt)).setText("Hamburg");
        chooser.findViewById(R.id.addressSaveBtn).performClick();
        // The new address counts as saved once the list grows by exactly one, and the form then
        // hides again.
        await(() -> chooser.adapter.addresses.size() == saved + 1);
        assertEquals(View.GONE, chooser.formLayout.getVisibility());
        // Index saved is one past the old rows, which is the new address when it is listed last.
        // Tapping it makes it the selected address in both the application and the chooser.
        tapRow(chooser, saved);
        assertEquals("Elbchaussee 12", BelritoApplication.instance.selectedAddress.l());
        assertEquals(BelritoApplication.instance.selectedAddress.getId(), chooser.selectedAddressId);
    }
}
