/*
 * Lists this device's notifications page by page, 20 at a time, from the backend. The first page
 * is requested when the view is created and the next one whenever a scroll leaves the last row
 * visible. isLoadingMore and hasMore gate loadNextPage so that only one request is in flight and
 * none is sent after the last page. Request callbacks hand their work to the UI thread through
 * post. There, NotificationUpdater receives the page number, the converted rows and the hasMore
 * flag, and the empty view is updated.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.base.callbacks.NotificationUpdater;
import app.data.model.FeatureConfig;
import app.data.model.MapEntry;
import app.evdavo.util.AppUtils;
import app.service.ErrorReporter;
import com.belrito.BelritoApplication;
import com.belrito.base.adapter.NotificationAdapter;
import com.belrito.theme2.R;
import io.realm.RealmList;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.NotificationEndpointsApi;
import io.swagger.client.model.NotificationDto;
import io.swagger.client.model.NotificationPageDto;
import java.util.List;
import java.util.Map;

/**
 * The notifications sent to this device, newest first, page by page from the backend
 * (/api/notification/list); the next page loads when the list is scrolled to its end.
 */
public class CommonNotificationFragment extends BaseFragment {
    public static final int PAGE_SIZE = 20;
    public RecyclerView notificationRecycler;
    public View emptyView;
    public NotificationAdapter notificationAdapter;
    public boolean isFirstLoad = true;
    public boolean isLoadingMore;
    public boolean hasMore = true;
    /** The last page loaded (0-based); -1 before the first. */
    public int page = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_notification, container, false);
        notificationRecycler = view.findViewById(R.id.notificationRecycler);
        emptyView = view.findViewById(R.id.notificationEmptyTv);
        notificationRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // This fires on every scroll event once the last row is visible, so it can call
                // loadNextPage many times in a row; the guard at the top of loadNextPage turns the
                // extra calls into no-ops.
                if (manager != null && manager.findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
                    loadNextPage();
                }
            }
        });
        loadNextPage();
        return view;
    }

    public void loadNextPage() {
        // A call while a page is in flight, or after the backend has said there are no more pages,
        // does nothing.
        if (isLoadingMore || !hasMore) return;
        isLoadingMore = true;
        // page is not advanced here; next goes to NotificationUpdater with the rows. For example,
        // page -1 requests page 0 first.
        int next = page + 1;
        NotificationEndpointsApi api = new NotificationEndpointsApi(BelritoApplication.instance.apiClient);
        // The API token is set on the shared client before each request, so every page is sent
        // with the token current at that moment.
        BelritoApplication.instance.apiClient.l(BelritoApplication.instance.apiToken);
        try {
            api.getNotificationsAsync(AppUtils.getAndroidId(), next, PAGE_SIZE, new ApiCallback<NotificationPageDto>() {
                @Override
                public void onFailure(ApiException e, int statusCode, Map<String, List<String>> headers) {
                    ErrorReporter.report("deviceId:" + AppUtils.getAndroidId(), e, "Brightcart", "/api/notification/list", null);
                    // On failure only the in-flight flag is cleared and hasMore is left as it was,
                    // so the next scroll to the end retries the same page.
                    post(() -> isLoadingMore = false);
                }

                @Override
                public void onSuccess(NotificationPageDto result, int statusCode, Map<String, List<String>> headers) {
                    RealmList<FeatureConfig> items = new RealmList<>();
                    for (NotificationDto dto : result.getContent()) {
                        items.add(toNotification(dto));
                    }
                    post(new NotificationUpdater(true, CommonNotificationFragment.this,
                            new Object[]{next, items, Boolean.TRUE.equals(result.getHasMore())}));
                    // Both posts come from the same thread and run in order, so the empty check
                    // sees the adapter after NotificationUpdater has run.
                    post(() -> emptyView.setVisibility(notificationAdapter == null || notificationAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE));
                }

                @Override
                public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
                }

                @Override
                public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
                }
            });
        } catch (ApiException e) {
            // If the call cannot even be started, the flag is cleared so a later scroll can try
            // again.
            isLoadingMore = false;
        }
    }

    /**
     * When the fragment has no host activity, the runnable is dropped, so no view is touched after
     * detaching.
     */
    private void post(Runnable runnable) {
        if (getHostActivity() != null) getHostActivity().runOnUiThread(runnable);
    }

    /** A backend notification as the adapter's row: title as heading, body as value, data as entries. */
    public static FeatureConfig toNotification(NotificationDto dto) {
        // Each data pair becomes one MapEntry, in the map's iteration order. The type is copied
        // from the field directly.
        FeatureConfig config = new FeatureConfig();
        config.setHeading(dto.getTitle());
        config.setValue(dto.getBody());
        config.setType(dto.type);
        RealmList<MapEntry> data = new RealmList<>();
        for (Map.Entry<String, String> e : dto.getData().entrySet()) {
            MapEntry entry = new MapEntry();
            entry.setKey(e.getKey());
            entry.setValue(e.getValue());
            data.add(entry);
        }
        config.setOverrides(data);
        return config;
    }
}
