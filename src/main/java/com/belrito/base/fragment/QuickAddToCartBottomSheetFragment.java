/*
 * Shows a bottom sheet for one stored product. show() puts the product id and a quantity of at
 * least one into the arguments and keeps the list context in static fields. onCreateView loads the
 * product from Realm and wires the variant picker, the quantity buttons and the add button. add()
 * then merges the chosen quantity into the application's cart. The static list fields are shared,
 * so each show() call overwrites them for every sheet.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.commerce.base.model.event.CartChangedEvent;
import app.data.model.Product;
import app.data.model.ProductVariant;
import app.evdavo.util.AppUtils;
import app.evdavo.util.ProductRepository;
import app.evdavo.util.RecentTracker;

import com.belrito.BelritoApplication;
import com.belrito.base.adapter.VariantAdapter;
import com.belrito.base.view.BelritoTextView;
import com.belrito.theme2.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;

/**
 * The quick add-to-basket sheet of a product list (VariantPickerEvent: a product with a choice of
 * variants): title, price, the variant picker, quantity and the add button; "details" opens the
 * product's detail screen on the list's products at the product's position.
 */
public class QuickAddToCartBottomSheetFragment extends BottomSheetDialogFragment {
    /** The list's product ids and the product's position in it (for the details link). */
    public static String[] productIdList;
    public static int position;

    public Product product;
    /**
     * Never below one: show() clamps the argument and setQuantity clamps each step.
     */
    public int quantity = 1;
    public VariantAdapter variantAdapter;
    public BelritoTextView quantityText;
    public BelritoTextView addButton;
    public View detailsButton;

    /** Shows the sheet for a stored product on a screen. */
    public static QuickAddToCartBottomSheetFragment show(FragmentActivity activity, String productId, int quantity,
                                                         String[] productIds, int listPosition) {
        QuickAddToCartBottomSheetFragment sheet = new QuickAddToCartBottomSheetFragment();
        Bundle arguments = new Bundle();
        arguments.putString("productId", productId);
        // Clamped, so zero or a negative request starts at one.
        arguments.putInt("quantity", Math.max(1, quantity));
        sheet.setArguments(arguments);
        // A null list is replaced by a one-element list holding just this product.
        productIdList = productIds != null ? productIds : new String[]{productId};
        position = listPosition;
        sheet.show(activity.getSupportFragmentManager(), "quickAddToCart");
        return sheet;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quick_add_to_cart, container, false);
        // For an unknown id, product is null: the view is returned with empty texts and no
        // listeners, and variantAdapter stays null.
        product = ProductRepository.getProduct(Realm.getDefaultInstance(), getArguments().getString("productId"));
        quantity = getArguments().getInt("quantity", 1);
        BelritoTextView title = view.findViewById(R.id.quickAddTitleTv);
        BelritoTextView price = view.findViewById(R.id.quickAddPriceTv);
        quantityText = view.findViewById(R.id.quickAddQuantityTv);
        addButton = view.findViewById(R.id.quickAddToCartTv);
        detailsButton = view.findViewById(R.id.quickAddDetailsTv);
        if (product == null) {
            return view;
        }
        title.setText(product.getTitle());
        price.setText(product.getPriceText());
        RecyclerView variants = view.findViewById(R.id.quickAddVariantsRv);
        variants.setLayoutManager(new LinearLayoutManager(getContext()));
        variantAdapter = new VariantAdapter(getContext(), product, addButton);
        variants.setAdapter(variantAdapter);
        quantityText.setText(String.valueOf(quantity));
        // Minus stops at one through setQuantity; plus has no upper bound here.
        view.findViewById(R.id.quickAddMinusTv).setOnClickListener(v -> setQuantity(quantity - 1));
        view.findViewById(R.id.quickAddPlusTv).setOnClickListener(v -> setQuantity(quantity + 1));
        addButton.setOnClickListener(v -> add());
        detailsButton.setOnClickListener(new app.base.callbacks.ProductDetailClickListener(this));
        return view;
    }

    private void setQuantity(int value) {
        quantity = Math.max(1, value);
        quantityText.setText(String.valueOf(quantity));
    }

    /**
     * Adds the chosen variant (the only one, for a single-variant product) to the basket; without a choice nothing is
     * added, and a sold-out one gets the detail's notify-me.
     */
    public boolean add() {
        ProductVariant variant = variantAdapter.selectedVariant;
        if (variant == null || !variant.isAvailableForSale()) {
            // Notify-me is offered only for a picked variant that is sold out, and only when the
            // app config does not disable it.
            if (variant != null && !ProductRepository.getAppConfig(Realm.getDefaultInstance()).isNotifyMeDisabled()) {
                AppUtils.showNotifyMeDialog(requireActivity(), variant, product, false);
            }
            return false;
        }
        // Reads the cart's value for this variant as its current count, treating anything that is
        // not an Integer as zero. Example: 2 in the cart plus a quantity of 3 sets 5.
        Object inCart = BelritoApplication.instance.getCartItems().get(variant.getId());
        int current = inCart instanceof Integer ? (Integer) inCart : 0;
        BelritoApplication.instance.setCartQuantity(variant.getId(), current + quantity);
        RecentTracker.getInstance().addToCart(product, variant, quantity);
        // The event is posted only when the variant was new to the cart, not when an existing line
        // grew.
        if (current == 0) {
            EventBus.getDefault().post(new CartChangedEvent());
        }
        dismiss();
        return true;
    }
}
