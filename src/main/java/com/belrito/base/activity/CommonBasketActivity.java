/*
 * Shows the basket and keeps the storefront checkout in step with the local cart quantities kept
 * by BelritoApplication. Every path that changes lines ends in updateCart. If no checkout exists
 * yet, updateCart first creates one, then checks stock and replaces the checkout's lines.
 * BasketCallback then brings the result back to onCartUpdated. Discount apply and remove follow
 * the same pattern: create the checkout if needed, send a mutation, then hand the result to a
 * runnable on the UI thread. A shared flag, openCheckoutAfterUpdate, carries a checkout tap across
 * these asynchronous steps until onCartUpdated opens the checkout screen.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.base.view.BelritoEditText;
import com.belrito.theme2.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.callbacks.BasketCallback;
import app.callbacks.BasketCheckoutClickListener;
import app.callbacks.BasketDiscountRunnable;
import app.callbacks.BasketResetRunnable;
import app.data.model.Customer;
import app.data.model.ProductVariant;
import app.evdavo.util.AppUtils;
import app.evdavo.util.ProductRepository;
import app.service.CheckoutAttributesSetter;
import app.service.CheckoutDiscountCodeApplyMutation;
import app.service.CheckoutDiscountCodeRemoveMutation;
import app.service.CheckoutFetchRunnable;
import app.service.CheckoutLineItemsReplaceBuilder;
import app.service.DiscountCodeApplyHandler;
import app.service.ListWriter;
import app.service.UpdateLineItemsHandler;
import app.service.VariantQuantityHandler;
import c.w.a.Storefront;
import io.realm.Realm;
import kotlin.Unit;

/**
 * The basket: the cart's lines with quantity buttons, the storefront checkout's prices, the
 * discount code field, and the order note, address and checkout buttons. Every change of the lines
 * is checked against the live stock (quantities above it are lowered, sold-out lines removed) and
 * then replaces the lines of the storefront checkout (created on first use).
 */
