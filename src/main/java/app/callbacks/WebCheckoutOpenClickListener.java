/*
 * Opens the checkout WebView's current URL in an external app through an ACTION_VIEW intent. Any
 * exception, such as a null URL or no matching app, is caught, and the tap then does nothing.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belrito.base.activity.CommonWebCheckoutActivity;

public final class WebCheckoutOpenClickListener implements View.OnClickListener {

	public final CommonWebCheckoutActivity activity;

	public WebCheckoutOpenClickListener(CommonWebCheckoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		try {
			activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(activity.webView.getUrl())));
		} catch (Exception ignored) {
		}
	}
}
