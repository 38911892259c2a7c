/*
 * Realm model of one account row, with a string primary key, optional flags, counters and texts,
 * and links to related Realm objects and lists.
 */
package app.data.model

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class AccountRecord : RealmObject() {
    var isOnline: Boolean? = null
    var isNotified: Boolean? = null
    var isPinned: Boolean? = null
    var profile: Profile? = null
    var isArchived: Boolean? = null
    var isMuted: Boolean? = null
    var score: Int? = null
    var isFavorite: Boolean? = null
    var rank: Int? = null
    var summary: String? = null
    var description: String? = null
    var isRead: Boolean? = null
    var tags: RealmList<Tag>? = null
    var channels: RealmList<FeatureConfig>? = null
    var setting: FlagSetting? = null
    var status: StatusInfo? = null
    /**
     * isSelected and createdAt are non-null, with defaults false and 0. Every other field starts
     * null, so callers must handle unset values.
     */
    var isSelected: Boolean = false
    var isHighlighted: Boolean? = null
    var isPublished: Boolean? = null
    var isFeatured: Boolean? = null
    /**
     * This is the primary key, so stored AccountRecord rows are unique per key value.
     */
    @PrimaryKey
    var key: String? = null
    var name: String? = null
    var owner: Owner? = null
    var category: Category? = null
    var history: RealmList<HistoryEntry>? = null
    var title: String? = null
    var slug: String? = null
    var isEnabled: Boolean? = null
    var isVisible: Boolean? = null
    var code: String? = null
    var label: String? = null
    var timestamp: Long? =null
    var isVerified: Boolean? =null
    var isSponsored: Boolean? =null
    var comment: String? = null
    var reason: String? = null
    var priority: Int? = null
    var isBlocked: Boolean? = null
    var createdAt: Long = 0
    var isDefault: Boolean? = null
    var region: String? = null
    var isPending: Boolean? = null
    var sourceUrl: String? = null
    var hash: String? = null
    var isValid: Boolean? = null
    var isLinked: Boolean? = null

    /**
     * Equality looks only at key, so two records with the same key are equal whatever their other
     * fields hold, and two records with null keys are also equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as AccountRecord
        return key == that.key
    }

    override fun hashCode(): Int {
        // This agrees with equals: a null key hashes to 0 and any other key uses its own hash, so
        // equal records share a hash.
        return key?.hashCode() ?: 0
    }
}