public class CommonBasketActivity extends BelritoBaseActivity {
    /**
     * Views bound once in onCreate from activity_common_basket; every method below assumes they
     * are non-null.
     */
    public View applyDiscountButton;
    public View checkoutButton;
    public View orderNoteButton;
    public View backButton;
    public View addressButton;
    public View removeDiscountButton;
    public BelritoEditText discountCodeEditText;
    public FrameLayout discountLayout;
    public RelativeLayout progressLayout;
    public LinearLayout linesLayout;
    public TextView discountTv;
    public TextView subtotalTv;
    public TextView totalTv;
    public TextView emptyTv;
    /** Set by the checkout button: the checkout opens once the lines are sent. */
    public boolean openCheckoutAfterUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_basket);
        backButton = findViewById(R.id.basketBackBtn);
        applyDiscountButton = findViewById(R.id.basketApplyDiscountBtn);
        checkoutButton = findViewById(R.id.basketCheckoutBtn);
        orderNoteButton = findViewById(R.id.basketOrderNoteBtn);
        addressButton = findViewById(R.id.basketAddressBtn);
        removeDiscountButton = findViewById(R.id.basketRemoveDiscountBtn);
        discountCodeEditText = findViewById(R.id.discount_code_et);
        discountLayout = findViewById(R.id.basketDiscountLayout);
        progressLayout = findViewById(R.id.basketProgressLayout);
        linesLayout = findViewById(R.id.basketLinesLayout);
        discountTv = findViewById(R.id.basketDiscountTv);
        subtotalTv = findViewById(R.id.basketSubtotalTv);
        totalTv = findViewById(R.id.basketTotalTv);
        emptyTv = findViewById(R.id.basketEmptyTv);
        // The listeners must be set before showLines and updateCart below, because updateCart
        // starts network work that can finish and call back into these views.
        backButton.setOnClickListener(v -> onBackPressed());
        applyDiscountButton.setOnClickListener(v -> {
            // String.valueOf turns a null Editable into the text "null" instead of throwing;
            // trimming keeps a blank field from being sent as a code.
            String code = String.valueOf(discountCodeEditText.getText()).trim();
            if (!code.isEmpty()) {
                BelritoApplication.app.discountCode = code;
                applyDiscountCode(code, false);
            }
        });
        removeDiscountButton.setOnClickListener(v -> removeDiscountCode());
        View.OnClickListener checkoutClick = new BasketCheckoutClickListener(this);
        // The flag is raised before the delegated listener runs, so whichever update that listener
        // starts ends in onCartUpdated opening the checkout. A refused discount code clears the
        // flag again in applyDiscountCode.
        checkoutButton.setOnClickListener(v -> {
            openCheckoutAfterUpdate = true; // also when a stored code is applied first
            checkoutClick.onClick(v);
        });
        orderNoteButton.setOnClickListener(v -> startActivity(new Intent(this, CommonOrderNoteActivity.class)));
        addressButton.setOnClickListener(v -> startActivity(new Intent(this, CommonChooseAdressActivity.class)));
        // A code kept from an earlier run fills an empty field, so updateCart below can re-apply
        // it when discountApplied is set.
        if (TextUtils.isEmpty(BelritoApplication.app.discountCode)) {
            BelritoApplication.app.discountCode = BelritoApplication.app.getSavedDiscountCode();
        }
        showLines();
        updateDiscountViews();
        updatePriceViews();
        // Every time the screen opens, it sends the current lines to the storefront with stock
        // checking and a possible stock alert.
        updateCart(ProductRepository.getCartProducts(), true);
    }

    /** Checkout tap with nothing to apply: send the lines again, then open the checkout. */
    public void proceedToCheckout() {
        // openCheckoutAfterUpdate keeps the value the checkout tap gave it, so onCartUpdated opens
        // the checkout once this update finishes.
        updateCart(ProductRepository.getCartProducts(), true);
    }

    private void setBusy(boolean busy) {
        progressLayout.setVisibility(busy ? View.VISIBLE : View.GONE);
        // Blocks the navigation and action buttons while a storefront call is running, so a second
        // request cannot start before the first one's callback resets the screen.
        for (View button : new View[]{applyDiscountButton, checkoutButton, orderNoteButton, backButton, addressButton}) {
            button.setEnabled(!busy);
        }
    }

    /** The rows of the cart's lines: title, options, quantity with -/+ and the line price. */
    public void showLines() {
        // The rows are rebuilt from scratch on every call, so the layout always matches the cart
        // map after a quantity change or an update.
        linesLayout.removeAllViews();
        List<ProductVariant> lines = ProductRepository.getCartProducts();
        Map<String, Integer> quantities = BelritoApplication.app.getCartItems();
        emptyTv.setVisibility(lines.isEmpty() ? View.VISIBLE : View.GONE);
        checkoutButton.setVisibility(lines.isEmpty() ? View.GONE : View.VISIBLE);
        for (ProductVariant variant : lines) {
            View row = LayoutInflater.from(this).inflate(R.layout.item_basket_line, linesLayout, false);
            // A variant with no entry in the cart map shows 0 and a zero price instead of failing
            // on unboxing.
            Integer quantity = quantities.get(variant.getId());
            int count = quantity != null ? quantity : 0;
            String options = variant.getTitleText();
            ((TextView) row.findViewById(R.id.basketLineTitleTv)).setText(variant.getProductTitle()
                    + (TextUtils.isEmpty(options) || "Default Title".equals(options) ? "" : " (" + options + ")"));
            ((TextView) row.findViewById(R.id.basketLineQtyTv)).setText(String.valueOf(count));
            ((TextView) row.findViewById(R.id.basketLinePriceTv)).setText(variant.getPrice() == null ? ""
                    : AppUtils.formatCurrency(variant.getPrice() * count, variant.getCurrencyCode()));
            // The id is copied into a local so that each row's lambdas capture their own variant.
            String id = variant.getId();
            row.findViewById(R.id.basketLinePlusBtn).setOnClickListener(v -> changeQuantity(id, 1));
            row.findViewById(R.id.basketLineMinusBtn).setOnClickListener(v -> changeQuantity(id, -1));
            linesLayout.addView(row);
        }
    }

    private void changeQuantity(String variantId, int change) {
        Integer current = BelritoApplication.app.getCartItems().get(variantId);
        // For example, 1 + (-1) = 0, and setCartQuantity removes the variant at 0 or below. The
        // row then disappears on the next showLines.
        BelritoApplication.app.setCartQuantity(variantId, (current != null ? current : 0) + change);
        showLines();
        updatePriceViews();
        updateCart(ProductRepository.getCartProducts(), true);
    }

    /**
     * Checks the lines against the live stock, lowers what is above it (a message says so when
     * showAlert), then replaces the checkout's lines; BasketCallback hands the result to the screen.
     */
    public void updateCart(List<ProductVariant> lines, boolean showAlert) {
        // The busy state lasts until onCartUpdated or the createCheckout failure path turns it
        // off.
        setBusy(true);
        // After createCheckout stores the new checkout, the retried call finds it non-null, so
        // this branch runs at most once per successful creation. If creation fails, only the error
        // alert is shown and nothing is retried.
        if (BelritoApplication.app.checkout == null) {
            // a code that counts as applied goes on the new checkout too, and the lines follow it
            createCheckout(BelritoApplication.app.discountApplied && !TextUtils.isEmpty(BelritoApplication.app.discountCode)
                    ? () -> applyDiscountCode(BelritoApplication.app.discountCode, showAlert) : () -> updateCart(lines, showAlert));
            return;
        }
        // The map is keyed by storefront graph id, not the cart map's id. Insertion order keeps
        // the lines in cart order for the mutation.
        LinkedHashMap<String, Integer> wanted = new LinkedHashMap<>();
        ArrayList<c.w.b.a.e_2> ids = new ArrayList<>();
        for (ProductVariant variant : lines) {
            Integer quantity = BelritoApplication.app.getCartItems().get(variant.getId());
            wanted.put(variant.getGraphId(), quantity != null ? quantity : 0);
            ids.add(new c.w.b.a.e_2(variant.getGraphId()));
        }
        // An empty cart skips the stock query. replaceLines then sends a mutation with no items,
        // which empties the checkout's lines.
        if (ids.isEmpty()) {
            replaceLines(wanted, null);
            return;
        }
        c.w.a.a8 stockQuery = Storefront.query(new ListWriter(ids));
        ((c.w.a.x9.f) BelritoApplication.app.getGraphClient().c(stockQuery)).d(new VariantQuantityHandler(wanted, (success, args) -> {
            String message = null;
            // Only a successful check that returns a non-empty map of corrected quantities changes
            // anything. Each entry overwrites both the wanted quantity and the stored cart
            // quantity under the same key. Otherwise the lines are sent as they are, with no
            // message.
            if (success && args.length > 0 && args[0] instanceof Map && !((Map) args[0]).isEmpty()) {
                for (Object entry : ((Map) args[0]).entrySet()) {
                    Map.Entry line = (Map.Entry) entry;
                    wanted.put((String) line.getKey(), ((Number) line.getValue()).intValue());
                    BelritoApplication.app.setCartQuantity((String) line.getKey(), ((Number) line.getValue()).intValue());
                }
                // With showAlert false the corrections still apply silently.
                message = showAlert ? getString(R.string.basket_stock_changed) : null;
            }
            replaceLines(wanted, message);
        }, stockQuery));
    }

    private void replaceLines(LinkedHashMap<String, Integer> wanted, String message) {
        ArrayList<c.w.a.r1> items = new ArrayList<>();
        for (Map.Entry<String, Integer> line : wanted.entrySet()) {
            // Lines at zero are dropped, not sent. For example, {A: 2, B: 0} becomes a single item
            // of A × 2.
            if (line.getValue() > 0) {
                items.add(new c.w.a.r1(line.getValue(), new c.w.b.a.e_2(line.getKey())));
            }
        }
        c.w.a.a6 mutation = Storefront.mutation(new CheckoutLineItemsReplaceBuilder(items));
        ((c.w.a.x9.f) BelritoApplication.app.getGraphClient().d(mutation)).d(new UpdateLineItemsHandler(mutation,
                new BasketCallback(this, message, false)));
    }

    /** checkoutCreate with no lines, in the app's currency and with a carried order note: the checkout the basket's lines are sent to. */
    private void createCheckout(Runnable then) {
        // Builds the mutation text by hand, for example
        // checkoutCreate(input:{presentmentCurrencyCode:EUR,note:…}){checkout{id,webUrl,note}}.
        // The currency is written bare, as a GraphQL enum literal.
        c.w.a.a6 mutation = Storefront.mutation(root -> {
            root.b("checkoutCreate");
            root.a.append("(input:{presentmentCurrencyCode:").append(BelritoApplication.app.getCurrencyCode());
            // The note appears only while one is waiting from a dropped checkout; it is cleared
            // below once the new checkout carries it.
            if (BelritoApplication.app.orderNote != null) {
                root.a.append(",note:");
                c.w.b.a.g_2.a(root.a, BelritoApplication.app.orderNote);
            }
            root.a.append("}){checkout{id,webUrl,note}}");
        });
        ((c.w.a.x9.f) BelritoApplication.app.getGraphClient().d(mutation)).d(result -> {
            c.w.a.g0 created = null;
            // Only a result of type c.w.a.b.b_2 whose a.a is false is read. Any other result
            // leaves created null and takes the error path.
            if (result instanceof c.w.a.b.b_2 && !((c.w.a.b.b_2) result).a.a) {
                Object payload = ((c.w.a.z5) ((c.w.a.b.b_2) result).a.b).c("checkoutCreate");
                created = payload == null ? null : (c.w.a.g0) ((c.w.b.a.a) payload).c("checkout");
            }
            c.w.a.g0 checkout = created;
            // Views and the shared checkout are touched only on the UI thread, whatever thread the
            // client's callback runs on.
            runOnUiThread(() -> {
                if (checkout == null) {
                    setBusy(false);
                    new app.evdavo.util.AlertDialogBuilder(this).showMessage(getString(R.string.ann_error_has_occured),
                            getString(R.string.button_title_ok), null, true);
                } else {
                    BelritoApplication.app.checkout = checkout;
                    BelritoApplication.app.orderNote = null;
                    then.run();
                }
            });
            // The callback is a Kotlin function, so it must return Unit.
            return Unit.INSTANCE;
        });
    }

    public void applyDiscountCode(String code, boolean showAlert) {
        setBusy(true);
        // The code is applied only to an existing checkout; after creation this method runs again
        // with the same code and alert setting.
        if (BelritoApplication.app.checkout == null) {
            createCheckout(() -> applyDiscountCode(code, showAlert));
            return;
        }
        c.w.a.a6 mutation = Storefront.mutation(new CheckoutDiscountCodeApplyMutation(code));
        ((c.w.a.x9.f) BelritoApplication.app.getGraphClient().d(mutation)).d(new DiscountCodeApplyHandler(mutation, this,
                (success, args) -> {
                    if (!success) {
                        // On success the flag stays set, so the update that follows the applied
                        // code can still open the checkout.
                        openCheckoutAfterUpdate = false; // a refused code keeps the basket open with its message
                    }
                    runOnUiThread(new BasketDiscountRunnable(this, success, showAlert, args));
                }));
    }

    /** checkoutDiscountCodeRemove, then every discount state is cleared. */
    public void removeDiscountCode() {
        // With no checkout there is nothing to remove on the storefront, so only the local
        // discount state is reset.
        if (BelritoApplication.app.checkout == null) {
            runOnUiThread(new BasketResetRunnable(this));
            return;
        }
        setBusy(true);
        c.w.a.a6 mutation = Storefront.mutation(CheckoutDiscountCodeRemoveMutation.INSTANCE);
        ((c.w.a.x9.f) BelritoApplication.app.getGraphClient().d(mutation)).d(result -> {
            // A returned checkout replaces the stored one so its prices no longer include the
            // discount. Whether or not the call succeeded, the local discount state and the field
            // are cleared below.
            if (result instanceof c.w.a.b.b_2 && !((c.w.a.b.b_2) result).a.a) {
                Object payload = ((c.w.a.z5) ((c.w.a.b.b_2) result).a.b).c("checkoutDiscountCodeRemove");
                Object checkout = payload == null ? null : ((c.w.b.a.a) payload).c("checkout");
                if (checkout != null) {
                    BelritoApplication.app.checkout = (c.w.a.g0) checkout;
                }
            }
            runOnUiThread(() -> {
                setBusy(false);
                new BasketResetRunnable(this).run();
                discountCodeEditText.setText("");
            });
            return Unit.INSTANCE;
        });
    }

    /** The applied code with its remove button, or the code field while none is applied. */
    public void updateDiscountViews() {
        String code = BelritoApplication.app.discountCode;
        // A code counts as shown-applied only when the flag is set and the code is non-empty, the
        // same test updateCart uses to re-apply it on a new checkout.
        boolean applied = BelritoApplication.app.discountApplied && !TextUtils.isEmpty(code);
        discountLayout.setVisibility(applied ? View.GONE : View.VISIBLE);
        discountTv.setVisibility(applied ? View.VISIBLE : View.GONE);
        removeDiscountButton.setVisibility(applied ? View.VISIBLE : View.GONE);
        if (applied) {
            discountTv.setText(getString(R.string.basket_discount_applied, code));
        }
    }

    /** Subtotal and total: the checkout's when it has lines, else summed from the local lines. */
    public void updatePriceViews() {
        c.w.a.g0 checkout = BelritoApplication.app.checkout;
        Object[] subtotal = money(checkout, "lineItemsSubtotalPrice");
        Object[] total = money(checkout, "totalPriceV2");
        // Falls back to local sums when either price is missing from the checkout or the cart is
        // empty. In that case subtotal and total show the same value.
        if (subtotal == null || total == null || ProductRepository.getCartProducts().isEmpty()) {
            double sum = 0;
            String currency = BelritoApplication.app.getCurrencyCode();
            for (ProductVariant variant : ProductRepository.getCartProducts()) {
                Integer quantity = BelritoApplication.app.getCartItems().get(variant.getId());
                if (variant.getPrice() != null && quantity != null) {
                    // For example, two lines, 2 × 10.0 and 1 × 5.5, sum to 25.5. The currency is
                    // the last priced line's code, or the app's currency when no line gives one.
                    sum += variant.getPrice() * quantity;
                    currency = variant.getCurrencyCode() != null ? variant.getCurrencyCode() : currency;
                }
            }
            subtotal = total = new Object[]{sum, currency};
        }
        subtotalTv.setText(getString(R.string.basket_subtotal, AppUtils.formatCurrency(subtotal[0], (String) subtotal[1])));
        totalTv.setText(getString(R.string.basket_total, AppUtils.formatCurrency(total[0], (String) total[1])));
    }

    private static Object[] money(c.w.a.g0 checkout, String field) {
        // Returns null when there is no checkout, when the field is absent, or when the field is
        // not an object with an amount. A null tells updatePriceViews to use the local sum.
        Object value = checkout == null ? null : checkout.c(field);
        if (!(value instanceof c.w.b.a.a)) {
            return null;
        }
        Object amount = ((c.w.b.a.a) value).c("amount");
        return amount == null ? null : new Object[]{Double.valueOf(String.valueOf(amount)), String.valueOf(((c.w.b.a.a) value).c("currencyCode"))};
    }

    /** After the lines were sent (BasketUpdateRunnable). */
    public void onCartUpdated(boolean finished, String message) {
        // Runs after every line update, including failed ones, so the busy state always ends here.
        setBusy(false);
        showLines();
        updateDiscountViews();
        updatePriceViews();
        if (!finished) {
            new app.evdavo.util.AlertDialogBuilder(this).showMessage(getString(R.string.ann_error_has_occured),
                    getString(R.string.button_title_ok), null, true);
        } else if (message != null) {
            new app.evdavo.util.AlertDialogBuilder(this).showMessage(message, getString(R.string.button_title_ok), null, true);
        }
        // The reminder is scheduled only after a successful update that leaves items in the cart.
        if (finished && !BelritoApplication.app.getCartItems().isEmpty()) {
            AppUtils.scheduleAbandonCartAlarm(); // a reminder if the basket is left as it is
        }
        if (finished && openCheckoutAfterUpdate) {
            // The flag is cleared before the asynchronous association, so a later update does not
            // open the checkout a second time.
            openCheckoutAfterUpdate = false;
            if (!ProductRepository.getCartProducts().isEmpty()) {
                associateCustomer(this::openCheckout);
            }
        }
    }

    /** A signed-in customer is joined to the checkout (checkoutCustomerAssociateV2, which sets its e-mail), then next runs. */
    private void associateCustomer(Runnable next) {
        // A customer who is not signed in, or who has no access token, goes straight to the
        // checkout.
        Customer customer = ProductRepository.getCustomer(Realm.getDefaultInstance());
        if (customer == null || TextUtils.isEmpty(customer.accessToken)) {
            next.run();
            return;
        }
        c.w.a.a6 mutation = Storefront.mutation(new CheckoutAttributesSetter(customer.accessToken));
        ((c.w.a.x9.f) BelritoApplication.app.getGraphClient().d(mutation)).d(result -> {
            // The association result is ignored: next runs whether or not it succeeded, so the
            // checkout opens either way.
            runOnUiThread(new CheckoutFetchRunnable((c.w.a.b) result, (associated, args) -> next.run()));
            return Unit.INSTANCE;
        });
    }

    /** The native checkout when the shop's CHECKOUT feature is on, else the storefront's web checkout. */
    private void openCheckout() {
        // The second argument, false, is passed through unchanged to AppUtils.getActivityClass.
        startActivity(new Intent(this, AppUtils.getActivityClass(AppUtils.isCheckoutEnabled() ? "checkout" : "webCheckout", false)));
    }
}
