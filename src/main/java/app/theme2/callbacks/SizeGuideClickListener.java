/*
 * Opens the size guide screen for one product section, passing it under the "sizeChart" extra;
 * putExtra accepts it only as a Parcelable or Serializable, so ProductSection must remain one of
 * these.
 */
package app.theme2.callbacks;

import android.content.Intent;
import android.view.View;

import com.belrito.base.model.sizechart.ProductSection;

import com.belrito.base.activity.SizeGuideActivity;
import com.belrito.theme2.activity.Theme2ProductDetailActivity;

public final class SizeGuideClickListener implements View.OnClickListener {
    public final Theme2ProductDetailActivity activity;
    public final ProductSection productSection;

    public SizeGuideClickListener(Theme2ProductDetailActivity activity, ProductSection productSection) {
        this.activity = activity;
        this.productSection = productSection;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, SizeGuideActivity.class);
        intent.putExtra("sizeChart", productSection);
        activity.startActivity(intent);
    }
}
