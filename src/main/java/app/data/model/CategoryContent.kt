package app.data.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/** A catalogue category (storefront collection). */
open class CategoryContent : RealmObject() {
    /**
     * The same value categoryID returns; the category screen opens with it.
     */
    @PrimaryKey
    var id: String? = null
    var handle: String? = null
    var title: String? = null
    var imageUrl: String? = null

    /** The id the category screen is opened with. */
    val categoryID: String?
        get() = id
}
