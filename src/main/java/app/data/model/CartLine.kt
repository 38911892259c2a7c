package app.data.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * A line of a cart ([type], [itemId]) and, under the same name, an item of a home showcase section
 * (action, target, texts, images, and the video settings).
 */
open class CartLine : RealmObject() {
    /**
     * Shared by cart lines and showcase items; which fields are filled depends on which of the two
     * it is.
     */
    @PrimaryKey
    var id: String? = null
    var productId: String? = null
    var type: String? = null
    var itemId: String? = null
    var actionType: String? = null
    var targetId: String? = null
    var title: String? = null
    var subtitle: String? = null
    var link: String? = null
    var isStory: Boolean = false
    var discountCode: String? = null
    var image: ProductImage? = null
    var countdownImage: ProductImage? = null
    /**
     * Boxed types: null when not given, so callers need a fallback first.
     */
    var aspectRatio: Double? = null
    var autoPlay: Boolean? = null
    var loop: Boolean? = null
    var scaleMode: String? = null
    var showControls: Boolean? = null
    var showReplay: Boolean? = null
    var soundOn: Boolean? = null
}
