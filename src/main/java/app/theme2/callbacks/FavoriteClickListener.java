/*
 * Toggles a product's favourite state from the product detail screen and reports the change. The
 * click flips the flag, adds or removes the product id in the "favoriteteList" string set in
 * shared preferences, and writes the product to Realm in one transaction. Analytics then re-read
 * the product's flag to choose between favourite and unfavourite events. Finally the screen's
 * favourite view flips its own activated state and redraws.
 */
package app.theme2.callbacks;

import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import app.data.model.AnalyticsEvent;
import app.data.model.FeatureFlags;
import app.data.model.Product;
import com.belrito.base.model.tracking.CustomerProperties;
import com.belrito.base.model.tracking.ProductViewedProperties;
import app.evdavo.util.AnalyticsTracker;
import app.evdavo.util.RecentTracker;
import app.helper.CategoryRequestHelper;

import com.belrito.BelritoApplication;
import com.belrito.base.view.EvdavoFavoriteView;
import com.belrito.theme2.activity.Theme2ProductDetailActivity;

import io.realm.Realm;

import java.io.UnsupportedEncodingException;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import org.json.JSONObject;

public final class FavoriteClickListener implements View.OnClickListener {
    public final Theme2ProductDetailActivity activity;
    public final Product product;

    public FavoriteClickListener(Theme2ProductDetailActivity activity, Product product) {
        this.activity = activity;
        this.product = product;
    }

    @Override
    public final void onClick(View view) {
        Realm dataStore = Realm.getDefaultInstance();
        // Later steps call product.isFavorite() again, so they report this new value only once
        // setFavorite below has run.
        boolean favorite = !product.isFavorite();
        JSONObject payload = null;
        try {
            Set<String> storedSet = BelritoApplication.instance.preferences.getStringSet("favoriteteList", null);
            // The set returned by SharedPreferences must not be modified in place
            Set<String> stringSet = storedSet == null ? new HashSet<>() : new HashSet<>(storedSet);
            // Favouriting adds the id and unfavouriting removes it; removing an id that is not in
            // the set leaves it as it was.
            if (favorite && !stringSet.contains(product.getId())) {
                stringSet.add(product.getId());
            } else if (!favorite) {
                stringSet.remove(product.getId());
            }
            // commit() writes the preference synchronously, before the Realm transaction starts.
            BelritoApplication.instance.preferences.edit().putStringSet("favoriteteList", stringSet).commit();
            // Setting the flag and upserting inside one transaction makes copyToRealmOrUpdate
            // replace any stored product with the same primary key.
            dataStore.beginTransaction();
            product.setFavorite(favorite);
            dataStore.copyToRealmOrUpdate(product);
            dataStore.commitTransaction();
        } catch (Exception e) {}

        Objects.requireNonNull(RecentTracker.getInstance());
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        boolean isFavorite = product.isFavorite();
        String title = product.getTitle();
        // Both branches fill the tracker's shared event object in place and send it; extra is set
        // to null so a value left by an earlier event is not carried into this one.
        if (isFavorite) {
            AnalyticsEvent event = tracker.event;
            event.action = AnalyticsEvent.Action.FAVOURITE.toString();
            event.target = AnalyticsEvent.Target.PRODUCT.toString();
            event.value = title;
            event.extra = null;
            tracker.sendEvent(event);
        } else {
            AnalyticsEvent event = tracker.event;
            event.action = AnalyticsEvent.Action.UNFAVOURITE.toString();
            event.target = AnalyticsEvent.Target.PRODUCT.toString();
            event.value = title;
            event.extra = null;
            tracker.sendEvent(event);
        }

        // Only favouriting logs the wishlist event; unfavouriting sends nothing on this path.
        if (product.isFavorite()) {
            AnalyticsTracker wishlistTracker = AnalyticsTracker.getInstance();
            product.getTitle();
            // The product's global id is Base64 encoded
            byte[] idBytes = Base64.decode(product.getId(), 0);
            long parseLong;
            try {
                parseLong = Long.parseLong(new String(idBytes, "UTF-8").replace("gid://shopify/Product/", ""));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // On a decoding failure the content id becomes "0".
                parseLong = 0L;
            }
            String contentId = String.valueOf(parseLong);
            String currency = product.getCurrencyCode();
            Double price = product.getPriceAmount();
            // String.valueOf never returns null, so the event hinges on the Facebook switch and a
            // currency code being present; a missing price is sent as 0.0.
            if (wishlistTracker.facebookEnabled && contentId != null && currency != null) {
                Bundle bundle = new Bundle();
                bundle.putString("fb_content_id", contentId);
                bundle.putString("fb_currency", currency);
                Double value = price == null ? Double.valueOf(0.0) : price;
                wishlistTracker.facebookAnalytics.logger.logEvent("fb_mobile_add_to_wishlist", value, bundle);
            }
        }

        // Favouriting and unfavouriting build the same event shape, differing only in its name,
        // with the product's and the customer's properties converted to JSON.
        if (FeatureFlags.isTrackingEnabled()) {
            if (product.isFavorite()) {
                if (FeatureFlags.isTrackingEnabled()) {
                    try {
                        JSONObject eventJson = CategoryRequestHelper.createEvent("Favorited Item");
                        eventJson.put("properties", CategoryRequestHelper.toJson(new ProductViewedProperties(product)));
                        eventJson.put("customer_properties", CategoryRequestHelper.toJson(new CustomerProperties()));
                        payload = eventJson;
                    } catch (Exception e) {}
                    app.remote.events.api.CategoryRequestHelper.send(CategoryRequestHelper.buildRequest(payload));
                }
            } else if (FeatureFlags.isTrackingEnabled()) {
                try {
                    JSONObject eventJson = CategoryRequestHelper.createEvent("Unfavorited Item");
                    eventJson.put("properties", CategoryRequestHelper.toJson(new ProductViewedProperties(product)));
                    eventJson.put("customer_properties", CategoryRequestHelper.toJson(new CustomerProperties()));
                    payload = eventJson;
                } catch (Exception e) {}
                app.remote.events.api.CategoryRequestHelper.send(CategoryRequestHelper.buildRequest(payload));
            }
        }

        // The view toggles its own activated state rather than reading product.isFavorite(), and
        // updateState then redraws it.
        EvdavoFavoriteView favoriteView = activity.favoriteView;
        favoriteView.setActivated(!favoriteView.isActivated());
        favoriteView.updateState();
    }
}
