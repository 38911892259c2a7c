/*
 * Builds local Product objects, with images, variants and price texts, from storefront query
 * results read through c calls on c.w.b.a.a values, and stores checkout results on the application
 * instance. toProducts picks each product node from a list of edges or nodes and passes it to
 * toProduct, which reads fields with nodes, id, text, amount and currency and ends with
 * setPriceTexts. saveCart, saveCartLines and saveCode write shared application state: the session
 * cache, the checkout with its saved id, and the discount code.
 */
package app.shopify;

import app.data.model.Product;
import app.data.model.ProductImage;
import app.data.model.ProductVariant;
import app.data.model.ProductVariant2;
import app.evdavo.util.AppUtils;
import app.service.LoginListener;
import com.belrito.BelritoApplication;
import io.realm.RealmList;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Turns the storefront's product answers (edges or nodes selected with ProductNodeFields) into the
 * local products the lists and the detail screen keep in Realm.
 */
public final class ShopifyHelper {
    private ShopifyHelper() {
    }

    /** The products of a products connection's edges (or of the Product nodes among plain nodes), in order. */
    public static RealmList<Product> toProducts(List edges) {
        // A null input gives an empty, non-null list, so callers can iterate without a check.
        RealmList<Product> products = new RealmList<>();
        if (edges == null) {
            return products;
        }
        for (Object item : edges) {
            c.w.b.a.a node = node(item);
            Object type = node == null ? null : node.c("__typename");
            // An item is kept only if it yields a node with a non-null "id" and a "__typename"
            // that is absent or "Product"; edges holding a product, a node typed "Collection" and
            // a node without id give a one-element list.
            if (node != null && node.c("id") != null && (type == null || "Product".equals(type))) {
                products.add(toProduct(node));
            }
        }
        return products;
    }

    /** The edge's node, or the item itself when it is already a node. */
    private static c.w.b.a.a node(Object item) {
        // Items that are not c.w.b.a.a give null, which toProducts and nodes skip.
        if (!(item instanceof c.w.b.a.a)) {
            return null;
        }
        c.w.b.a.a object = (c.w.b.a.a) item;
        Object node = object.c("node");
        // When c("node") is not itself a c.w.b.a.a value, the item is taken as the node, so edge
        // lists and plain node lists both work.
        return node instanceof c.w.b.a.a ? (c.w.b.a.a) node : object;
    }

