package app.data.model

import io.realm.RealmList
import io.realm.RealmObject

open class FeatureConfig : RealmObject() {

    var heading: String? = null
    /**
     * A new config starts as "DISABLE" unless a status is assigned.
     */
    var status: String? = "DISABLE"
    var type: String? = null
    var value: String? = null
    var source: String? = null
    var extra: String? = null
    var entries: RealmList<MapEntry>? = null
    var overrides: RealmList<MapEntry>? = null

    /** The key/value data a notification carries (the entries [getValueForKey] searches). */
    val data: RealmList<MapEntry>?
        get() = overrides

    /** The "delay" entry in minutes (abandoned-cart reminder); 0 when there is none or it is not a number. */
    fun getDelayMinutes(): Double? {
        var minutes = 0.0
        entries?.let { paramValues ->
            for (realmMap in paramValues) {
                if ("delay" == realmMap.key) {
                    minutes = realmMap.value.toDoubleOrNull() ?: 0.0
                }
            }
        }
        return minutes
    }

    // The last matching entry wins; a missing or non-numeric entry gives null
    fun getFrequency(): Double? {
        if (entries != null) {
            var value = ""
            entries?.let { paramValues ->
                for (realmMap in paramValues) {
                    if ("frequency" == realmMap.key) {
                        value = realmMap.value
                    }
                }
            }
            return value.toDoubleOrNull()
        }
        return null
    }

    /**
     * Only overrides are searched, not entries; the last match wins, and a missing key returns ""
     * rather than null.
     */
    open fun getValueForKey(key: String): String? {
        var value = ""
        overrides?.let { paramValues ->
            for (realmMap in paramValues) {
                if (key == realmMap.key) {
                    value = realmMap.value
                }
            }
        }
        return value
    }
}
