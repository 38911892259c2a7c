package app.data.model

import io.realm.RealmObject

/** An image: the storefront id (when it has one) and its URL. Also used for menu and showcase icons. */
open class ProductImage : RealmObject() {
    /**
     * Stays null for images without a storefront id, such as menu and showcase icons.
     */
    var id: String? = null
    var url: String? = null
}