    /** One local product: texts, tags, options, images, variants with price and stock; price = lowest variant price. */
    public static Product toProduct(c.w.b.a.a node) {
        Product product = new Product();
        product.setId(id(node.c("id")));
        product.setTitle(text(node.c("title")));
        product.setHandle(text(node.c("handle")));
        product.setVendor(text(node.c("vendor")));
        product.setProductType(text(node.c("productType")));
        Object html = node.c("descriptionHtml");
        // descriptionHtml wins when present; the plain "description" is used only when it is null.
        product.setHtmlDescription(text(html != null ? html : node.c("description")));
        product.setOnlineStoreUrl(text(node.c("onlineStoreUrl")));
        // Only a Boolean true counts; a missing or non-Boolean value gives false, and available
        // copies the same flag.
        product.setAvailableForSale(Boolean.TRUE.equals(node.c("availableForSale")));
        product.setAvailable(product.isAvailableForSale());
        if (node.c("tags") instanceof List) {
            for (Object tag : (List) node.c("tags")) {
                product.getTags().add(String.valueOf(tag));
            }
        }
        if (node.c("options") instanceof List) {
            for (Object option : (List) node.c("options")) {
                if (option instanceof c.w.b.a.a) {
                    product.getOptions().add(text(((c.w.b.a.a) option).c("name")));
                }
            }
        }
        for (c.w.b.a.a image : nodes(node.c("images"))) {
            ProductImage productImage = new ProductImage();
            productImage.setId(id(image.c("id")));
            productImage.setUrl(text(image.c("originalSrc")));
            product.getImages().add(productImage);
        }
        // The first image's url becomes the product's main image; with no images, imageUrl is not
        // set here.
        if (!product.getImages().isEmpty()) {
            product.setImageUrl(product.getImages().get(0).getUrl());
        }
        for (c.w.b.a.a collection : nodes(node.c("collections"))) {
            product.getCollections().add(id(collection.c("id")));
        }
        // Both track the cheapest variant so far and stay null until some variant has a readable
        // price.
        Double lowest = null;
        Double lowestCompareAt = null;
        for (c.w.b.a.a variantNode : nodes(node.c("variants"))) {
            ProductVariant variant = new ProductVariant();
            variant.setId(id(variantNode.c("id")));
            variant.setProductId(product.getId());
            variant.setProductTitle(product.getTitle());
            variant.setTitle(text(variantNode.c("title")));
            variant.setSku(text(variantNode.c("sku")));
            variant.setAvailableForSale(Boolean.TRUE.equals(variantNode.c("availableForSale")));
            Object quantity = variantNode.c("quantityAvailable");
            variant.setQuantityAvailable(quantity instanceof Number ? ((Number) quantity).intValue() : null);
            // The price in the app's currency when the shop has it, else the shop's own
            ArrayList<c.w.b.a.a> presentment = nodes(variantNode.c("presentmentPrices"));
            // With any presentment price edge, the first one's price and compareAtPrice are used;
            // otherwise the variant's priceV2 and compareAtPriceV2.
            Object priceMoney = presentment.isEmpty() ? variantNode.c("priceV2") : presentment.get(0).c("price");
            Object compareAtMoney = presentment.isEmpty() ? variantNode.c("compareAtPriceV2") : presentment.get(0).c("compareAtPrice");
            Double price = amount(priceMoney);
            variant.setPrice(price);
            variant.setCurrencyCode(currency(priceMoney));
            if (variantNode.c("selectedOptions") instanceof List) {
                for (Object option : (List) variantNode.c("selectedOptions")) {
                    if (option instanceof c.w.b.a.a) {
                        ProductVariant2 value = new ProductVariant2();
                        value.setOptionName(text(((c.w.b.a.a) option).c("name")));
                        value.setValue(text(((c.w.b.a.a) option).c("value")));
                        variant.getSelectedOptions().add(value);
                    }
                }
            }
            if (variantNode.c("image") instanceof c.w.b.a.a) {
                c.w.b.a.a image = (c.w.b.a.a) variantNode.c("image");
                ProductImage productImage = new ProductImage();
                productImage.setId(id(image.c("id")));
                productImage.setUrl(text(image.c("originalSrc")));
                variant.getImages().add(productImage);
            }
            product.getVariants().add(variant);
            // Strict < keeps the first of equally cheap variants: for 30.00, 25.00 with no
            // compare-at and 25.00 with compare-at 35.00, lowest is the second variant's 25.00 and
            // lowestCompareAt is null.
            if (price != null && (lowest == null || price < lowest)) {
                lowest = price;
                // The compare-at amount and the product currency come from the same variant as
                // lowest, so the three always belong together.
                lowestCompareAt = amount(compareAtMoney);
                product.setCurrencyCode(variant.getCurrencyCode());
            }
        }
        if (lowest != null) {
            product.setPriceAmount(lowest);
            product.setPrice(plain(lowest));
            // A compare-at price is kept only above the price: lowest 25.00 with compare-at 20.00
            // or 25.00 leaves it unset.
            if (lowestCompareAt != null && lowestCompareAt > lowest) {
                product.setCompareAtPrice(plain(lowestCompareAt));
            }
        }
        // Without a priced variant, price and currency are not set here, so the texts depend on
        // what Product already holds.
        setPriceTexts(product);
        return product;
    }

