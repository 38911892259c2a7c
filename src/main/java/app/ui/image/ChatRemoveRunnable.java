/*
 * Removes one chat from the application's shared chat message list and refreshes the chat list
 * adapter. A ChatStatusEvent with "response" is posted before the change and one with "update"
 * after it.
 */
package app.ui.image;

import com.belrito.BelritoApplication;
import com.belrito.base.adapter.ChatListAdapter;

import com.app.core.model.event.ChatStatusEvent;

public class ChatRemoveRunnable implements Runnable {
    /**
     * Supplies both the chat to remove and the adapter to refresh.
     */
    public final ChatListAdapter.RemoveCallback item;

    public ChatRemoveRunnable(ChatListAdapter.RemoveCallback removeCallback) {
        this.item = removeCallback;
    }

    @Override
    public void run() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new ChatStatusEvent("response"));
        BelritoApplication.instance.getChatMessages().remove(this.item.chat);
        this.item.chatAdapter.notifyDataSetChanged();
        org.greenrobot.eventbus.EventBus.getDefault().post(new ChatStatusEvent("update"));
    }
}
