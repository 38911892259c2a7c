package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belrito.theme2.R;

/**
 * The sign-up screen (e-mail and password). Opened from tab-page register links (extra "from",
 * request 500) and from the log-in screen, on the log-in screen's form without its recover and sign-up
 * links. customerCreate makes the account; then it signs in as the log-in screen does, or shows the
 * storefront's refusal.
 */
public class CommonSignUpActivity extends CommonLoginActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.loginRecoverTv).setVisibility(View.GONE);
        findViewById(R.id.loginSignUpTv).setVisibility(View.GONE);
        ((TextView) loginButton).setText(R.string.sign_up_button);
        // The e-mail is trimmed but the password is sent as typed, so spaces in it count.
        loginButton.setOnClickListener(v -> signUp(String.valueOf(emailText.getText()).trim(), String.valueOf(passwordText.getText())));
    }

    /** customerCreate; a created account logs in, a refusal shows its first customerUserErrors message. */
    public void signUp(String email, String password) {
        // The button stays disabled and the progress stays shown until the answer arrives, so a
        // second tap cannot send a second customerCreate.
        loginButton.setEnabled(false);
        progressView.setVisibility(View.VISIBLE);
        c.w.a.a6 mutation = c.w.a.Storefront.mutation(root -> {
            root.b("customerCreate");
            root.a.append("(input:{email:");
            c.w.b.a.g_2.a(root.a, email);
            root.a.append(",password:");
            c.w.b.a.g_2.a(root.a, password);
            root.a.append("}){customer{id},customerUserErrors{code,field,message}}");
        });
        ((c.w.a.x9.f) com.belrito.BelritoApplication.INSTANCE.getGraphClient().d(mutation)).d(result -> {
            String message = getString(R.string.ann_error_has_occured);
            if (result instanceof c.w.a.b.b_2 && !((c.w.a.b.b_2) result).a.a) {
                c.w.b.a.a payload = (c.w.b.a.a) ((c.w.a.z5) ((c.w.a.b.b_2) result).a.b).c("customerCreate");
                java.util.List errors = (java.util.List) payload.c("customerUserErrors");
                // A first user error gives its message. No errors plus a returned customer gives
                // null, which means success. No errors and no customer, or any other result, keeps
                // the generic message.
                message = errors != null && !errors.isEmpty() ? ((c.w.a.q3) errors.get(0)).l() : payload.c("customer") != null ? null : message;
            }
            // Copied into a final local so the UI-thread lambda can capture it.
            String refusal = message;
            // Views are touched only on the UI thread.
            runOnUiThread(() -> {
                if (refusal == null) {
                    // On success the progress stays up and the button stays disabled, because
                    // login takes over from here.
                    login(email, password);
                    return;
                }
                progressView.setVisibility(View.GONE);
                loginButton.setEnabled(true);
                new app.evdavo.util.AlertDialogBuilder(this).showMessage(refusal, getString(R.string.button_title_ok), null, true);
            });
            return kotlin.Unit.INSTANCE;
        });
    }
}
