package app.data.model

import io.realm.RealmObject

/** One selected option of a variant: option name ("Size") and value ("M"). */
open class ProductVariant2 : RealmObject() {
    /**
     * Both fields may be null; name and value are kept apart, not joined.
     */
    var optionName: String? = null
    var value: String? = null
}
