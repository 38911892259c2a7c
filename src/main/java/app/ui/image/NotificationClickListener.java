/*
 * Handles a tap on a notification by opening what its data points to. It opens a product when the
 * data has a non-empty product id, otherwise a category when it has a non-empty categoryId, and
 * nothing when neither is present. Each path shows a progress dialog and checks the default Realm
 * for the item. If the item is found, the screen opens at once and the dialog is dismissed. If it
 * is missing, a fetch starts and NotificationProductCallback or NotificationCategoryCallback later
 * opens the screen and closes the dialog on the main thread.
 */
package app.ui.image;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.data.model.FeatureConfig;
import app.service.MenuLoader;
import app.evdavo.util.AppUtils;
import app.evdavo.util.ProductRepository;

import app.helper.CategoryRequestHelper;
import c.w.b.a.e_2;

import com.belrito.base.activity.CommonCategoryActivity;
import com.belrito.base.adapter.NotificationAdapter;

import io.realm.Realm;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationClickListener implements View.OnClickListener {
    public final FeatureConfig notification;
    public final NotificationAdapter adapter;

    public NotificationClickListener(FeatureConfig featureConfig, NotificationAdapter notificationAdapter) {
        this.notification = featureConfig;
        this.adapter = notificationAdapter;
    }

    @Override
    public final void onClick(View view) {
        // A null data object counts as having no product id, so the click falls through to the
        // category check.
        if (notification.getData() != null ? !TextUtils.isEmpty(notification.getValueForKey("shopifyProductUniqueId")) : false) {
            String productId = notification.getData() != null ? notification.getValueForKey("shopifyProductUniqueId") : "";
            AlertDialog dialog = AppUtils.createProgressDialog(adapter.context);
            dialog.show();
            // A product that is not stored locally is fetched. The return leaves the dialog
            // showing until the runnable posted by NotificationProductCallback dismisses it.
            if (ProductRepository.getProduct(Realm.getDefaultInstance(), productId) == null) {
                MenuLoader.fetchProduct(new e_2(productId), new NotificationProductCallback(dialog, adapter, productId));
                return;
            }
            Intent intent = new Intent(adapter.context, AppUtils.getActivityClass("productDetail", true));
            // The detail screen gets the id on its own and also as a one-element list holding just
            // this product.
            String[] productIds = {productId};
            intent.putExtra("productId", productId);
            intent.putExtra("productIdList", productIds);
            adapter.context.startActivity(intent);
            dialog.dismiss();
            return;
        }
        // Boxing the emptiness check and comparing it with Boolean.TRUE turns the null-data case
        // into null, which is not equal, so missing data skips this branch as well.
        if (Intrinsics.areEqual(notification.getData() != null ? Boolean.valueOf(!TextUtils.isEmpty(notification.getValueForKey("categoryId"))) : null, Boolean.TRUE)) {
            String categoryId = notification.getData() != null ? notification.getValueForKey("categoryId") : "";
            AlertDialog dialog = AppUtils.createProgressDialog(adapter.context);
            dialog.show();
            // A category missing locally is requested first; its callback closes the loading
            // dialog.
            if (ProductRepository.getCategory(Realm.getDefaultInstance(), categoryId) == null) {
                CategoryRequestHelper.findCategoriesImages(kotlin.collections.CollectionsKt.arrayListOf(new String[]{categoryId}), new NotificationCategoryCallback(adapter, categoryId, dialog));
                return;
            }
            Intent intent = new Intent(adapter.context, CommonCategoryActivity.class);
            intent.putExtra("categoryId", categoryId);
            adapter.context.startActivity(intent);
            dialog.dismiss();
        }
    }
}
