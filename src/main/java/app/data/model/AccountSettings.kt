package app.data.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/** The one local account record: the language the stored content is in, and whether it just changed. */
open class AccountSettings : RealmObject() {
    /**
     * The fixed key "account" keeps this a single record.
     */
    @PrimaryKey
    var id: String = "account"
    var language: String? = null
    var isLanguageChanged: Boolean = false
}
