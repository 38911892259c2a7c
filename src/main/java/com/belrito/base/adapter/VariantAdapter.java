package com.belrito.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.model.Product;
import app.data.model.ProductVariant;
import app.data.model.ProductVariant2;
import app.ui.image.VariantSelectClickListener;

import com.belrito.base.model.event.VariantSelectEvent;
import com.belrito.base.view.BelritoTextView;
import com.belrito.theme2.R;

import io.realm.RealmList;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The variant picker of the detail screen: one row per product option (size, colour, ...) with its
 * values. Picking one value per option selects the variant that has them all ({@link #selectedVariant},
 * posted as a VariantSelectEvent); values no variant combines with the other choices are dimmed. The
 * add-to-basket button's alpha tells AppUtils.handleVariantClick what a tap does: 1.0 add, 0.99 no
 * variant chosen yet (the cart bar flashes), 0.98 the variant is sold out (notify me).
 */
public class VariantAdapter extends RecyclerView.Adapter<VariantAdapter.OptionHolder> {
    /**
     * updateButton compares these with ==, so the button's alpha must be set from these exact
     * constants.
     */
    public static final float ALPHA_ADD = 1.0f;
    public static final float ALPHA_CHOOSE = 0.99f;
    public static final float ALPHA_NOTIFY = 0.98f;

    public final Context context;
    public final Product product;
    public final BelritoTextView addToCartButton;
    /** Option names in order, each with its values (one object per name and value). */
    public final LinkedHashMap<String, List<ProductVariant2>> options = new LinkedHashMap<>();
    /** The variants that have every selected value. */
    public RealmList<ProductVariant> matchingVariants = new RealmList<>();
    /** The selected values, at most one per option. */
    public List<ProductVariant2> selectedValues = new ArrayList<>();
    /** The names of the options that have a selected value. */
    public ArrayList<String> selectedOptions = new ArrayList<>();
    /** The variant of a complete choice, or null. */
    public ProductVariant selectedVariant;

    public VariantAdapter(Context context, Product product, BelritoTextView addToCartButton) {
        this.context = context;
        this.product = product;
        this.addToCartButton = addToCartButton;
        // Options keep the order in which variants first name them. Within one option a value
        // appears once, matched by its text, as a new row object rather than the variant's own.
        for (ProductVariant variant : product.getVariants()) {
            for (ProductVariant2 value : variant.getSelectedOptions()) {
                List<ProductVariant2> values = options.get(value.getOptionName());
                if (values == null) {
                    values = new ArrayList<>();
                    options.put(value.getOptionName(), values);
                }
                if (find(values, value.getValue()) == null) {
                    ProductVariant2 row = new ProductVariant2();
                    row.setOptionName(value.getOptionName());
                    row.setValue(value.getValue());
                    values.add(row);
                }
            }
        }
        // With nothing selected, every variant matches.
        matchingVariants.addAll(product.getVariants());
        if (product.getVariants().size() == 1) {
            // a single variant is chosen from the start
            selectedVariant = product.getVariants().get(0);
        }
        // The button reflects the starting state before any tap.
        updateButton();
    }

    private static ProductVariant2 find(List<ProductVariant2> values, String value) {
        for (ProductVariant2 row : values) {
            if (row.getValue() != null && row.getValue().equals(value)) {
                return row;
            }
        }
        return null;
    }

    /** Whether a variant has the value (option name and value equal). */
    public static boolean has(ProductVariant variant, ProductVariant2 value) {
        for (ProductVariant2 own : variant.getSelectedOptions()) {
            if (own.getOptionName() != null && own.getOptionName().equals(value.getOptionName())
                    && own.getValue() != null && own.getValue().equals(value.getValue())) {
                return true;
            }
        }
        return false;
    }

    /** Whether some variant has this value together with the values selected in the other options. */
    public boolean combinable(ProductVariant2 value) {
        for (ProductVariant variant : product.getVariants()) {
            if (!has(variant, value)) {
                continue;
            }
            boolean all = true;
            for (ProductVariant2 chosen : selectedValues) {
                if (!chosen.getOptionName().equals(value.getOptionName())) {
                    all &= has(variant, chosen);
                }
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    /** Works out the matching variants and the selected variant from the selected values. */
    public void refresh() {
        // A new list on every refresh; an empty selection matches every variant.
        matchingVariants = new RealmList<>();
        for (ProductVariant variant : product.getVariants()) {
            boolean all = true;
            for (ProductVariant2 chosen : selectedValues) {
                all &= has(variant, chosen);
            }
            if (all) {
                matchingVariants.add(variant);
            }
        }
        ProductVariant previous = selectedVariant;
        // A choice is complete only with one value per option and exactly one matching variant.
        if (selectedValues.size() == options.size() && matchingVariants.size() == 1) {
            selectedVariant = matchingVariants.get(0);
        } else if (product.getVariants().size() > 1) {
            selectedVariant = null;
        }
        updateButton();
        // The event is posted only when the selected variant changes, so tapping into the same
        // combination posts nothing.
        if (selectedVariant != null && selectedVariant != previous) {
            EventBus.getDefault().post(new VariantSelectEvent(selectedVariant));
        }
        // Every option row is redrawn, so dimming and selection update in all options.
        notifyDataSetChanged();
    }

    /** Sets the add button's alpha and text for what a tap does now. */
    public void updateButton() {
        if (addToCartButton == null) {
            return;
        }
        float state;
        if (selectedVariant == null) {
            // Several variants and none chosen: the button asks for a choice. With no variants,
            // the product's own availability decides.
            state = product.getVariants().size() > 1 ? ALPHA_CHOOSE : product.isAvailableForSale() ? ALPHA_ADD : ALPHA_NOTIFY;
        } else {
            state = selectedVariant.isAvailableForSale() ? ALPHA_ADD : ALPHA_NOTIFY;
        }
        addToCartButton.setAlpha(state);
        // The text follows the same state as the alpha.
        addToCartButton.setText(state == ALPHA_ADD ? R.string.product_detail_button_title_add_basket
                : state == ALPHA_CHOOSE ? R.string.product_detail_button_title_choose : R.string.product_detail_button_title_inform);
    }

    @NonNull
    @Override
    public OptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OptionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_variant_option, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OptionHolder holder, int position) {
        // The entries are copied on each bind; the LinkedHashMap keeps the order fixed, so a
        // position always maps to the same option.
        Map.Entry<String, List<ProductVariant2>> option = new ArrayList<>(options.entrySet()).get(position);
        holder.titleText.setText(option.getKey());
        // A new values adapter on each bind, so a recycled row never shows another option's
        // values.
        VariantItemAdapter itemAdapter = new VariantItemAdapter(this, option.getValue());
        holder.valuesRecyclerView.setAdapter(itemAdapter);
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    /** One option row: its name and its values. */
    public static class OptionHolder extends RecyclerView.ViewHolder {
        public final BelritoTextView titleText;
        public final RecyclerView valuesRecyclerView;

        public OptionHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.variantOptionTitleTv);
            valuesRecyclerView = view.findViewById(R.id.variantValuesRv);
            valuesRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
    }

    /** The values of one option; a tap toggles a value (VariantSelectClickListener). */
    public static class VariantItemAdapter extends RecyclerView.Adapter<VariantItemAdapter.VariantItemHolder> {
        public final VariantAdapter variantAdapter;
        public final List<ProductVariant2> values;

        public VariantItemAdapter(VariantAdapter variantAdapter, List<ProductVariant2> values) {
            this.variantAdapter = variantAdapter;
            this.values = values;
        }

        /** Selects or drops one value. */
        public void setValueSelected(ProductVariant2 value, Boolean selected) {
            if (Boolean.TRUE.equals(selected)) {
                if (!variantAdapter.selectedValues.contains(value)) {
                    variantAdapter.selectedValues.add(value);
                }
                if (!variantAdapter.selectedOptions.contains(value.getOptionName())) {
                    variantAdapter.selectedOptions.add(value.getOptionName());
                }
            } else {
                variantAdapter.selectedValues.remove(value);
                // Dropping a value also drops its option name from the selected options.
                variantAdapter.selectedOptions.remove(value.getOptionName());
            }
        }

        /** Recomputes the choice after a change. */
        public void refreshSelection() {
            variantAdapter.refresh();
        }

        @NonNull
        @Override
        public VariantItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VariantItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_variant_value, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VariantItemHolder holder, int position) {
            ProductVariant2 value = values.get(position);
            holder.valueView.setText(value.getValue());
            boolean selected = variantAdapter.selectedValues.contains(value);
            holder.valueView.setSelected(selected);
            // A value is dimmed to 0.4 only when it is not selected and no variant combines it
            // with the other options' choices.
            holder.valueView.setAlpha(selected || variantAdapter.combinable(value) ? 1.0f : 0.4f);
            holder.valueView.setOnClickListener(new VariantSelectClickListener(this, value, holder));
        }

        @Override
        public int getItemCount() {
            return values.size();
        }

        /** One value. */
        public static class VariantItemHolder extends RecyclerView.ViewHolder {
            public final BelritoTextView valueView;

            public VariantItemHolder(View view) {
                super(view);
                valueView = (BelritoTextView) view;
            }
        }
    }
}
