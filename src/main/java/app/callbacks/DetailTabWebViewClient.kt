/*
 * Decides for each navigation in the detail-tab WebView whether the WebView loads the URL or the
 * activity handles it. Store links, map links and any non-network URL go to openDeepLinkUrl
 * whatever the configuration. The native-screen checks run only when the stored app config enables
 * in-app links, and they run in a fixed order because the later substring tests are broader. URLs
 * that match nothing fall back to the WebViewClient default.
 */
package app.callbacks

import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.network.ApiRequests
import app.helper.CategoryRequestHelper
import app.evdavo.util.AppUtils
import app.evdavo.util.ProductRepository
import com.belrito.base.activity.CommonCategoryActivity
import com.belrito.base.activity.CommonLoginActivity
import com.belrito.base.activity.CommonSignUpActivity
import com.belrito.base.activity.DetailTabDescriptionActivity
import io.realm.Realm

/**
 * WebView client for detail tab pages.
 * When in-app link handling is enabled, routes links to native screens:
 * - Product links → product screen
 * - Category links → CommonCategoryActivity
 * - Login links → CommonLoginActivity
 * - Signup links → CommonSignUpActivity
 * - Cart links → basket screen
 * Other web URLs use the default behavior; non-web URLs and store or map links open outside the app.
 */
class DetailTabWebViewClient(
    private val activity: DetailTabDescriptionActivity
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request!!

        // Only http and https URLs reach the checks below; any other scheme, such as tel:123,
        // skips to the openDeepLinkUrl call at the end of the method.
        if (URLUtil.isNetworkUrl(url.url.toString())) {
            if (url.url.toString().startsWith("https://play.google.com/") ||
                url.url.toString().startsWith("https://maps.app.goo") ||
                url.url.toString().startsWith("https://maps.google.com")) {
                activity.openDeepLinkUrl(url.url)
                return true
            }

            // When in-app links are disabled, every network URL except store and map links goes
            // straight to the default handling.
            if (ProductRepository.getAppConfig(Realm.getDefaultInstance()).isInAppLinkEnabled()!!) {
                // Add-to-cart URLs are swallowed: nothing opens and the WebView does not load
                // them. This test must come before the cart branch, whose '/cart' substring would
                // also match them.
                if(url.url.toString().contains("/cart/add")){
                    return true
                }
                // ── Product page deep link ────────────────────────────────────────────
                if (AppUtils.hasPathSegment(url.url, "products")) {
                    // For a URL ending in /products/red-shirt, the handle is red-shirt.
                    val handle = url.url.lastPathSegment
                    if (!handle.isNullOrEmpty()) {
                        val product = ProductRepository.getProductByHandle(Realm.getDefaultInstance(), handle)
                        // A product missing from the local store is requested over the network,
                        // with the progress view shown first; a stored product is shown at once.
                        if (product == null) {
                            activity.progressView().visibility = View.VISIBLE
                            ApiRequests.fetchProduct(handle, ProductFetchCallback(activity, handle))
                        } else {
                            activity.showProduct(product)
                        }
                    }
                    // True is returned even when the handle is empty, so a products URL is never
                    // loaded in the WebView.
                    return true
                }

                // ── Category page deep link ───────────────────────────────────────────
                if (AppUtils.hasPathSegment(url.url, "collections")) {
                    val handle = url.url.lastPathSegment
                    if (!handle.isNullOrEmpty()) {
                        val category = ProductRepository.getCategoryByHandle(Realm.getDefaultInstance(), handle)
                        if (category == null) {
                            activity.progressView().visibility = View.VISIBLE
                            CategoryRequestHelper.fetch(handle, CategoryFetchCallback(activity, handle))
                        } else {
                            val categoryId = category.categoryID
                            val intent = Intent(activity, CommonCategoryActivity::class.java)
                            intent.putExtra("categoryId", categoryId)
                            activity.startActivity(intent)
                        }
                    }
                    return true
                }

                // ── Login deep link ───────────────────────────────────────────────────
                if (url.url.toString().contains("/account/login")) {
                    val intent = Intent(activity.getmContext(), CommonLoginActivity::class.java)
                    intent.putExtra("from", "loyalty")
                    // Request code 600 marks the login result when it returns to the activity; the
                    // signup branch below uses 500.
                    activity.startActivityForResult(intent, 600)
                    return true
                }

                // ── Signup deep link ──────────────────────────────────────────────────
                if (url.url.toString().contains("/account/register")) {
                    val intent = Intent(activity.getmContext(), CommonSignUpActivity::class.java)
                    intent.putExtra("from", "loyalty")
                    activity.startActivityForResult(intent, 500)
                    return true
                }

                // ── Cart deep link ────────────────────────────────────────────────────
                if (url.url.toString().contains("/cart")) {
                    // Any URL still containing /cart at this point, such as /cart/checkout, opens
                    // the screen resolved for the basket key.
                    val ctx: Context = activity.getmContext()
                    ctx.startActivity(Intent(ctx, AppUtils.getActivityClass("basket", false)))
                    return true
                }
            }
            // The default implementation returns false, which lets the WebView load the URL
            // itself; each branch above that handles the link returns true instead.
            return super.shouldOverrideUrlLoading(view, request)
        }

        activity.openDeepLinkUrl(url.url)
        return true
    }
}
