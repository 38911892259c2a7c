/*
 * Fills a review form from the stored customer, checks that it has at least one star and a text,
 * and sends it asynchronously through the integration API. onCreate binds the views that submit
 * reads, so submit only works after it. The answer may arrive off the main thread, so the result
 * is handled on the UI thread, where success posts the review-changed notice and closes the
 * screen.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.text.TextUtils;

import app.data.model.Customer;
import app.evdavo.util.AppUtils;
import app.evdavo.util.ProductRepository;
import app.service.ProductReviewCallback;
import app.service.ReviewEventPoster;

import com.belrito.BelritoApplication;
import com.belrito.base.view.BelritoEditText;
import com.belrito.base.view.BelritoTextView;
import com.belrito.theme2.R;

import io.realm.Realm;
import io.swagger.client.ApiException;
import io.swagger.client.api.IntegrationEndpointsApi;
import io.swagger.client.model.CreateProductReviewRequest;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * Writes a review of a product (rating, name, e-mail, title, text) to the review integration; the
 * signed-in customer's name and e-mail are filled in. On success the screen closes and review lists
 * reload (ReviewChangedEvent); on failure it says so. Extra "productId" (the product's storefront id; the
 * review service takes its number).
 */
public class CommonCreateReviewListActivity extends BelritoBaseActivity {
    public String productId;
    public MaterialRatingBar ratingBar;
    public BelritoEditText nameText;
    public BelritoEditText emailText;
    public BelritoEditText titleText;
    public BelritoEditText bodyText;
    public BelritoTextView statusText;
    /** The request sent last (null before a submit). */
    public CreateProductReviewRequest sent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_create_review);
        // The extra is decoded once here, and the same decoded id goes into the request and to its
        // callback.
        productId = AppUtils.decodeProductId(getIntent().getStringExtra("productId"));
        ratingBar = findViewById(R.id.createReviewRating);
        nameText = findViewById(R.id.createReviewNameEt);
        emailText = findViewById(R.id.createReviewEmailEt);
        titleText = findViewById(R.id.createReviewTitleEt);
        bodyText = findViewById(R.id.createReviewBodyEt);
        statusText = findViewById(R.id.createReviewStatusTv);
        // With no stored customer, both fields stay empty for the user to fill in.
        Customer customer = ProductRepository.getCustomer(Realm.getDefaultInstance());
        if (customer != null) {
            // A missing first or last name becomes an empty string, and trim drops the joining
            // space, so first name "Ana" with no last name gives "Ana", not "Ana ".
            nameText.setText(((customer.firstName != null ? customer.firstName : "") + " "
                    + (customer.lastName != null ? customer.lastName : "")).trim());
            emailText.setText(customer.email);
        }
        findViewById(R.id.createReviewSubmitTv).setOnClickListener(v -> submit());
    }

    /** Sends the review when it has a rating and a text. */
    public void submit() {
        // A rating under one star counts as none. Either check failing shows the failure message
        // and sends nothing.
        if (ratingBar.getRating() < 1 || TextUtils.isEmpty(bodyText.getText())) {
            statusText.setText(R.string.review_failed);
            return;
        }
        CreateProductReviewRequest request = new CreateProductReviewRequest();
        request.shopifyProductId = productId;
        // The bar can report fractions, and Math.round rounds half up, so 3.5 sends 4 and 4.4
        // sends 4.
        request.rating = Math.round(ratingBar.getRating());
        request.name = nameText.getText().toString();
        request.email = emailText.getText().toString();
        request.title = titleText.getText().toString();
        request.body = bodyText.getText().toString();
        // This is set before the call, so it holds the request even when sending then fails.
        sent = request;
        try {
            new IntegrationEndpointsApi(BelritoApplication.instance.apiClient).createProductReviewAsync(request,
                    new ProductReviewCallback(request, productId, (success, args) -> runOnUiThread(() -> {
                        if (success) {
                            statusText.setText(R.string.review_sent);
                            // The review-changed notice is posted before finish, so review lists
                            // reload while this screen closes.
                            ReviewEventPoster.INSTANCE.onComplete(true);
                            finish();
                        } else {
                            statusText.setText(R.string.review_failed);
                        }
                    })));
        } catch (ApiException e) {
            statusText.setText(R.string.review_failed);
        }
    }
}
