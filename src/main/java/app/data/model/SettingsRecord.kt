/*
 * Realm model, keyed by a string primary key, that holds a user's profile and account flags
 * together with app theme and product-detail display settings.
 */
package app.data.model

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class SettingsRecord : RealmObject() {
    var lastName: String? = null
    var firstName: String? = null
    var email: String? = null
    var isVerified: Boolean? = null
    var isSubscribed: Boolean? = null
    var isPremium: Boolean? = null
    /**
     * isActive, isSynced, isQuickAddEnabled and every product-detail boolean except
     * isToolbarVisible are non-null and default to false. Most other fields start null.
     */
    var isActive: Boolean = false
    /**
     * Each element here is a KeyedRecord, which carries nothing but its key.
     */
    var items: RealmList<KeyedRecord>? = null
    var isHidden: Boolean? = null
    var isSynced: Boolean = false
    /**
     * A new object starts at 3, not 0, while stored rows keep whatever value was written.
     */
    var retryCount: Int = 3
    var isDeleted: Boolean? = null
    var notes: String? = null
    /**
     * This is the primary key, so stored rows are unique per key value.
     */
    @PrimaryKey
    var key: String? = null
    var city: String? = null
    var country: String? = null
    var phone: String? = null
    var isLocked: Boolean? = null
    var avatarUrl: String? = null
    var bio: String? = null
    var zipCode: String? = null
    var street: String? = null
    var state: String? = null
    var gender: String? = null
    var birthday: String? = null
    var website: String? = null
    var company: String? = null
    var jobTitle: String? = null
    var department: String? = null
    var nickname: String? = null
    var locale: String? = null
    var isAdmin: Boolean? = null
    var isVip: Boolean? = null
    var timezone: String? = null
    var isBanned: Boolean? = null
    var isTrial: Boolean? = null
    var isGuest: Boolean? = null
    var isReviewer: Boolean? = null
    var isEditor: Boolean? = null

    // Theme settings: the home-screen kind (LEFT_MENU or a tab bar), colours, product texts, web extras
    var menuType: String? = null
    /**
     * Colours are kept as plain strings, and nothing here checks their format.
     */
    var primaryColor: String? = null
    var secondaryColor: String? = null
    var badgeColor: String? = null
    var badgeTextColor: String? = null
    var textColor: String? = null
    var backgroundColor: String? = null
    var isQuickAddEnabled: Boolean = false
    var showTitleOnDetail: Boolean? = null
    var showTitleOnList: Boolean? = null
    var showOptions: Boolean? = null
    var stylesheetUrl: String? = null
    var headHtml: String? = null
    var bodyScript: String? = null

    // Product detail screen
    var isQuantityHidden: Boolean = false
    /**
     * This is the only nullable product-detail setting and the only one defaulting to true, so
     * null here is distinct from false.
     */
    var isToolbarVisible: Boolean? = true
    var isProductTabsEnabled: Boolean = false
    var isRecommendedProductsEnabled: Boolean = false
    var isVariantStockVisible: Boolean = false
    var isLowStockTextEnabled: Boolean = false
    /**
     * The default is 0.
     */
    var lowStockThreshold: Int = 0

}
