package com.belrito.base.activity.chat;

import android.os.Bundle;
import android.widget.EditText;

import com.app.core.model.event.ChatStatusEvent;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.adapter.ChatListAdapter;
import com.belrito.base.view.BelritoTextView;
import com.belrito.theme2.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.data.model.ChatMessage;
import app.service.ChatService;
import io.swagger.client.model.ChatMessageDto;
import io.swagger.client.model.ChatRoomDto;

/**
 * A chat room with the shop: the room about a product (extra "productId"; from the product detail's
 * message button, "type"="feedback"), else the shop's main room. It shows the room's messages from
 * the message service (the application's getChatMessages()) and sends what is typed; a message that
 * could not be sent is marked failed, to be retried or removed.
 */
public class MessageScreenActivity extends BelritoBaseActivity implements ChatListAdapter.Sender {
    public String productId;
    public String type;
    public ChatListAdapter chatAdapter;
    public EditText inputText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_screen);
        productId = getIntent().getStringExtra("productId");
        // type follows productId, "feedback" for a product room and "main" otherwise. Both
        // findRoom and send use it.
        type = productId != null ? "feedback" : "main";
        BelritoTextView title = findViewById(R.id.chatTitleTv);
        title.setText(R.string.chat_title);
        androidx.recyclerview.widget.RecyclerView list = findViewById(R.id.chatRv);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(this));
        // The shared application list is emptied so messages of another room never show. The
        // adapter keeps this same list object, so showRoom and sendInput change what it draws.
        BelritoApplication.instance.getChatMessages().clear();
        chatAdapter = new ChatListAdapter(this, BelritoApplication.instance.getChatMessages());
        chatAdapter.sender = this;
        list.setAdapter(chatAdapter);
        inputText = findViewById(R.id.chatInputEt);
        findViewById(R.id.chatSendBtn).setOnClickListener(v -> sendInput());
        // sending waits for the room: showRoom rebuilds the sent messages from the fetch
        findViewById(R.id.chatSendBtn).setEnabled(false);
        ChatService.loadRooms(this::showRoom);
    }

    /** The room's messages as the service has them, then those of this screen not sent yet; sending is open. */
    public void showRoom() {
        findViewById(R.id.chatSendBtn).setEnabled(true);
        List<Object> messages = BelritoApplication.instance.getChatMessages();
        List<Object> unsent = new ArrayList<>();
        // Messages not yet SENT, whether sending or failed, survive the rebuild and go after the
        // fetched ones. SENT ones are dropped because the fetch already holds them. The list holds
        // only ChatMessages.
        for (Object message : messages) {
            if (!ChatMessage.SENT.equals(((ChatMessage) message).status)) {
                unsent.add(message);
            }
        }
        messages.clear();
        // No room yet, meaning nothing was ever sent, gives an empty history.
        ChatRoomDto room = ChatService.findRoom(type, productId);
        for (ChatMessageDto dto : room != null ? room.messages : new ArrayList<ChatMessageDto>()) {
            ChatMessage message = new ChatMessage(dto.text, ChatMessage.SENT);
            // A missing fromShop counts as the shopper's message.
            message.fromShop = Boolean.TRUE.equals(dto.fromShop);
            messages.add(message);
        }
        messages.addAll(unsent);
        chatAdapter.notifyDataSetChanged();
    }

    /** The typed text becomes a message of the room, sent at once. */
    public void sendInput() {
        String text = String.valueOf(inputText.getText()).trim();
        // Blank or whitespace-only input sends nothing and leaves the field as it is.
        if (text.isEmpty()) {
            return;
        }
        ChatMessage message = new ChatMessage(text, ChatMessage.SENDING);
        // The message shows at once as "sending", at the end of the list.
        chatAdapter.messages.add(message);
        chatAdapter.notifyItemInserted(chatAdapter.messages.size() - 1);
        inputText.setText("");
        send(message);
    }

    @Override
    public void send(ChatMessage message) {
        ChatService.send(message, type, productId, () -> {
            // The message's position is not known here, so the whole list is redrawn.
            chatAdapter.notifyDataSetChanged();
            EventBus.getDefault().post(new ChatStatusEvent("update"));
        });
    }
}
