package app.data.model

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/** An entry of the drawer menu or the tab bar, with its children and its colours and icons. */
open class MenuItem : RealmObject() {
    /**
     * Primary key, so no two menu items in the Realm can share an id.
     */
    @PrimaryKey
    var id: String? = null
    var type: String? = null
    var title: String? = null
    var groupId: String? = null
    var parentId: String? = null
    var target: String? = null
    /** Ids of the children, comma-separated; empty for a leaf. */
    var childrenIds: String? = null
    var children: RealmList<MenuItem> = RealmList()
    /**
     * Kept apart from children; filling one list leaves the other untouched.
     */
    var subMenus: RealmList<MenuItem> = RealmList()
    var colorHex: String? = null
    var textColor: String? = null
    var activeColor: String? = null
    var inactiveColor: String? = null
    /**
     * Defaults to false unless the stored item sets it.
     */
    var isIconTinted: Boolean = false
    var align: String? = null
    /** EMPTY, ICON_SET or CUSTOM. */
    var iconType: String? = null
    var iconName: String? = null
    var selectedIconName: String? = null
    var customIcon: ProductImage? = null
    var selectedCustomIcon: ProductImage? = null
}
