/*
 * Handles the retry button of a chat dialog: it closes the dialog and, half a second later, asks
 * the chat list adapter to resend the stored message at its recorded position.
 */
package app.ui.image;

import android.os.Handler;
import android.view.View;

import app.data.model.ChatMessage;

import com.belrito.base.adapter.ChatListAdapter;
import com.belrito.base.util.BelritoAlertDialogBuilder;

public class ChatRetryClickListener implements View.OnClickListener {
    public final ChatListAdapter adapter;
    public final BelritoAlertDialogBuilder dialogBuilder;
    public final ChatMessage message;
    public final int position;

    public ChatRetryClickListener(ChatListAdapter chatListAdapter, BelritoAlertDialogBuilder belritoAlertDialogBuilder, ChatMessage chatMessage, int position) {
        this.adapter = chatListAdapter;
        this.dialogBuilder = belritoAlertDialogBuilder;
        this.message = chatMessage;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.dialogBuilder.dialog.dismiss();
        // new Handler() binds to the calling thread's looper, which for a click callback is the
        // main thread. The 500 ms delay means the retry starts only after dismiss has returned and
        // the UI has had that time to settle.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.retryMessage(message, position);
            }
        }, 500L);
    }
}
