/*
 * Lists the shopper's chat rooms in the chat screen layout, with its input bar hidden. An
 * anonymous adapter reads the application's getChatRooms() list on every count and bind instead of
 * holding a copy. Each time the screen resumes, ChatService.loadRooms runs and its callback
 * redraws every row. A tap hands the room's productId to MessageScreenActivity, which opens that
 * product's room, or the shop's main room when the id is null.
 */
package com.belrito.base.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.adapter.ChatListAdapter;
import com.belrito.base.view.BelritoTextView;
import com.belrito.theme2.R;

import app.data.model.Product;
import app.evdavo.util.ProductRepository;
import app.service.ChatService;
import io.realm.Realm;
import io.swagger.client.model.ChatRoomDto;

/**
 * The shopper's chat rooms with the shop (AppUtils.openChatList): one row a room, its name (the shop,
 * or the product asked about) and its last message; a tap opens the room.
 */
public class ChatListScreen extends BelritoBaseActivity {
    public RecyclerView roomList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_screen);
        BelritoTextView title = findViewById(R.id.chatTitleTv);
        title.setText(R.string.chat_title);
        // The layout is shared with a single room; the list takes no typing, so the input bar is
        // hidden.
        findViewById(R.id.chatInputBar).setVisibility(View.GONE);
        roomList = findViewById(R.id.chatRv);
        roomList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps no list of its own, so a notifyDataSetChanged after a reload is enough
        // to show the new rooms.
        roomList.setAdapter(new RecyclerView.Adapter<ChatListAdapter.MessageHolder>() {
            @NonNull
            @Override
            public ChatListAdapter.MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ChatListAdapter.MessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull ChatListAdapter.MessageHolder holder, int position) {
                ChatRoomDto room = (ChatRoomDto) BelritoApplication.instance.getChatRooms().get(position);
                // A product room is named after its product when Realm has it by id; otherwise a
                // generic label is used. For example, a productId with no stored product gives the
                // chat_room_product string, and a null productId gives chat_room_shop.
                Product product = room.productId != null ? ProductRepository.getProduct(Realm.getDefaultInstance(), room.productId) : null;
                String name = product != null ? product.getTitle() : getString(room.productId != null ? R.string.chat_room_product : R.string.chat_room_shop);
                // The room's last message goes on a second line; a room with no messages shows
                // only its name.
                holder.text.setText(room.messages.isEmpty() ? name : name + "\n" + room.messages.get(room.messages.size() - 1).text);
                // Only the productId identifies the room; a null id makes MessageScreenActivity
                // open the shop's main room.
                holder.itemView.setOnClickListener(v -> startActivity(new Intent(ChatListScreen.this, MessageScreenActivity.class)
                        .putExtra("productId", room.productId)));
            }

            @Override
            public int getItemCount() {
                return BelritoApplication.instance.getChatRooms().size();
            }
        });
    }

    /** The rooms are fetched again each time the list shows (a room may have new messages). */
    @Override
    protected void onResume() {
        super.onResume();
        // The redraw runs as the loadRooms callback, after the fetch is done.
        ChatService.loadRooms(() -> roomList.getAdapter().notifyDataSetChanged());
    }
}
