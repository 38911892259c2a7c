/*
 * Builds the list of titled tab descriptions for a product detail screen once a load completes,
 * then inflates one title row per entry into the given container. The list starts with the
 * product's HTML description, followed by pages named in the theme settings. Product tags of the
 * form __tabN:pageId may then replace or append entries by position. When the load fails, the
 * activity's showTabs takes over with the WebView and the container.
 */
package app.callbacks

import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import app.R
import app.data.model.FontStyle
import app.data.model.PageContent
import app.data.model.Product
import app.data.model.TitledText
import app.evdavo.util.AppUtils
import app.evdavo.util.BaseCallback
import app.evdavo.util.ProductRepository
import com.belrito.base.activity.BaseProductDetailActivity
import com.belrito.base.view.BelritoTextView
import io.realm.Realm

class ProductTabLoader(
    private val activity: BaseProductDetailActivity,
    private val product: Product,
    private val webView: WebView,
    private val collection: ViewGroup
) : BaseCallback {

    override fun onComplete(success: Boolean) {
        if (success) {
            // The order of entries here is the order of the rows added to the container, and tag
            // indexes refer to positions in this list.
            val detailPageDescriptionList = mutableListOf<TitledText>()

            if (!product.htmlDescription.isNullOrEmpty()) {
                val detailPageDescription = TitledText()
                detailPageDescription.title = AppUtils.capitalizeWords(activity.getString(R.string.product_detail_tab_description)).trim()
                detailPageDescription.description = product.htmlDescription
                detailPageDescriptionList.add(detailPageDescription)
            }

            // The Realm opened here serves only the theme-tab lookups and is closed before the tag
            // pass, which goes through the repository instead.
            val realm = Realm.getDefaultInstance()
            val tabs = ProductRepository.getThemeSettings(realm).items
            if (tabs != null) {
                for (pageId in tabs) {
                    val key = pageId.key

                    // The first stored page whose id matches the tab key (null when there is none)
                    val page = realm.where(PageContent::class.java).equalTo("id", key).findFirst()

                    // Pages lacking a title or a body are left out.
                    if (page != null && !page.title.isNullOrEmpty() && !page.bodyHtml.isNullOrEmpty()) {
                        val detailPageDescription = TitledText()
                        detailPageDescription.title = page.title
                        detailPageDescription.description = page.bodyHtml
                        detailPageDescriptionList.add(detailPageDescription)
                    }
                }
            }
            realm.close()

            for (tag in product.tags) {
                if (tag.contains("__tab") && tag.contains(":")) {
                    // Only the text between the first and second colon is used, so __tab1:a:b
                    // gives the page id a.
                    val pageId = tag.split(":")[1]
                    // For a tag like "__tab2:abc", the index is 2 and the page id is "abc". A tag
                    // whose prefix is not an integer is no tab.
                    var index = tag.split(":")[0].replace("__tab", "").toIntOrNull() ?: continue

                    // Without an HTML description there is no description entry at position 0, so
                    // positive indexes shift down by one: __tab2:abc then targets position 1.
                    if (index > 0 && product.htmlDescription.isNullOrEmpty()) {
                        index--
                    }

                    val page = ProductRepository.getPageByHandle(pageId)
                    val detailPageDescription = TitledText()
                    if (page == null) {
                        continue
                    }
                    detailPageDescription.title = page.title
                    detailPageDescription.description = page.bodyHtml

                    // An index inside the list replaces that entry; any other index appends. With
                    // two entries, __tab5:x lands at position 2, not 5.
                    if (detailPageDescriptionList.size > index) {
                        detailPageDescriptionList[index] = detailPageDescription
                    } else {
                        detailPageDescriptionList.add(detailPageDescription)
                    }
                }
            }

            for (detailPageDescription in detailPageDescriptionList) {
                val title = detailPageDescription.title
                val description = detailPageDescription.description

                val item = LayoutInflater.from(activity).inflate(R.layout.item_detail_tab_description_present, collection, false) as LinearLayout
                val detailTabTv: BelritoTextView = item.findViewById<BelritoTextView>(R.id.tabTitleTv)!!

                detailTabTv.also {
                    it.setFont(activity, AppUtils.getFontResId(activity, FontStyle.DEFAULT.toString()))
                }
                // With an empty title, the row keeps whatever text the layout gives it.
                if (!title.isNullOrEmpty()) {
                    detailTabTv.text = title
                }
                // Only rows with a description get a click handler, which receives both the title
                // and the description.
                if (!description.isNullOrEmpty()) {
                    detailTabTv.setOnClickListener(TabTitleClickListener(activity, title, description))
                }

                collection.addView(item)
            }
        } else {
            activity.showTabs(product, webView, collection)
        }
    }
}
