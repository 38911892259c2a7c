package app.callbacks;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.base.activity.CommonPreviewWebViewActivity;

import app.evdavo.util.AppUtils;

/**
 * Shows the progress view while a page loads, reports each finished URL to JavaScript, and sends
 * selected paths to the app.
 */
public class PreviewWebViewClient extends WebViewClient {

	public final CommonPreviewWebViewActivity activity;

	public PreviewWebViewClient(CommonPreviewWebViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override // android.webkit.WebViewClient
	public void onPageFinished(WebView webView, String url) {
		// Needs a JavaScript interface registered as "android" that exposes onUrlChange; without
		// it the call does nothing.
		webView.loadUrl("javascript:window.android.onUrlChange(window.location.href);");
	}

	@Override // android.webkit.WebViewClient
	public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
		activity.progressView.setVisibility(View.VISIBLE);
		super.onPageStarted(webView, url, bitmap);
	}

	@Override // android.webkit.WebViewClient
	public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
		// Paths containing "product", "order" or "discount" go to AppUtils.openUrl and are not
		// loaded here (returns true). Everything else, and a link without a path (mailto:), loads normally.
		String path = webResourceRequest.getUrl().getPath();
		if (path == null || !path.contains("product") && !path.contains("order") && !path.contains("discount")) {
			return super.shouldOverrideUrlLoading(webView, webResourceRequest);
		}
		AppUtils.openUrl(activity, webResourceRequest.getUrl().toString());
		return true;
	}
}
