/*
 * Binds the log-in form and sends either a password-recovery request or a log-in request through
 * the application's graph client, with a progress view shown while each runs. The recovery answer
 * is turned into a message shown in a dialog. The log-in answer goes to a CheckoutResultPoster
 * built around a LoginCallback for this activity, which handles the outcome. Sign-up opens as a
 * child screen for a result, and a successful result closes this screen with OK as well.
 */
package com.belrito.base.activity;

import android.os.Bundle;

import com.belrito.base.view.BelritoEditText;
import com.belrito.theme2.R;

/**
 * The log-in screen (e-mail and password). Opened from the product detail's message button
 * (extras "productId", "type"="productDetail") and from tab-page login links ("from"="loyalty",
 * request 600). It leads to the sign-up screen (request 500).
 */
public class CommonLoginActivity extends BelritoBaseActivity {
    public String productId;
    public String type;
    public String from;
    public BelritoEditText emailText;
    public BelritoEditText passwordText;
    public android.view.View loginButton;
    public android.view.View progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_login);
        productId = getIntent().getStringExtra("productId");
        type = getIntent().getStringExtra("type");
        from = getIntent().getStringExtra("from");
        emailText = findViewById(R.id.loginEmailEt);
        passwordText = findViewById(R.id.loginPasswordEt);
        loginButton = findViewById(R.id.loginButtonTv);
        progressView = findViewById(R.id.loginProgress);
        // The e-mail is trimmed and the password is not, so spaces in a password are kept.
        loginButton.setOnClickListener(v -> login(String.valueOf(emailText.getText()).trim(), String.valueOf(passwordText.getText())));
        findViewById(R.id.loginRecoverTv).setOnClickListener(v -> recoverPassword(String.valueOf(emailText.getText()).trim()));
        // Sign-up receives this screen's extras, so it knows where the log-in was opened from.
        findViewById(R.id.loginSignUpTv).setOnClickListener(v -> startActivityForResult(new android.content.Intent(this, CommonSignUpActivity.class).putExtras(getIntent()), 500));
    }

    /** Signed up (and so signed in) on the sign-up screen, whose log-in succeeded with this screen's extras: this one closes. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the sign-up request code is handled here; any other result only reaches the
        // superclass.
        if (requestCode == 500 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /** customerRecover (CustomerRecoverMutation); the storefront mails a reset link or names the error. */
    public void recoverPassword(String email) {
        // The progress view is hidden only in the result callback, on the UI thread.
        progressView.setVisibility(android.view.View.VISIBLE);
        c.w.a.a6 mutation = c.w.a.Storefront.mutation(new app.service.CustomerRecoverMutation(email));
        ((c.w.a.x9.f) com.belrito.BelritoApplication.INSTANCE.getGraphClient().d(mutation)).d(result -> {
            // The generic error stays unless the result passes the check below. Then an absent or
            // empty customerUserErrors list shows the reset-sent message; otherwise the first
            // error's text is shown.
            String message = getString(R.string.ann_error_has_occured);
            if (result instanceof c.w.a.b.b_2 && !((c.w.a.b.b_2) result).a.a) {
                java.util.List errors = (java.util.List) ((c.w.b.a.a) ((c.w.a.z5) ((c.w.a.b.b_2) result).a.b).c("customerRecover")).c("customerUserErrors");
                message = errors == null || errors.isEmpty() ? getString(R.string.login_recover_sent) : ((c.w.a.q3) errors.get(0)).l();
            }
            // Copied into an effectively final variable so the UI-thread lambda can use it.
            String shown = message;
            // The result may arrive off the main thread, so the view and dialog are handled there.
            runOnUiThread(() -> {
                progressView.setVisibility(android.view.View.GONE);
                new app.evdavo.util.AlertDialogBuilder(this).showMessage(shown, getString(R.string.button_title_ok), null, true);
            });
            // The callback must return kotlin.Unit.
            return kotlin.Unit.INSTANCE;
        });
    }

    /** customerAccessTokenCreate, then the customer (CheckoutResultPoster -> LoginResultHandler -> LoginCallback). */
    public void login(String email, String password) {
        // The button stays disabled when this method returns; the progress view is shown until the
        // request is answered.
        loginButton.setEnabled(false);
        progressView.setVisibility(android.view.View.VISIBLE);
        // The query text is built by hand. The e-mail and password go through the same helper call
        // rather than plain appends, and the request asks for the access token with its expiry and
        // for the customer's user errors.
        c.w.a.a6 mutation = c.w.a.Storefront.mutation(root -> {
            root.b("customerAccessTokenCreate");
            root.a.append("(input:{email:");
            c.w.b.a.g_2.a(root.a, email);
            root.a.append(",password:");
            c.w.b.a.g_2.a(root.a, password);
            root.a.append("}){customerAccessToken{accessToken,expiresAt},customerUserErrors{code,field,message}}");
        });
        ((c.w.a.x9.f) com.belrito.BelritoApplication.INSTANCE.getGraphClient().d(mutation))
                .d(new app.service.CheckoutResultPoster(new app.callbacks.LoginCallback(this), mutation));
    }
}
