/*
 * Lists the merchant's stores, fetched asynchronously from the store endpoint, and switches the
 * app to a tapped store. onCreate builds the adapter and marks one store as selected: the
 * remembered one, or the one flagged default when nothing is remembered. It then hands the fetched
 * list to MultiStoreUpdater on the UI thread. A tap goes to pick, which acts only when the tapped
 * store differs from the selected one; the preference "multiStoreSelectedStore" is the state the
 * two share.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.adapter.CommonMultiStoreListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.callbacks.MultiStoreUpdater;
import app.evdavo.util.AppUtils;
import app.evdavo.util.ProductRepository;
import app.service.ErrorReporter;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.StoreEndpointsApi;
import io.swagger.client.model.MultiStoreDto;

/**
 * The merchant's stores from the backend (/api/store/list, put in the list by MultiStoreUpdater);
 * a tap on another store keeps it ("multiStoreSelectedStore") and restarts the app through ScanActivity.
 */
public class CommonMultiStoreListActivity extends BelritoBaseActivity {
    public CommonMultiStoreListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_store_list);
        findViewById(R.id.chooseBackBtn).setOnClickListener(v -> finish());
        // The anonymous subclass adds the row tap: position is the bound row's index into the
        // adapter's storeList, so the listener picks the store shown in that row.
        adapter = new CommonMultiStoreListAdapter(this, new ArrayList()) {
            @Override
            public void onBindViewHolder(StoreHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                holder.itemView.setOnClickListener(v -> pick((MultiStoreDto) storeList.get(position)));
            }
        };
        // Read once before the request, so each store is compared with the choice in force when
        // the screen opened; null means no store was ever picked.
        String current = BelritoApplication.instance.preferences.getString("multiStoreSelectedStore", null);
        RecyclerView list = findViewById(R.id.storeRecyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        try {
            new StoreEndpointsApi(BelritoApplication.instance.apiClient).getStoresAsync(new ApiCallback<List<MultiStoreDto>>() {
                @Override
                public void onFailure(ApiException e, int statusCode, Map<String, List<String>> headers) {
                    ErrorReporter.report("stores", e, "Brightcart", "/api/store/list", null);
                }

                @Override
                public void onSuccess(List<MultiStoreDto> stores, int statusCode, Map<String, List<String>> headers) {
                    for (MultiStoreDto s : stores) {
                        // With several matches the last one wins: if nothing is remembered and two
                        // stores are flagged default, the later of the two becomes selected.
                        if (s.id.equals(current) || (current == null && Boolean.TRUE.equals(s.isDefault))) adapter.selectedStore = s;
                    }
                    // The list reaches the adapter through MultiStoreUpdater run on the UI thread,
                    // since views may only be changed there.
                    runOnUiThread(new MultiStoreUpdater(true, new Object[]{stores}, CommonMultiStoreListActivity.this));
                }

                @Override
                public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
                }

                @Override
                public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
                }
            });
        } catch (ApiException e) {
            // If starting the request throws, it is reported like a failed response and the list
            // stays empty.
            ErrorReporter.report("stores", e, "Brightcart", "/api/store/list", null);
        }
    }

    /** Another store: kept, subscriptions dropped, products reloaded, the app restarted from ScanActivity. */
    public void pick(MultiStoreDto store) {
        // A null selection counts as different, so a first pick always switches; tapping the store
        // already selected only closes the screen.
        if (adapter.selectedStore == null || !store.id.equals(adapter.selectedStore.id)) {
            BelritoApplication.instance.preferences.edit().putString("multiStoreSelectedStore", store.id).apply();
            AppUtils.unsubscribeNotifications();
            ProductRepository.reloadProducts(io.realm.Realm.getDefaultInstance(), this, false, false);
            // NEW_TASK with CLEAR_TASK removes every activity of the task, so the app starts again
            // from ScanActivity under the new store.
            startActivity(new Intent(this, ScanActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
        // Reached on both paths; after a switch the restarted task replaces this screen anyway.
        finish();
    }
}
