/*
 * Runnable that applies one notification page-load result to the list fragment. On success it
 * builds the adapter on the first load or appends to it on later loads, then stores the page
 * number and the more-pages flag and clears the loading flag. An unsuccessful result changes
 * nothing.
 */
package app.base.callbacks

import androidx.recyclerview.widget.LinearLayoutManager
import app.data.model.FeatureConfig
import com.belrito.base.adapter.NotificationAdapter
import com.belrito.base.fragment.CommonNotificationFragment
import io.realm.RealmList

// payload: [0] page, [1] loaded items, [2] whether more pages exist
class NotificationUpdater(
    private val success: Boolean,
    private val fragment: CommonNotificationFragment,
    private val payload: Array<Any?>
) : Runnable {

    override fun run() {
        if (success) {
            if (fragment.isFirstLoad) {
                // On the first load the adapter is built directly on the loaded list, and the
                // recycler gets its layout manager only here.
                fragment.notificationAdapter =
                    NotificationAdapter(
                        fragment.requireContext(),
                        payload[1] as RealmList<FeatureConfig>?,
                        false
                    )
                fragment.notificationRecycler.layoutManager = LinearLayoutManager(fragment.requireContext())
                fragment.notificationRecycler.adapter = fragment.notificationAdapter
                // Clearing this flag sends later runs down the append branch.
                fragment.isFirstLoad = false
            } else {
                fragment.notificationAdapter?.apply {
                    val newItems = payload[1] as RealmList<FeatureConfig>?
                    newItems?.let { items?.addAll(it) }
                    // Items are appended first, so with 10 items held and 5 loaded the size is 15
                    // and the inserted range starts at 15 - 5 = 10.
                    if (isRefresh) {
                        notifyDataSetChanged()
                    } else {
                        newItems?.let {
                            items?.let { current ->
                                notifyItemRangeInserted(current.size - it.size, it.size)
                            }
                        }
                    }
                }
            }
            // The casts throw if payload[0] is not an Int or payload[2] is not a Boolean.
            fragment.page = payload[0] as Int
            fragment.isLoadingMore = false
            fragment.hasMore = payload[2] as Boolean
        }
    }
}
