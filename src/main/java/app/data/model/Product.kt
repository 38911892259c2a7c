package app.data.model

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * A catalogue product as kept locally: what the lists, the detail screen and the basket read.
 * [price] and [compareAtPrice] are the amounts as text (for the price span); [priceAmount] is the
 * same price as a number (analytics).
 */
open class Product : RealmObject() {
    @PrimaryKey
    var id: String? = null
    var handle: String? = null
    var title: String? = null
    var vendor: String? = null
    var productType: String? = null
    var htmlDescription: String? = null
    var imageUrl: String? = null
    var price: String? = null
    var compareAtPrice: String? = null
    /**
     * Nullable and stored apart from the price text, so the two can disagree or one can be
     * missing.
     */
    var priceAmount: Double? = null
    var priceText: String? = null
    var compareAtPriceText: String? = null
    var currencyCode: String? = null
    var onlineStoreUrl: String? = null
    var webUrl: String? = null
    /**
     * Stored separately from isAvailableForSale; both default to false until set.
     */
    var isAvailable: Boolean = false
    var isAvailableForSale: Boolean = false
    var isFavorite: Boolean = false
    /**
     * Read through ignoresQuantityLimit(); the default false keeps the basket within variant
     * stock.
     */
    var quantityLimitIgnored: Boolean = false
    /**
     * Starts empty, and then tagsText is "". A tag that itself contains a comma splits in two in
     * tagsText.
     */
    var tags: RealmList<String> = RealmList()
    var collections: RealmList<String> = RealmList()
    var options: RealmList<String> = RealmList()
    var variants: RealmList<ProductVariant> = RealmList()
    var images: RealmList<ProductImage> = RealmList()

    /** The tags in one string, comma-separated (for "contains" checks on tag markers). */
    val tagsText: String
        get() = tags.joinToString(",")

    /** Whether the basket lets this product exceed the stock of its variants. */
    fun ignoresQuantityLimit(): Boolean = quantityLimitIgnored
}
