package app.data.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/** A storefront page shown as a product-detail tab: looked up by [id] (tab settings) or [handle] (product tags). */
open class PageContent : RealmObject() {
    /**
     * Primary key for the tab-settings lookup; handle carries no uniqueness constraint, so two
     * pages may share one.
     */
    @PrimaryKey
    var id: String? = null
    var handle: String? = null
    var title: String? = null
    var bodyHtml: String? = null
}
