package app.data.model

import io.realm.RealmObject

/** One key/value pair of a [FeatureConfig]. */
open class MapEntry : RealmObject() {
    var key: String? = null
    /**
     * Non-null in Kotlin and defaults to an empty string; only the key can be null.
     */
    var value: String = ""
}
