package app.data.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/** The app's settings from the platform's start-up config (one record). */
open class AppConfig : RealmObject() {
    @PrimaryKey
    var id: String = "app"
    var logoUrl: String? = null
    var shopDomain: String? = null
    var isChatEnabled: Boolean = false
    var showMessageMenu: Boolean? = null
    var isMultiCurrencyEnabled: Boolean = false
    var isCheckoutEnabled: Boolean = false
    /**
     * Default number of decimals for prices: 2 until the config sets it.
     */
    var decimalPoint: Int = 2
    var cartCount: Int = 0
    /**
     * Products per page: 20 unless the config says otherwise.
     */
    var pageSize: Int = 20
    /** How list images are cropped: SQUARE, FILL or FIT. */
    var imageScale: String? = null
    /** How the photo screen shows an image: FILL or FIT. */
    var imageFillMode: String? = null
    /** Whether links in product descriptions open inside the app. */
    var inAppLinkEnabled: Boolean? = false
    var isSoldOutBadgeEnabled: Boolean? = false
    var isQuickSortEnabled: Boolean = false
    var isNotifyMeDisabled: Boolean = false
    var isShareOnlineStoreUrl: Boolean = false
    var isOutOfStockTitleEnabled: Boolean = false
    var isRecentlyViewedEnabled: Boolean = false
    var isVendorVisible: Boolean = false
    var isQuickAddToCartEnabled: Boolean = false

    /**
     * Getter for Java callers. The value may be null, so callers need to test for true rather than
     * unbox it.
     */
    fun isInAppLinkEnabled(): Boolean? = inAppLinkEnabled
}
