package app.data.model

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/** A stored cart and its lines. */
open class Cart : RealmObject() {
    @PrimaryKey
    var id: String? = null
    /**
     * Starts as an empty list, so a new cart never has null lines.
     */
    var lines: RealmList<CartLine> = RealmList()
}
