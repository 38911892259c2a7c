/*
 * Backs a RecyclerView of product cards. It holds the product list, sizes each card's image from
 * the active theme name and the shared image-scale setting, and binds title, vendor, price, image
 * and a sold-out badge to each row. The sold-out and vendor flags are read from the Realm app
 * config when the adapter is built, and each holder reads the quick-add setting when it is
 * created. Whenever products are set or appended, each is looked up in the local Realm store, and
 * a single miss raises productMissing. On a tap, if that flag is raised or the tapped product
 * isn't stored, the product is fetched behind a progress dialog; otherwise the detail screen opens
 * with every product id in list order and the tapped position.
 */
package com.belrito.theme2.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.shop.base.BaseViewIds;
import app.data.model.FontStyle;
import app.data.model.Product;
import app.service.MenuLoader;
import app.evdavo.util.AnalyticsTracker;
import app.evdavo.util.AppUtils;
import app.evdavo.util.ProductRepository;
import app.shop.theme.AppStrings;
import app.shop.theme.Colors;
import app.shop.theme.Drawables;
import app.shop.theme.Layouts;
import app.shop.theme.ViewIds;
import app.theme2.listactions.CartClickListener;
import app.theme2.listactions.DialogResultListener;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.belrito.BelritoApplication;
import com.belrito.base.adapter.BaseListAdapter;
import com.belrito.base.fragment.BaseListFragment;
import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

public class Theme2ItemListAdapter extends BaseListAdapter {
    public Context context;
    public ArrayList<Product> products;
    /**
     * Boxed; a null value is treated like false when deciding whether to show the sold-out badge.
     */
    public Boolean showSoldOut;
    /**
     * Passed to analytics together with the product title when a card opens the detail screen.
     */
    public String listSource;
    /**
     * Raised when any product given to setProducts or appendProducts isn't found locally; nothing
     * in this class clears it, and while it is raised every tap takes the fetch path.
     */
    public boolean productMissing;
    /**
     * Read in each holder's constructor to make the vendor line visible or gone.
     */
    public boolean showVendor;

    public Theme2ItemListAdapter(Context context, ArrayList<Product> products, String source) {
        this.showSoldOut = ProductRepository.getAppConfig(Realm.getDefaultInstance()).isSoldOutBadgeEnabled();
        this.productMissing = false;
        this.showVendor = false;
        this.context = context;
        this.products = products;
        this.listSource = source;
        this.showVendor = ProductRepository.getAppConfig(Realm.getDefaultInstance()).isVendorVisible();
    }

    /**
     * Adds products after the current ones; a null list is ignored and nothing is refreshed.
     */
    public void appendProducts(List<Product> productList) {
        if (productList != null) {
            // The scan stops at the first product missing from the local store, since one miss is
            // enough to raise the flag; every product is still appended whether or not any is
            // missing.
            for (Product product : productList) {
                Product localProduct = ProductRepository
                        .getProduct(Realm.getDefaultInstance(), product.getId());
                if (localProduct == null) {
                    productMissing = true;
                    break;
                }
            }
            this.products.addAll(productList);
            notifyDataSetChanged();
        }
    }

    /**
     * Inflates one card and sizes its image view; height is always set on the layout params, but
     * width only for theme7, so other themes keep the width the layout gives.
     */
    public ItemListHolder createItemHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view = inflater
                .inflate(Layouts.item_product_theme2, parent, false);
        view.setBackground(this.context.getResources().getDrawable(Drawables.item_product_bg));
        View productImageView = view.findViewById(ViewIds.item_img);

        String scale = BaseListFragment.imageScale;
        final ViewGroup.LayoutParams params = productImageView.getLayoutParams();
        String theme = BelritoApplication.instance.getThemeName();
        // Both start at 0 and every branch of the switch below assigns them.
        int width, height = width = 0;

        // The image scale is a static cache shared with ItemListHolder and filled from the
        // repository on first use.
        if (BaseListFragment.imageScale == null) {
            BaseListFragment.imageScale = ProductRepository.getImageScale();
        }
        // Any value other than SQUARE keeps the theme's aspect ratio; SQUARE later forces height
        // to equal width.
        boolean square = BaseListFragment.imageScale.equals("SQUARE");
        switch (theme) {
            case "theme3":
            case "theme5":
            case "theme8":
                // Two columns with three 10dp gaps: on a 1080px screen at 3x density, (1080 - 90)
                // / 2 = 495 wide and (495 / 2) * 3 = 741 high, because the halving truncates
                // first.
                width = (AppUtils.getScreenWidth(BelritoApplication.instance) - 3*AppUtils.dpToPx(BelritoApplication.instance, 10))/2;
                height = (width/2) * 3;
                break;
            case "theme4":
                // Two columns minus four 4dp margins: at 1080px and 3x, (1080 - 48) / 2 = 516 wide
                // and 516 / 5 * 6 = 618 high.
                width = (AppUtils.getScreenWidth(BelritoApplication.instance) - AppUtils.dpToPx(BelritoApplication.instance, 4)*4)/2;
                height = width/5*6;
                break;
            case "theme6":
                width = AppUtils.getScreenWidth(BelritoApplication.instance);
                // Full width at 16:9; dividing first gives 1080 / 16 * 9 = 67 * 9 = 603 instead of
                // 607.
                height = width/16*9;
                break;
            case "theme7":
                // Fixed 125dp height (375px at 3x); width is the same for SQUARE, otherwise 375 /
                // 3 * 2 = 250.
                height = AppUtils.dpToPx(BelritoApplication.instance, 125);
                if(square) {
                    width = height;
                } else {
                    width = height / 3 * 2;
                }
                // At 3x the extra 8dp turns a 250 by 375 image into 274 by 399.
                if(productImageView.getId() != BaseViewIds.item_img) {
                    width += AppUtils.dpToPx(productImageView.getContext(), 8);
                    height += AppUtils.dpToPx(productImageView.getContext(), 8);
                }
                // Only this theme sets an explicit width; the others rely on the width from the
                // layout.
                params.width = width;
                break;
            default:
                // Half the screen width with no margins at 2:3, so 540 wide and 810 high on a
                // 1080px screen.
                width = AppUtils.getScreenWidth(BelritoApplication.instance)/2;
                height = (width/2) * 3;
                break;
        }

