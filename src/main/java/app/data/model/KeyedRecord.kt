/*
 * Realm model with only a string primary key, listed by SettingsRecord.items.
 */
package app.data.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class KeyedRecord : RealmObject() {

    @PrimaryKey
    var key: String? = null
}
