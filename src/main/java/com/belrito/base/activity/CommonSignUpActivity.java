package com.belrito.base.activity;

import android.os.Bundle;

import com.belrito.base.view.BelritoEditText;
import com.belrito.theme2.R;

/**
 * The sign-up screen (e-mail and password). Opened from tab-page register links (extra "from",
 * request 500). The sign-up flow itself (F2) is finished with its job.
 */
public class CommonSignUpActivity extends BelritoBaseActivity {
    public String from;
    public BelritoEditText emailText;
    public BelritoEditText passwordText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_sign_up);
        from = getIntent().getStringExtra("from");
        emailText = findViewById(R.id.signUpEmailEt);
        passwordText = findViewById(R.id.signUpPasswordEt);
    }
}