    /** The detail's price lines: the price and the compare-at price in the product's currency, as AppUtils.formatCurrency writes prices. */
    public static void setPriceTexts(Product product) {
        // Each text is null when its price is null; otherwise it is formatted with the product's
        // currency code.
        product.setPriceText(product.getPrice() == null ? null : AppUtils.formatCurrency(product.getPrice(), product.getCurrencyCode()));
        product.setCompareAtPriceText(product.getCompareAtPrice() == null ? null
                : AppUtils.formatCurrency(product.getCompareAtPrice(), product.getCurrencyCode()));
    }

    /** The nodes of a connection ({edges{node{...}}}), or an empty list. */
    private static ArrayList<c.w.b.a.a> nodes(Object connection) {
        ArrayList<c.w.b.a.a> nodes = new ArrayList<>();
        // Only a c.w.b.a.a value whose "edges" is a List is read; anything else gives an empty
        // list, and edges yielding no node are dropped.
        if (connection instanceof c.w.b.a.a && ((c.w.b.a.a) connection).c("edges") instanceof List) {
            for (Object edge : (List) ((c.w.b.a.a) connection).c("edges")) {
                c.w.b.a.a node = node(edge);
                if (node != null) {
                    nodes.add(node);
                }
            }
        }
        return nodes;
    }

    private static String id(Object id) {
        // A c.w.b.a.e_2 value gives its field a; any other non-null value gives its toString, and
        // null stays null.
        if (id instanceof c.w.b.a.e_2) {
            return ((c.w.b.a.e_2) id).a;
        }
        return id == null ? null : id.toString();
    }

    private static String text(Object value) {
        return value == null ? null : value.toString();
    }

    private static Double amount(Object money) {
        if (!(money instanceof c.w.b.a.a)) {
            return null;
        }
        Object amount = ((c.w.b.a.a) money).c("amount");
        // A numeric amount is used directly; otherwise its text is parsed, so "29.99" gives 29.99
        // and "abc" gives null, as does money that is not a c.w.b.a.a.
        if (amount instanceof Number) {
            return ((Number) amount).doubleValue();
        }
        try {
            return amount == null ? null : Double.valueOf(amount.toString());
        } catch (NumberFormatException notANumber) {
            return null;
        }
    }

    private static String currency(Object money) {
        return money instanceof c.w.b.a.a ? text(((c.w.b.a.a) money).c("currencyCode")) : null;
    }

    /** An amount as plain text with two decimals ("29.00"). */
    private static String plain(double amount) {
        // Locale.US keeps a dot as the decimal mark on every device: 29 gives "29.00" and 12.5
        // gives "12.50".
        return String.format(Locale.US, "%.2f", amount);
    }

    /** The checkout's available shipping rates (Checkout.availableShippingRates), kept for the shipping step. */
    public static void saveCart(c.w.b.a.a shippingRates) {
        // A null argument is ignored, so rates already cached under "shippingRates" stay in place.
        if (shippingRates != null) {
            BelritoApplication.instance.sessionCache.put("shippingRates", shippingRates);
        }
    }

    /** The checkout with lines: the app's checkout, its id kept for the next start ("lastCheckoutId"). */
    public static void saveCartLines(c.w.a.g0 checkout) {
        BelritoApplication app = BelritoApplication.instance;
        // checkout and hasCheckoutItems are set even without preferences; the id is saved only
        // when preferences exist and the checkout has an id, and then checkout must be non-null
        // since its id is read.
        app.checkout = checkout;
        app.hasCheckoutItems = true;
        if (app.preferences != null && checkout.getId() != null) {
            app.preferences.edit().putString("lastCheckoutId", checkout.getId().a).apply();
        }
    }

    /** A code the storefront accepted: kept as the app's verified discount code, then the listener is told. */
    public static void saveCode(String code, LoginListener listener) {
        BelritoApplication app = BelritoApplication.instance;
        // The code is set, saved and marked verified before the listener is called, so the
        // listener sees the new state; listener must not be null.
        app.setDiscountCode(code);
        app.saveDiscountCode(code);
        app.discountVerified = true;
        listener.onResult(true, code);
    }
}
