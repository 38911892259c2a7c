package com.belrito.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.data.model.FeatureConfig;

import com.belrito.base.view.BelritoTextView;
import com.belrito.theme2.R;

import io.realm.RealmList;

/**
 * The shopper's notifications (heading and message), newest first as the backend sends them; a tap
 * opens what the notification points at (a product or a category).
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationHolder> {
    public final Context context;
    public RealmList<FeatureConfig> items;
    /** Whether the list is being reloaded from the first page (the whole list is redrawn). */
    public boolean isRefresh;
    public NotificationAdapter(Context context, RealmList<FeatureConfig> items, boolean isRefresh) {
        this.context = context;
        // A null list becomes an empty one, so the item count is 0 rather than a crash.
        this.items = items != null ? items : new RealmList<>();
        this.isRefresh = isRefresh;
    }

    @NonNull
    @Override
    public NotificationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NotificationHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationHolder holder, int position) {
        FeatureConfig notification = items.get(position);
        // The row title comes from the heading and the message from the value.
        holder.title.setText(notification.getHeading());
        holder.message.setText(notification.getValue());
        // A new listener is made on every bind, holding this row's notification, so a recycled row
        // never opens the target of the row it showed before.
        holder.itemView.setOnClickListener(new app.ui.image.NotificationClickListener(notification, this));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class NotificationHolder extends RecyclerView.ViewHolder {
        public final BelritoTextView title;
        public final BelritoTextView message;

        public NotificationHolder(View view) {
            super(view);
            title = view.findViewById(R.id.notificationTitleTv);
            message = view.findViewById(R.id.notificationMessageTv);
        }
    }
}
