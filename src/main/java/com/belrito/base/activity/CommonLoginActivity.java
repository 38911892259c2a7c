package com.belrito.base.activity;

import android.os.Bundle;

import com.belrito.base.view.BelritoEditText;
import com.belrito.theme2.R;

/**
 * The log-in screen (e-mail and password). Opened from the product detail's message button
 * (extras "productId", "type"="productDetail") and from tab-page login links ("from"="loyalty",
 * request 600). The log-in flow itself (F1) is finished with its job.
 */
public class CommonLoginActivity extends BelritoBaseActivity {
    public String productId;
    public String type;
    public String from;
    public BelritoEditText emailText;
    public BelritoEditText passwordText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_login);
        productId = getIntent().getStringExtra("productId");
        type = getIntent().getStringExtra("type");
        from = getIntent().getStringExtra("from");
        emailText = findViewById(R.id.loginEmailEt);
        passwordText = findViewById(R.id.loginPasswordEt);
    }
}
