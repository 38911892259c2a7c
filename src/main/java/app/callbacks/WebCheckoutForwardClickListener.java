/*
 * Moves the checkout WebView one page forward when a forward history entry exists; otherwise the
 * tap does nothing.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.activity.CommonWebCheckoutActivity;

public final class WebCheckoutForwardClickListener implements View.OnClickListener {

	public final CommonWebCheckoutActivity activity;

	public WebCheckoutForwardClickListener(CommonWebCheckoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.webView.canGoForward()) {
			activity.webView.goForward();
		}
	}
}
