package com.belrito.base.activity.chat;

import android.os.Bundle;

import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.view.BelritoTextView;
import com.belrito.theme2.R;

/**
 * A chat room with the shop. Opened from the product detail's message button (extras "productId",
 * "type"="feedback") and from the chat list. The room's messages (F6) are finished with their job.
 */
public class MessageScreenActivity extends BelritoBaseActivity {
    public String productId;
    public String type;
    public com.belrito.base.adapter.ChatListAdapter chatAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_screen);
        productId = getIntent().getStringExtra("productId");
        type = getIntent().getStringExtra("type");
        BelritoTextView title = findViewById(R.id.chatTitleTv);
        title.setText(R.string.chat_title);
        androidx.recyclerview.widget.RecyclerView list = findViewById(R.id.chatRv);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(this));
        chatAdapter = new com.belrito.base.adapter.ChatListAdapter(this, com.belrito.BelritoApplication.instance.getChatMessages());
        list.setAdapter(chatAdapter);
    }
}