        // SQUARE replaces every theme's height with its width; theme4 then takes off 16dp more, so
        // 516 becomes 468 at 3x.
        if (square) {
            height = width;
            if (theme.equals("theme4")) {
                height = width - 4 * AppUtils.dpToPx(BelritoApplication.instance, 4);
            }
        }

        // The params object is the view's own and is changed in place, so the height takes effect
        // at the view's next layout.
        params.height = height;

        ItemListHolder holder = new ItemListHolder(view);
        return holder;
    }

    /**
     * Replaces the whole list and refreshes; the list must be non-null, and the same first-miss
     * scan as in appendProducts raises productMissing.
     */
    public void setProducts(ArrayList<Product> products) {
        for (Product product : products) {
            Product localProduct = ProductRepository
                    .getProduct(Realm.getDefaultInstance(), product.getId());
            if (localProduct == null) {
                productMissing = true;
                break;
            }
        }
        this.products = products;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return this.products == null ? 0 : this.products.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemListHolder itemHolder = (ItemListHolder) holder;
        // Kept on the holder so a tap can send it to the detail screen.
        itemHolder.position = position;
        itemHolder.titleTv.setText(this.products.get(position).getTitle());
        if (!TextUtils.isEmpty(this.products
                .get(position).getVendor())) {
            itemHolder.vendorTv.setText(this.products.get(position).getVendor());
        } else {
            // Cleared explicitly because holders are recycled and would otherwise keep the vendor
            // of an earlier row.
            itemHolder.vendorTv.setText("");
        }
        itemHolder.product = this.products.get(position);
        // Glide loads the URL with the no-product icon as both placeholder and error image and
        // caches the downloaded source on disk; without a URL the icon itself is loaded, so a
        // recycled view shows no stale image.
        if (itemHolder.product.getImageUrl() != null) {
            DrawableTypeRequest<String> request = Glide.with(this.context)
                    .load(itemHolder.product.getImageUrl());
            request.dontAnimate();
            request.placeholder(Drawables.no_product_icon).error(Drawables.no_product_icon);
            request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            request.into(itemHolder.productImage);
        } else {
            Glide.with(this.context)
                    .load(Drawables.no_product_icon)
                    .into(itemHolder.productImage);
        }
        // The span is built from the display texts, while the visibility check below uses the raw
        // price fields, and either one being non-empty keeps the price shown.
        itemHolder.priceTv.setText(AppUtils
                .buildPriceSpan(itemHolder.product.getCompareAtPriceText(),
                        itemHolder.product.getPriceText(), null,null,
                        true,
                        false));

        if(!TextUtils.isEmpty(itemHolder.product.getPrice()) || !TextUtils.isEmpty(itemHolder.product.getCompareAtPrice())){
            itemHolder.priceTv.setVisibility(View.VISIBLE);
        } else {
            itemHolder.priceTv.setVisibility(View.GONE);
        }

        // The badge shows only when the product is unavailable and showSoldOut is TRUE; INVISIBLE
        // rather than GONE keeps its space in the card.
        if (itemHolder.product.isAvailable()
                || this.showSoldOut == null
                || !this.showSoldOut) {
            itemHolder.stockTv.setVisibility(View.INVISIBLE);
        } else {
            itemHolder.stockTv.setVisibility(View.VISIBLE);
            itemHolder.stockTv
                    .setBackgroundColor(context.getResources().getColor(Colors.color_39));
            itemHolder.stockTv.setTextColor(Color.WHITE);
            itemHolder.stockTv.setText(BelritoApplication.instance
                    .getResources().getString(AppStrings.product_list_text_sold_out));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent);
    }

    /**
     * Holds one card's views plus the bound product and position; it handles taps on the whole
     * card, while quick-add taps go to a CartClickListener built with this holder.
     */
    public class ItemListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final Theme2ItemListAdapter adapter = Theme2ItemListAdapter.this;
        public ImageView productImage;
        public BelritoTextView priceTv;
        public BelritoTextView stockTv;
        public BelritoTextView quickAddToCartTv;
        public View quickAddToCartView;
        public BelritoTextView titleTv;
        public BelritoTextView vendorTv;
        /**
         * Replaced on every bind; onClick reads its id and title.
         */
        public Product product;
        public int position;

        public ItemListHolder(View view) {
            super(view);
            this.titleTv = view.findViewById(ViewIds.itemTitleTv);
            productImage = view.findViewById(ViewIds.item_img);
            if(BaseListFragment.imageScale == null) {
                BaseListFragment.imageScale = ProductRepository.getImageScale();
            }
            // FILL and SQUARE crop the image to fill its box; any other scale fits the whole image
            // inside.
            boolean isFill = BaseListFragment.imageScale.equals("FILL");
            boolean isSquare = BaseListFragment.imageScale.equals("SQUARE");
            if (!isFill && !isSquare) {
                this.productImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                this.productImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            view.findViewById(ViewIds.layout);
            LinearLayout buttomLy = view.findViewById(ViewIds.buttomLy);
            this.titleTv = view.findViewById(ViewIds.itemTitleTv);
            this.priceTv = view.findViewById(ViewIds.priceTv);
            this.stockTv = view.findViewById(ViewIds.stockTv);
            this.vendorTv = view.findViewById(ViewIds.vendorTv);
            this.quickAddToCartTv = view.findViewById(ViewIds.quickAddToCartTv);
            this.quickAddToCartView = view.findViewById(ViewIds.quickAddToCartView);

            // Read from the Realm app config for each holder: when enabled the text button shows
            // and its companion view is hidden but keeps its space, and when disabled neither
            // takes space.
            if (ProductRepository
                    .getAppConfig(Realm.getDefaultInstance()).isQuickAddToCartEnabled()) {
                quickAddToCartTv.setVisibility(View.VISIBLE);
                quickAddToCartView.setVisibility(View.INVISIBLE);
            } else {
                quickAddToCartTv.setVisibility(View.GONE);
                quickAddToCartView.setVisibility(View.GONE);
            }
            // Styled with primary-color text and a 1dp primary stroke over a secondary-color
            // background, whether or not the button is visible.
            quickAddToCartTv.setTextColor(AppUtils.getPrimaryColor());
            AppUtils.setStrokeDp(context, quickAddToCartTv.getBackground(), AppUtils.getPrimaryColor(), 1);
            AppUtils.setBackgroundColor(quickAddToCartTv, AppUtils.getSecondaryColor());
            quickAddToCartTv.setFont(context, AppUtils.getFontResId(context, FontStyle.MEDIUM.toString()));
            quickAddToCartTv.setOnClickListener(new CartClickListener(this));
            if (showVendor) {
                vendorTv.setVisibility(View.VISIBLE);
            } else {
                vendorTv.setVisibility(View.GONE);
            }
            // 12dp horizontal and 4dp vertical padding around the sold-out badge text.
            int paddingH = AppUtils.dpToPx(context, 12);
            int paddingV = AppUtils.dpToPx(context, 4);
            stockTv.setPadding(paddingH, paddingV, paddingH, paddingV);
            titleTv.setFont(context, AppUtils.getFontResId(context, FontStyle.MEDIUM.toString()));
            priceTv.setFont(context, AppUtils.getFontResId(context, FontStyle.DEFAULT.toString()));
            vendorTv.setFont(context, AppUtils.getFontResId(context, FontStyle.DEFAULT.toString()));
            stockTv.setFont(context, AppUtils.getFontResId(context, FontStyle.DEFAULT.toString()));
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Looked up again on every tap, so a product stored after binding is found.
            Product localProduct = ProductRepository
                    .getProduct(Realm.getDefaultInstance(),
                            this.product.getId());
            if (localProduct == null || productMissing) {
                // Product is not stored locally yet, so load it before opening the detail screen.
                AlertDialog dialog = AppUtils.createBottomProgressDialog(context);
                dialog.show();

                // The request is built from the product id; the DialogResultListener receives this
                // holder and the open dialog.
                c.w.b.a.e_2 request = new c.w.b.a.e_2(this.product.getId());
                MenuLoader.fetchProduct(request, new DialogResultListener(this, dialog));
            } else {
                // The product is stored and no miss has been flagged, so the click is logged under
                // listSource and the detail screen opens.
                AnalyticsTracker.getInstance().trackProductClick(listSource, this.product.getTitle());
                Intent intent = new Intent(context,
                        AppUtils.getActivityClass("productDetail", true));
                // All ids in adapter order plus the tapped position let the detail screen start at
                // this product and page through the rest; for example, tapping the third of five
                // cards sends five ids and position 2.
                String[] productIdList = new String[products.size()];
                for (int i = 0; i < products.size(); i++) {
                    productIdList[i] = products.get(i).getId();
                }
                intent.putExtra("productIdList", productIdList);
                intent.putExtra("position", this.position);

                context.startActivity(intent);
            }
        }
    }
}
