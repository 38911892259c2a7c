package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.belrito.BelritoApplication;
import com.belrito.theme2.R;

import app.callbacks.LoginResultRunnable;
import app.service.MobileLoginCallback;
import app.util.PreviewLoginCallback;
import io.swagger.client.api.LoginEndpointsApi;
import io.swagger.client.model.ShopneyMobileLoginDto;

/**
 * The preview app's merchant log-in: e-mail and password to the backend's /login/mobile
 * (MobileLoginCallback); LoginResultRunnable keeps the preview token, shop, app and user, then
 * closes or opens the preview web view ("from").
 */
public class CommonPreviewLoginActivity extends BelritoBaseActivity {
    public String from;
    public View progressLayout;
    public EditText emailEt;
    public EditText passwordEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_preview_login);
        from = getIntent().getStringExtra("from");
        progressLayout = findViewById(R.id.previewLoginProgress);
        emailEt = findViewById(R.id.previewLoginEmailEt);
        passwordEt = findViewById(R.id.previewLoginPasswordEt);
        findViewById(R.id.previewLoginBtn).setOnClickListener(v ->
                login(String.valueOf(emailEt.getText()).trim(), String.valueOf(passwordEt.getText())));
    }

    public void login(String email, String password) {
        progressLayout.setVisibility(View.VISIBLE);
        ShopneyMobileLoginDto dto = new ShopneyMobileLoginDto(email, password);
        PreviewLoginHandler handler = new PreviewLoginHandler(this);
        try {
            new LoginEndpointsApi(BelritoApplication.app.apiClient).mobileLoginAsync(dto,
                    new MobileLoginCallback(dto, java.util.UUID.randomUUID().toString(), handler));
        } catch (Exception e) {
            new LoginResultRunnable(handler, null, null).run();
        }
    }

    /** The screen as the receiver of a login result (LoginResultRunnable reads its activity). */
    public static class LoginResponseHandler {
        public final CommonPreviewLoginActivity activity;

        public LoginResponseHandler(CommonPreviewLoginActivity activity) {
            this.activity = activity;
        }
    }

    /** The handler MobileLoginCallback is given. */
    public static class PreviewLoginHandler extends LoginResponseHandler implements PreviewLoginCallback {
        public PreviewLoginHandler(CommonPreviewLoginActivity activity) {
            super(activity);
        }
    }
}
