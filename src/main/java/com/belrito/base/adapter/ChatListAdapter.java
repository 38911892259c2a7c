package com.belrito.base.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import app.data.model.ChatMessage;
import app.ui.image.ChatRemoveRunnable;
import app.ui.image.ChatRetryClickListener;
import com.belrito.base.util.BelritoAlertDialogBuilder;
import com.belrito.theme2.R;
import java.util.List;

/**
 * A chat room's messages (the app's chat message list). A tap on a failed message asks whether to
 * retry sending it or to remove it.
 */
public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.MessageHolder> {
    /** Sends one message; it marks the message "sent" or "failed" and redraws the list when the service answers. */
    public interface Sender {
        void send(ChatMessage message);
    }

    public final Context context;
    /**
     * This is the caller's list, not a copy. The screen adds to it and clears it, then notifies.
     */
    public final List<Object> messages;
    /** The room's transport (the room screen). */
    public Sender sender;

    public ChatListAdapter(Context context, List<Object> messages) {
        this.context = context;
        this.messages = messages;
    }

    @NonNull
    @Override
    public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
        ChatMessage message = (ChatMessage) messages.get(position);
        // The item layout's root must be a LinearLayout. Shop messages sit at the start and the
        // shopper's at the end.
        holder.text.setText(message.text);
        ((LinearLayout) holder.itemView).setGravity(message.fromShop ? Gravity.START : Gravity.END);
        boolean failed = ChatMessage.FAILED.equals(message.status);
        holder.failed.setVisibility(failed ? View.VISIBLE : View.GONE);
        // The listener is cleared on rows that are not failed, since a reused holder would
        // otherwise keep the listener of a failed message. The position is read when the row is
        // tapped, not when it is bound.
        holder.itemView.setOnClickListener(failed ? v -> askRetry(message, holder.getAdapterPosition()) : null);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /** Retry (ChatRetryClickListener) or remove (ChatRemoveRunnable) a failed message. */
    public BelritoAlertDialogBuilder askRetry(ChatMessage message, int position) {
        BelritoAlertDialogBuilder builder = new BelritoAlertDialogBuilder(context, context.getString(R.string.chat_retry_title),
                message.text, context.getString(R.string.chat_retry), context.getString(R.string.chat_remove), 0, -1);
        builder.positiveButton.setOnClickListener(new ChatRetryClickListener(this, builder, message, position));
        // The dialog is dismissed before the message is removed.
        builder.negativeButton.setOnClickListener(v -> {
            builder.dialog.dismiss();
            new ChatRemoveRunnable(new RemoveCallback(message, this)).run();
        });
        builder.dialog.show();
        return builder;
    }

    /** Sends the message again: "sending" while it goes, then "sent" or again "failed". */
    public void retryMessage(ChatMessage message, int position) {
        // The failed mark goes away while the message is out again. sender must be set before a
        // retry.
        message.status = ChatMessage.SENDING;
        notifyItemChanged(position);
        sender.send(message);
    }

    /** The message to remove and the list to redraw (ChatRemoveRunnable). */
    public static class RemoveCallback {
        public final ChatMessage chat;
        public final ChatListAdapter chatAdapter;

        public RemoveCallback(ChatMessage chat, ChatListAdapter chatAdapter) {
            this.chat = chat;
            this.chatAdapter = chatAdapter;
        }
    }

    public static class MessageHolder extends RecyclerView.ViewHolder {
        public final TextView text, failed;

        public MessageHolder(View view) {
            super(view);
            text = view.findViewById(R.id.chatMessageTv);
            failed = view.findViewById(R.id.chatFailedTv);
        }
    }
}
