package com.belrito.base.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.data.model.ChatMessage;
import com.belrito.BelritoApplication;
import com.belrito.theme2.R;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** F6: a failed message in the chat room is sent again (retry) or taken out of the room (remove). */
@RunWith(RobolectricTestRunner.class)
public class MessageScreenActivityTest {

    private static View row(MessageScreenActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.chatRv);
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(position);
    }

    @Test
    public void retryThenRemoveFailedMessages() {
        List<Object> messages = BelritoApplication.instance.getChatMessages();
        messages.clear();
        ChatMessage first = new ChatMessage("Is it in stock?", ChatMessage.FAILED);
        ChatMessage second = new ChatMessage("Hello?", ChatMessage.FAILED);
        messages.add(first);
        messages.add(second);
        MessageScreenActivity screen = Robolectric.buildActivity(MessageScreenActivity.class).setup().get();
        List<ChatMessage> sent = new ArrayList<>();
        screen.chatAdapter.sender = m -> sent.add(m);
        assertEquals(View.VISIBLE, row(screen, 0).findViewById(R.id.chatFailedTv).getVisibility());

        row(screen, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.alertPositiveBtn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(List.of(first), sent);
        assertEquals(ChatMessage.SENT, first.status);
        assertEquals(View.GONE, row(screen, 0).findViewById(R.id.chatFailedTv).getVisibility());

        row(screen, 1).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.alertNegativeBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(first), messages);
        assertFalse(dialog.isShowing());
        assertEquals(1, screen.chatAdapter.getItemCount());
    }
}
