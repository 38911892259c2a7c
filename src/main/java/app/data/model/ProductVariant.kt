package app.data.model

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * One variant of a [Product]. [id] is the storefront's global id (base64 text); [graphId] and
 * [globalId] are the names the callers read it under.
 */
open class ProductVariant : RealmObject() {
    @PrimaryKey
    var id: String? = null
    var productId: String? = null
    var productTitle: String? = null
    var title: String? = null
    var sku: String? = null
    var price: Double? = null
    var currencyCode: String? = null
    /**
     * Nullable Int: check for null before comparing it with a low-stock threshold.
     */
    var quantityAvailable: Int? = null
    var isAvailableForSale: Boolean = false
    var selectedOptions: RealmList<ProductVariant2> = RealmList()
    var images: RealmList<ProductImage> = RealmList()

    /**
     * graphId and globalId both return id, so changing id changes what every caller reads.
     */
    val graphId: String?
        get() = id

    val globalId: String?
        get() = id

    /**
     * Mirrors isAvailableForSale; there is no separate stored flag behind it.
     */
    val isAvailable: Boolean
        get() = isAvailableForSale

    /** Non-null once the variant has a price. */
    val priceInfo: Double?
        get() = price

    /** The variant's SKU; the line under the detail's name shows it beside [titleText] (the option values, "Red / M"). */
    val optionText: String?
        get() = sku

    val titleText: String?
        get() = title
}
