package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.view.BelritoTextView;

import app.callbacks.ScanButtonClickListener;
import app.callbacks.ScanButtonCopyClickListener;
import app.data.model.Customer;
import app.evdavo.util.AppUtils;
import app.evdavo.util.ProductRepository;
import app.service.AccessTokenRenewRunnable;
import app.service.InitialDataCallback;
import app.service.MenuLoader;
import app.service.StoreService;
import app.util.LoadListener;
import io.realm.Realm;
import io.swagger.client.ApiException;

/**
 * The launcher. It runs the start-up chain: {@link StoreService} fetches the initial data (or uses
 * its cached copy), {@link MenuLoader} stores language, settings, menu, showcases and catalogue,
 * then opens the home screen ({@code AppUtils.getActivityClass(AppUtils.getHomeTabName(), false)})
 * and this screen finishes. Once the initial data is in, a signed-in customer's token is renewed near
 * its expiry and the customer's chat rooms are fetched. When nothing can be loaded it shows the error with a
 * retry. Both main screens restart the app through it after a language or store change. In a
 * preview build it first offers the scan/login buttons until a preview is chosen.
 */
public class ScanActivity extends BelritoBaseActivity implements StoreService.ErrorHandler, LoadListener {
    public StoreService storeService;
    public MenuLoader menuLoader;
    public ProgressBar progressBar;
    public BelritoTextView statusText;
    public BelritoTextView retryButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        progressBar = (ProgressBar) findViewById(R.id.scanProgress);
        statusText = (BelritoTextView) findViewById(R.id.scanStatusTv);
        retryButton = (BelritoTextView) findViewById(R.id.scanRetryBtn);
        // Both loaders get their context before anything starts loading.
        MenuLoader.context = this;
        StoreService.context = this;
        // A preview build with no preview chosen stops here. Loading then starts only from
        // onActivityResult, after a preview token is set.
        if (AppUtils.isPreviewApp() && BelritoApplication.instance.previewToken == null) {
            progressBar.setVisibility(View.GONE);
            statusText.setVisibility(View.GONE);
            View scanButton = findViewById(R.id.scanButton);
            View scanCopyButton = findViewById(R.id.scanCopyButton);
            scanButton.setVisibility(View.VISIBLE);
            scanCopyButton.setVisibility(View.VISIBLE);
            scanButton.setOnClickListener(new ScanButtonClickListener(this));
            scanCopyButton.setOnClickListener(new ScanButtonCopyClickListener(this));
            return;
        }
        startLoading();
    }

    /** Starts (or restarts) the chain from the initial data. */
    public void startLoading() {
        progressBar.setVisibility(View.VISIBLE);
        statusText.setText(getString(R.string.start_loading));
        retryButton.setVisibility(View.GONE);
        // A new loader and service on each start, so a retry never reuses state from a failed run.
        menuLoader = new MenuLoader();
        menuLoader.listener = this;
        menuLoader.launchIntent = getIntent();
        storeService = new StoreService(this);
        storeService.handler = this;
        storeService.listener = data -> {
            // the config names the chosen store, whose storefront the renewal goes to
            renewAccessToken();
            // Renewal and chat rooms start before the menu loader, which ends by opening the home
            // screen and finishing this one.
            app.service.ChatService.loadRooms(null);
            menuLoader.onInitialData(data);
        };
        storeService.loadInitialData();
    }

    /** Renews the signed-in customer's token once it expires within this time (or has expired). */
    public static final long RENEW_BEFORE_MILLIS = 7L * 24 * 60 * 60 * 1000;

    /**
     * customerAccessTokenRenew for the stored customer's token when it is near or past its expiry;
     * the answer goes to the main looper, where AccessTokenRenewRunnable stores the new expiry.
     */
    public static void renewAccessToken() {
        Customer customer = ProductRepository.getCustomer(Realm.getDefaultInstance());
        // Skips when there is no customer or token, or when the expiry is more than 7 days away. A
        // token with no known expiry is always renewed. Example: expiring in 3 days, renewed; in
        // 10 days, skipped; already expired (negative difference), renewed.
        if (customer == null || TextUtils.isEmpty(customer.accessToken) || (customer.getAccessTokenExpiresAt() != null
                && customer.getAccessTokenExpiresAt().getTime() - System.currentTimeMillis() > RENEW_BEFORE_MILLIS)) {
            return;
        }
        // Read into a local so the mutation sends the token as stored at this moment.
        String token = customer.accessToken;
        c.w.a.a6 mutation = c.w.a.Storefront.mutation(root -> {
            root.b("customerAccessTokenRenew");
            root.a.append("(customerAccessToken:");
            c.w.b.a.g_2.a(root.a, token);
            root.a.append("){customerAccessToken{accessToken,expiresAt},userErrors{field,message}}");
        });
        ((c.w.a.x9.f) BelritoApplication.INSTANCE.getGraphClient().d(mutation)).d(result -> {
            // The result is handled on the main looper by AccessTokenRenewRunnable. The empty
            // listener means nothing here reacts to the outcome.
            new Handler(Looper.getMainLooper()).post(new AccessTokenRenewRunnable((c.w.a.b) result, (success, args) -> { }, mutation));
            return kotlin.Unit.INSTANCE;
        });
    }

    /** Neither the backend nor the cache had the initial data: show the error and offer a retry. */
    @Override
    public void handle(StoreService loader, ApiException error, int code, InitialDataCallback retry) {
        // A retry reruns the step the service supplies rather than restarting the whole chain.
        showError(retry);
    }

    /** A later step of the chain failed. */
    @Override
    public void onLoadFailed(Exception error, int code) {
        // A later failure restarts the whole chain from the initial data.
        showError(new Runnable() {
            @Override
            public void run() {
                startLoading();
            }
        });
    }

    public void showError(final Runnable retry) {
        // A finishing screen, e.g. once the home screen has opened, shows no error.
        if (isFinishing()) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        statusText.setText(getString(R.string.start_error_message));
        retryButton.setVisibility(View.VISIBLE);
        // Each error replaces the listener, so a tap runs only the latest retry. The loading state
        // is restored before the retry starts.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBar.setVisibility(View.VISIBLE);
                statusText.setText(getString(R.string.start_loading));
                retryButton.setVisibility(View.GONE);
                retry.run();
            }
        });
    }

    /** Request code of the preview login opened by the scan buttons. */
    public static final int PREVIEW_LOGIN = 700;

    /**
     * The preview build's scan button: no camera scanner is built in, so it opens the preview login
     * screen, where the preview is chosen by account.
     */
    public void openScanner() {
        Class loginClass = AppUtils.getActivityClass("previewLogin", false);
        // Without a previewLogin screen the button does nothing.
        if (loginClass != null) {
            startActivityForResult(new Intent(this, loginClass), PREVIEW_LOGIN);
        }
    }

    /** Logged in to a preview: the start-up chain loads the previewed shop and opens its home. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Loading starts only when the login returned OK and set a preview token. A cancelled
        // login leaves the scan buttons in place.
        if (requestCode == PREVIEW_LOGIN && resultCode == RESULT_OK && BelritoApplication.instance.previewToken != null) {
            findViewById(R.id.scanButton).setVisibility(View.GONE);
            findViewById(R.id.scanCopyButton).setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
            startLoading();
        }
    }
}
