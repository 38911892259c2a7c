package app.callbacks

import com.belrito.base.activity.CommonMultiStoreListActivity
import io.swagger.client.model.MultiStoreDto

/**
 * Updates the adapter with the store list from the first value and notifies dataset change.
 */
class MultiStoreUpdater(
    private val refreshFlag: Boolean,
    private val values: Array<Any>?,
    private val activity: CommonMultiStoreListActivity
) : Runnable {

    override fun run() {
        // The list is applied only when refreshFlag is set and there is a first value. That value
        // must be a List of MultiStoreDto or the cast fails.
        if (refreshFlag && values != null && values.isNotEmpty()) {
            activity.adapter.storeList = values[0] as List<MultiStoreDto>
            activity.adapter.notifyDataSetChanged()
        }
    }
}
