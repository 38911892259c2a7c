/*
 * Binds products to rows of picture, title and price. On a tap it looks up the current theme's
 * detail activity by class name and starts it with every listed product id and the tapped
 * position.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.data.model.Product;

import com.belrito.BelritoApplication;
import com.belrito.base.view.BelritoTextView;
import com.belrito.theme2.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A horizontal row of products on the detail screen (recommended, recently viewed): picture, title and
 * price; a tap opens the theme's product detail for the row's products at that position.
 */
public class RecommendedProductsAdapter extends RecyclerView.Adapter<RecommendedProductsAdapter.ProductHolder> {
    public final Context context;
    public List<Product> products;
    /** Set when a listed product is not stored locally (the detail screen fetches it first). */
    public boolean hasUncachedProducts;

    public RecommendedProductsAdapter(Context context, ArrayList<Product> products) {
        this.context = context;
        // A null list becomes empty, so getItemCount returns 0 instead of failing.
        this.products = products != null ? products : new ArrayList<>();
    }

    @NonNull
    @Override
    public ProductHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProductHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommended_product, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ProductHolder holder, final int position) {
        Product product = products.get(position);
        holder.titleText.setText(product.getTitle());
        holder.priceText.setText(product.getPriceText());
        // Glide is asked to load only when the product has an image URL.
        if (product.getImageUrl() != null) {
            Glide.with(context).load(product.getImageUrl()).into(holder.image);
        }
        // The position from bind time is captured and passed on when the row is tapped.
        holder.itemView.setOnClickListener(v -> open(position));
    }

    /** Opens the detail screen on the row's products at a position. */
    public void open(int position) {
        String theme = BelritoApplication.instance.getThemeName();
        // A null or empty theme name falls back to theme2.
        if (theme == null || theme.isEmpty()) {
            theme = "theme2";
        }
        Class<?> detail;
        try {
            // Builds the class name from the theme: theme2 gives
            // com.belrito.theme2.activity.Theme2ProductDetailActivity. The first letter is
            // upper-cased in the US locale so the result does not depend on the device language.
            detail = Class.forName("com.belrito." + theme + ".activity."
                    + theme.substring(0, 1).toUpperCase(Locale.US) + theme.substring(1) + "ProductDetailActivity");
        } catch (ClassNotFoundException noDetailScreen) {
            // With no such class the tap does nothing.
            return;
        }
        // Every product's id is sent, not only the tapped one, so the detail screen gets the whole
        // row and starts at position.
        String[] ids = new String[products.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = products.get(i).getId();
        }
        Intent intent = new Intent(context, detail);
        intent.putExtra("productIdList", ids);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public static class ProductHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final BelritoTextView titleText;
        public final BelritoTextView priceText;

        public ProductHolder(View view) {
            super(view);
            image = view.findViewById(R.id.recommendedProductIv);
            titleText = view.findViewById(R.id.recommendedProductTitleTv);
            priceText = view.findViewById(R.id.recommendedProductPriceTv);
        }
    }
}
