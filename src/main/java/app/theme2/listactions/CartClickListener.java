/*
 * Adds the holder's product to the cart when its button is tapped. It first collects the ids of
 * every product in the adapter, in list order, and passes them with the product and its position.
 * A product already in the default Realm is added directly. Otherwise a progress dialog is shown
 * and the product is fetched, with the dialog and the same arguments handed to AddToCartCallback.
 */
package app.theme2.listactions;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import app.data.model.Product;
import app.service.MenuLoader;
import app.shop.base.util.AddToCartCallback;
import app.evdavo.util.AppUtils;
import app.evdavo.util.ProductRepository;

import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.theme2.adapter.Theme2ItemListAdapter;

import c.w.b.a.e_2;
import io.realm.Realm;

public final class CartClickListener implements View.OnClickListener {
    public final Theme2ItemListAdapter.ItemListHolder holder;

    @Override
    public final void onClick(View view) {
        // The id array is sized from the adapter's current product list, so it matches the list at
        // the moment of the tap.
        String[] productIds = new String[holder.adapter.products.size()];
        for (int i = 0; i < holder.adapter.products.size(); i++) {
            productIds[i] = holder.adapter.products.get(i).getId();
        }
        Context context = holder.adapter.context;
        Product product = holder.product;
        int position = holder.position;
        // A context that is not a BelritoBaseActivity, or a holder with no product, makes the tap
        // do nothing.
        if (context != null && context instanceof BelritoBaseActivity && product != null) {
            // The product has to be fetched first when it is not stored yet
            if (ProductRepository.getProduct(Realm.getDefaultInstance(), product.getId()) != null) {
                AppUtils.addProductToCart(context, product, position, productIds);
            } else {
                AlertDialog dialog = AppUtils.createProgressDialog(context);
                dialog.show();
                MenuLoader.fetchProduct(new e_2(product.getId()),
                        new AddToCartCallback(context, dialog, product, position, productIds));
            }
        }
    }

    public CartClickListener(Theme2ItemListAdapter.ItemListHolder holder) {
        this.holder = holder;
    }
}
