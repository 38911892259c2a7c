package app.service;

/**
 * Selects, on a node that is a Product, the product fields the local product model is built from.
 */
public final class ProductNodeFields implements c.w.a.e6 {
    public static final ProductNodeFields INSTANCE = new ProductNodeFields();

    @Override
    public final void a(c.w.a.d6 node) {
        node.d(ProductFields.INSTANCE);
    }

    /** Title, texts, tags, stock, options, the first images, the variants with prices (also in the app's currency) and stock, and the product's collections. */
    public static final class ProductFields implements c.w.a.n7 {
        public static final ProductFields INSTANCE = new ProductFields();

        @Override
        public final void a(c.w.a.m7 product) {
            for (String field : new String[]{"title", "handle", "description", "descriptionHtml", "vendor", "productType", "tags", "availableForSale", "totalInventory", "onlineStoreUrl", "createdAt"}) {
                product.b(field);
            }
            product.b("options");
            product.a.append("{id,name,values}");
            product.b("images");
            product.a.append("(first:10){edges{node{id,originalSrc,altText}}}");
            product.b("variants");
            // At most 100 variants per product. The segment ends with a comma because more variant
            // fields follow.
            product.a.append("(first:100){edges{node{id,title,sku,availableForSale,quantityAvailable,priceV2{amount,currencyCode},compareAtPriceV2{amount,currencyCode},");
            // The prices in the app's currency as well (the shop's presentment currencies)
            String currency = com.belrito.BelritoApplication.instance.getCurrencyCode();
            // With no currency set (null or empty) the variants carry only their own prices and no
            // presentment prices.
            if (currency != null && !currency.isEmpty()) {
                // The currency code goes in without quotes, as an enum value. The trailing comma
                // separates it from selectedOptions.
                product.a.append("presentmentPrices(first:1,presentmentCurrencies:[").append(currency)
                        .append("]){edges{node{price{amount,currencyCode},compareAtPrice{amount,currencyCode}}}},");
            }
            // The first brace closes image. The other three close the variant node, edges and
            // variants opened above.
            product.a.append("selectedOptions{name,value},image{id,originalSrc}}}}");
            product.b("collections");
            // Only the ids of up to 250 collections are selected per product.
            product.a.append("(first:250){edges{node{id}}}");
        }
    }
}
