/*
 * Handles the outcome of a preview login. With a result, it copies four values from the response
 * into the application's preview token, shop, app and user fields, sets RESULT_OK, and finishes.
 * If the activity carries a non-empty "from", it first starts CommonPreviewWebViewActivity and
 * passes that value on. Without a result, it hides the progress layout and shows either a
 * wrong-credentials message or a generic error.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonPreviewLoginActivity;
import com.belrito.base.activity.CommonPreviewWebViewActivity;

import app.StringIds;
import app.evdavo.util.AlertDialogBuilder;
import io.swagger.client.ApiException;
import io.swagger.client.model.ShopneyMobileLoginSuccessDto;

public class LoginResultRunnable implements Runnable {

	public final CommonPreviewLoginActivity.LoginResponseHandler host;
	public final ShopneyMobileLoginSuccessDto result;
	public final ApiException error;

	public LoginResultRunnable(CommonPreviewLoginActivity.LoginResponseHandler host, ShopneyMobileLoginSuccessDto result, ApiException error) {
		this.host = host;
		this.result = result;
		this.error = error;
	}

	@Override
	public void run() {
		// A non-null result counts as success, whatever the error field holds.
		if (result != null) {
			BelritoApplication.app.previewToken = result.b();

			BelritoApplication.app.previewShopId = result.d();
			BelritoApplication.app.previewAppId = result.a();
			BelritoApplication.app.previewUserId = result.c();

			// The result is set before finishing so that it reaches the calling activity.
			host.activity.setResult(Activity.RESULT_OK);
			// TextUtils.isEmpty treats null and "" alike, so either one just closes the screen.
			if (TextUtils.isEmpty(host.activity.from)) {
				host.activity.finish();
			} else {
				Intent intent = new Intent(host.activity, CommonPreviewWebViewActivity.class);
				intent.putExtra("from", host.activity.from);
				host.activity.startActivity(intent);
				host.activity.finish();
			}

		} else {
			host.activity.progressLayout.setVisibility(View.GONE);
			// The wrong-credentials text appears only when error.b contains "login.invalid"; a
			// null error or a null error.b gives the generic message.
			if (error != null && error.b != null && error.b.contains("login.invalid")) {
				new AlertDialogBuilder(host.activity).showMessage(host.activity.getString(StringIds.preview_alert_message_wrong_email_or_password), host.activity.getString(StringIds.button_title_ok).toUpperCase(), null, false);
			} else {
				new AlertDialogBuilder(host.activity).showMessage(host.activity.getString(StringIds.ann_error_has_occured), host.activity.getString(StringIds.button_title_ok).toUpperCase(), null, false);
			}
		}
	}
}
