/*
 * Runs the chat flow in Robolectric against BackendServer. A signed-out user who opens the chat
 * goes through CommonLoginActivity, whose success starts MessageScreenActivity with the shop's
 * greeting already listed. Messages go through the room's own input and send button. Each status
 * is polled until it leaves SENDING and then checked in the adapter and in BackendServer's
 * snapshot. BackendServer.failWith switches sending to failure for the retry and remove dialogs. A
 * product room opened afterwards then appears in ChatListScreen beside the first room.
 */
package com.belrito.base.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.data.model.ChatMessage;
import app.evdavo.util.AppUtils;
import app.start.AppStart;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.theme2.R;
import com.google.gson.JsonElement;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import standin.backend.BackendServer;
import standin.storefront.StorefrontServer;

/**
 * Chat with the shop through the backend's message service: a guest logs in first, then the room shows the shop's messages and
 * sends the customer's; a message sent while the service fails is retried or removed; the room list
 * then lists the customer's rooms, the product's room among them.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageScreenActivityTest {

    /**
     * Sign-in, backend data and the application's chat rooms are static state that outlive the
     * activities, so they are undone after the test.
     */
    @After
    public void tearDown() {
        AppUtils.signOut();
        BackendServer.reset();
        BelritoApplication.instance.getChatRooms().clear();
    }

    /**
     * Raw ints as MeasureSpecs carry mode UNSPECIFIED; measuring and laying out makes the
     * RecyclerView create its rows. getChildAt counts laid-out children, so it matches the adapter
     * position only while the list is unscrolled and every row fits in the 2000-pixel height.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(position);
    }

    private static String status(MessageScreenActivity room, int position) {
        // Waits, up to the 5000 limit given to AppStart.runUntil, for the message to leave
        // SENDING. It then returns whatever status the message holds, so a send that never
        // finishes fails the caller's assertion as SENDING.
        AppStart.runUntil(() -> !ChatMessage.SENDING.equals(((ChatMessage) room.chatAdapter.messages.get(position)).status), 5000);
        return ((ChatMessage) room.chatAdapter.messages.get(position)).status;
    }

    private static MessageScreenActivity say(MessageScreenActivity room, String text) {
        room.inputText.setText(text);
        room.findViewById(R.id.chatSendBtn).performClick();
        return room;
    }

    /**
     * Texts the backend stored for the room at this index of its chatRooms array, in stored order.
     */
    private static List<String> serverTexts(int room) {
        List<String> texts = new ArrayList<>();
        for (JsonElement m : BackendServer.snapshot().getAsJsonArray("chatRooms").get(room).getAsJsonObject().getAsJsonArray("messages")) {
            texts.add(m.getAsJsonObject().get("text").getAsString());
        }
        return texts;
    }

    @Test
    public void sendRetryRemoveThenTheRoomList() {
        BackendServer.reset();
        StorefrontServer.reset();
        AppUtils.signOut();
        Application app = BelritoApplication.instance;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // a guest asking for the chat logs in first, then the log-in opens the room
        AppUtils.openChat(host);
        CommonLoginActivity login = Robolectric.buildActivity(CommonLoginActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        login.emailText.setText("anna@example.com");
        login.passwordText.setText("secret123");
        login.loginButton.performClick();
        assertTrue(AppStart.runUntil(login::isFinishing, 30000));
        Intent opened = shadowOf(login).getNextStartedActivity();
        assertEquals(MessageScreenActivity.class.getName(), opened.getComponent().getClassName());
        MessageScreenActivity room = Robolectric.buildActivity(MessageScreenActivity.class, opened).setup().get();
        RecyclerView list = room.findViewById(R.id.chatRv);
        // The room opens with one message, the greeting, so the customer's messages sit at
        // positions 1 onward.
        assertTrue(AppStart.runUntil(() -> room.chatAdapter.getItemCount() == 1, 5000));
        assertTrue(((TextView) row(list, 0).findViewById(R.id.chatMessageTv)).getText().toString().startsWith("Hello Anna"));

        assertEquals(ChatMessage.SENT, status(say(room, "Do you have the boots in 42?"), 1));
        // Index 1 on the server as well, because index 0 of room 0 is the greeting.
        assertEquals("Do you have the boots in 42?", serverTexts(0).get(1));

        // From here sends fail, so both messages end FAILED; failWith goes back to null before the
        // retry so that it succeeds.
        BackendServer.failWith = 0;
        assertEquals(ChatMessage.FAILED, status(say(room, "Hello?"), 2));
        assertEquals(ChatMessage.FAILED, status(say(room, "Anyone there?"), 3));
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.chatFailedTv).getVisibility());
        BackendServer.failWith = null;
        row(list, 2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alertPositiveBtn).performClick();
        // Moves the main looper's clock on by 600 ms so work the retry posts with a delay up to
        // that runs before the status is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(ChatMessage.SENT, status(room, 2));
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.chatFailedTv).getVisibility());
        row(list, 3).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alertNegativeBtn).performClick();
        // Removing the fourth message leaves the greeting, the boots question and Hello?, three
        // rows; the removed text never reached the backend.
        assertEquals(3, room.chatAdapter.getItemCount());
        assertEquals(List.of("Do you have the boots in 42?", "Hello?"), serverTexts(0).subList(1, serverTexts(0).size()));

        // A product room has no greeting, so its first message is at position 0.
        MessageScreenActivity productRoom = Robolectric.buildActivity(MessageScreenActivity.class,
                new Intent(app, MessageScreenActivity.class).putExtra("type", "feedback").putExtra("productId", "p-9")).setup().get();
        assertEquals(ChatMessage.SENT, status(say(productRoom, "Is it waterproof?"), 0));
        // Now signed in, openChat starts ChatListScreen instead of the log-in screen.
        AppUtils.openChat(host);
        ChatListScreen rooms = Robolectric.buildActivity(ChatListScreen.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(AppStart.runUntil(() -> rooms.roomList.getAdapter().getItemCount() == 2, 5000));
        // Row 1 is the product room: a product line, then its last message.
        assertEquals("A product\nIs it waterproof?", ((TextView) row(rooms.roomList, 1).findViewById(R.id.chatMessageTv)).getText().toString());
        row(rooms.roomList, 1).performClick();
        assertEquals("p-9", shadowOf(rooms).getNextStartedActivity().getStringExtra("productId"));
    }
}
