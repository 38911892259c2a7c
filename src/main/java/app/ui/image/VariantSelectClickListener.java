/*
 * Toggles one option value in a product's variant picker. Selecting a value first drops another
 * selected value with the same option name, so each option keeps at most one value if that already
 * held, and then marks the new one. Tapping a value that is already selected posts a
 * VariantDeselectEvent and unmarks it instead. Both paths refresh the item adapter's display.
 */
package app.ui.image;

import android.view.View;

import app.data.model.ProductVariant2;
import com.belrito.base.model.event.VariantDeselectEvent;

import com.belrito.base.adapter.VariantAdapter;

import java.util.Iterator;

import io.realm.RealmList;

public final class VariantSelectClickListener implements View.OnClickListener {
    public final ProductVariant2 variant;
    public final VariantAdapter.VariantItemAdapter.VariantItemHolder holder;
    public final VariantAdapter.VariantItemAdapter itemAdapter;

    public VariantSelectClickListener(VariantAdapter.VariantItemAdapter variantItemAdapter, ProductVariant2 productVariant2, VariantAdapter.VariantItemAdapter.VariantItemHolder variantItemHolder) {
        this.itemAdapter = variantItemAdapter;
        this.variant = productVariant2;
        this.holder = variantItemHolder;
    }

    @Override
    public final void onClick(View view) {
        VariantAdapter.VariantItemAdapter variantItemAdapter = this.itemAdapter;
        ProductVariant2 productVariant2 = this.variant;
        VariantAdapter.VariantItemAdapter.VariantItemHolder variantItemHolder = this.holder;
        // matchingVariants is replaced with an empty list on every click, before either branch, so
        // any earlier match result is discarded.
        variantItemAdapter.variantAdapter.matchingVariants = new RealmList<>();
        if (!variantItemAdapter.variantAdapter.selectedValues.contains(productVariant2)) {
            Iterator<ProductVariant2> it = variantItemAdapter.variantAdapter.selectedValues.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                ProductVariant2 next = it.next();
                // Worked case: with Size=M and Color=Red selected, tapping Size=L removes Size=M
                // and stops, leaving Color=Red. The break also ends the iteration right after the
                // list has been changed.
                if (next.getOptionName().equals(productVariant2.getOptionName())) {
                    variantItemAdapter.variantAdapter.selectedValues.remove(next);
                    // When that removal empties the selection, the selected options are cleared as
                    // well.
                    if (variantItemAdapter.variantAdapter.selectedValues.size() == 0) {
                        variantItemAdapter.variantAdapter.selectedOptions.clear();
                    }
                    break;
                }
            }
            // The tapped value's view is re-enabled and made fully opaque before it is marked
            // selected.
            variantItemHolder.valueView.setEnabled(true);
            variantItemHolder.valueView.setAlpha(1.0f);
            variantItemAdapter.setValueSelected(productVariant2, Boolean.TRUE);
            variantItemAdapter.refreshSelection();
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().post(new VariantDeselectEvent());
            variantItemAdapter.setValueSelected(productVariant2, Boolean.FALSE);
            variantItemAdapter.refreshSelection();
        }
        // notifyDataSetChanged runs after either branch so every value row redraws with its new
        // state.
        variantItemAdapter.notifyDataSetChanged();
    }
}
