package com.belrito.base.activity.chat;

import android.os.Bundle;

import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.view.BelritoTextView;
import com.belrito.theme2.R;

/**
 * The shopper's chat rooms with the shop (AppUtils.openChatList). The room list (F6) is finished with
 * its job.
 */
public class ChatListScreen extends BelritoBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_screen);
        BelritoTextView title = findViewById(R.id.chatTitleTv);
        title.setText(R.string.chat_title);
    }
}
