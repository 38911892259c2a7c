/*
 * Realm model holding nullable visibility and enabled flags and a label.
 */
package app.data.model

import io.realm.RealmObject

open class FlagSetting : RealmObject() {
    var visible: Boolean? = null
    var enabled: Boolean? = null
    var label: String? = null
}
