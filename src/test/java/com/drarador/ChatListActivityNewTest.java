package com.drarador;

import static com.drarador.TestBackend.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarador.model.ContactChat;
import com.drarador.model.ContactChatList;
import com.drarador.model.MessageChat;
import com.drarador.model.MessageChatList;
import com.drarador.model.PriorityContact;
import com.drarador.model.PriorityContactList;
import com.drarador.services.OnlineOfflineService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Chat screen tests with one stored contact. Each test reads back what the app posted to the test
 * backend's endpoints.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatListActivityNewTest {

    /**
     * The receiver's number; setUp stores a contact row for it.
     */
    private static final String THEM = "5550002";
    private Context app;
    private String me;
    private String conversation;

    @Before
    public void setUp() throws Exception {
        TestStores.reset();
        app = RuntimeEnvironment.getApplication();
        // A number of its own per test keeps the backend's records of the tests apart.
        me = "555" + (System.nanoTime() % 10000000);
        // A conversation id is the user's number, "_", then the receiver's number. Stored messages
        // show only under this id.
        conversation = me + "_" + THEM;
        // The screen opens with no intent extras and takes both numbers and the receiver's name
        // from these preferences.
        prefs().edit().putString("userNumber", me).putString("receiverNumber", THEM)
                .putString("receiverName", "Alice").putBoolean("contactscreen", true).commit();
        // The priority row must exist before sending, which raises it to 1.
        PriorityContactList.getInstance(app).addPriorityContact(new PriorityContact());
        ContactChat contact = new ContactChat();
        contact.setNumber(THEM);
        contact.setUsername("Alice");
        // Status and online "1" make the online marker show. The count of 3 is what leaving resets
        // to "0".
        contact.setStatus("1");
        contact.setOnline("1");
        contact.setMsgCount("3");
        contact.setGcmId("gcm");
        contact.setNewMsg("hi");
        ContactChatList.getInstance(app).addContactChat(contact);
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("mPageSharedPrefs", Context.MODE_PRIVATE);
    }

    /**
     * The list parses times in this format for its labels; daysBack moves the day back for the "N
     * Days ago" label.
     */
    private static String now(int daysBack) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -daysBack);
        return new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(c.getTime());
    }

    private MessageChat store(String content, String by, String status, String time) {
        MessageChat message = new MessageChat();
        message.setmConversationID(conversation);
        message.setmMsgContent(content);
        message.setmMsgSendBy(by);
        message.setmMsgTime(time);
        // The labels come from the time field, not from this fixed date.
        message.setmMsgDate("01-01-2026");
        message.setMsgStatus(status);
        MessageChatList.getInstance(app).addMessageChat(message);
        return message;
    }

    private ActivityController<ChatListActivityNew> open() {
        ActivityController<ChatListActivityNew> controller =
                Robolectric.buildActivity(ChatListActivityNew.class).setup();
        // Idling runs the work the screen posts to the main looper on start before anything is
        // checked.
        idle();
        return controller;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<MessageChat> messages() {
        return MessageChatList.getInstance(app).getMessageChats(conversation);
    }

    private ContactChat contact() {
        return ContactChatList.getInstance(app).getContactChat(THEM);
    }

    /** What the backend recorded for an endpoint from this test's number, oldest first. */
    private List<JSONObject> recorded(String endpoint) {
        JSONArray all = TestBackend.recorded(endpoint);
        List<JSONObject> mine = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            // user_one is the sender's number, different in every test, so it keeps each test's
            // records apart.
            if (me.equals(all.optJSONObject(i).optString("user_one"))) {
                mine.add(all.optJSONObject(i));
            }
        }
        return mine;
    }

    private List<JSONObject> recorded(String endpoint, String msg) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject fields : recorded(endpoint)) {
            if (msg.equals(fields.optString("msg"))) {
                found.add(fields);
            }
        }
        return found;
    }

    private static String decoded(String base64) {
        // Message fields reach the backend Base64-encoded; decoding gives the plain text to
        // compare.
        return new String(Base64.decode(base64, Base64.DEFAULT));
    }

    private Dialog compose(ChatListActivityNew activity) {
        // The Chat Now button and the dialog's text field share the id msg.
        activity.findViewById(R.id.msg).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private void broadcast(String message, String receiver) {
        // The app listens for "unique_name"; the receiver extra says which chat a broadcast is
        // for.
        app.sendBroadcast(new Intent("unique_name").putExtra("message", message).putExtra("receiver", receiver));
        idle();
    }

    private View row(ChatListActivityNew activity, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.msgview);
        // The list is measured and laid out by hand so that its view holders exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void openingShowsNameOnlineMarkerMessagesAndChatNow() throws Exception {
        // "0" shows Delivered, "-1" shows Not Sent with a resend hint, and "1" shows the seen icon
        // with no text.
        MessageChat hello = store("hello", me, "0", now(0));
        store("not yet", me, "-1", now(0));
        store("hi there", THEM, "1", now(2));

        ChatListActivityNew activity = open().get();

        assertEquals("Alice", text(activity.findViewById(android.R.id.content), R.id.title_name));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.online_Button).getVisibility());
        assertEquals("Chat Now", text(activity.findViewById(android.R.id.content), R.id.msg));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.msgview);
        assertEquals(3, list.getAdapter().getItemCount());
        View delivered = row(activity, 0);
        assertEquals("hello", text(delivered, R.id.msgr));
        assertEquals("Delivered", text(delivered, R.id.message_status_imageView_temp));
        // Today's messages show the clock time as hh:mm a; older ones show days ago.
        assertEquals(new SimpleDateFormat("hh:mm a").format(
                new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").parse(hello.getmMsgTime())),
                text(delivered, R.id.time_chat_list));
        assertEquals("Not Sent", text(row(activity, 1), R.id.message_status_imageView_temp));
        assertEquals("Double tap to Resend", text(row(activity, 1), R.id.list_item_chat_slide_delete_textView));
        View seen = row(activity, 2);
        assertEquals("2 Days ago", text(seen, R.id.time_chat_list));
        assertEquals("", text(seen, R.id.message_status_imageView_temp));
        assertEquals(R.drawable.seen, shadowOf(((ImageView) seen.findViewById(R.id.message_status_imageView))
                .getDrawable()).getCreatedFromResId());
    }

    @Test
    public void sendingATextStoresItPostsItAndMarksItDelivered() throws Exception {
        ChatListActivityNew activity = open().get();
        Dialog dialog = compose(activity);
        EditText field = (EditText) dialog.findViewById(R.id.msg);

        // An empty send only shakes the field and stores nothing.
        dialog.findViewById(R.id.send).performClick();
        assertNotNull(field.getAnimation());
        assertEquals(0, messages().size());

        field.setText("hello");
        dialog.findViewById(R.id.send).performClick();
        assertEquals("", field.getText().toString());
        MessageChat sent = messages().get(0);
        assertEquals("hello", sent.getmMsgContent());
        assertEquals(me, sent.getmMsgSendBy());
        // The message is stored as "-1", and the contact's latest text and priority are updated
        // before the backend answers.
        assertEquals("-1", sent.getMsgStatus());
        assertEquals("hello", contact().getNewMsg());
        assertEquals("1", contact().getReadUnreadStatus());
        assertEquals(1, contact().getPriority());
        assertEquals(1, PriorityContactList.getInstance(app).getPriorityContact().getPriorityValue());

        // The status turns "0" once the insert has been posted.
        waitFor("the app", () -> "0".equals(messages().get(0).getMsgStatus()));
        JSONObject posted = recorded("message_insert.php").get(0);
        assertEquals(THEM, posted.getString("user_two"));
        assertEquals("hello", decoded(posted.getString("msg")));
        assertEquals(sent.getmMsgTime(), posted.getString("msg_time"));
        // encrypt_sender holds the text, ",qc," and the sender's number.
        assertEquals("hello,qc," + me, decoded(posted.getString("encrypt_sender")));
        // Every post to the backend must go over https.
        assertEquals("https", posted.getString("scheme"));
    }

    @Test
    public void typingPostsEveryThirdCharacterAndClosingKeepsTheDraft() throws Exception {
        ActivityController<ChatListActivityNew> controller = open();
        Dialog dialog = compose(controller.get());
        EditText field = (EditText) dialog.findViewById(R.id.msg);
        // Seven characters with a notice on every third, at the 3rd and 6th, give exactly two
        // notices.
        for (char c : "abcdefg".toCharArray()) {
            field.append(String.valueOf(c));
        }
        waitFor("the app", () -> recorded("read_notify.php", "Typing_1234567890_Typing").size() >= 2);
        List<JSONObject> notices = recorded("read_notify.php", "Typing_1234567890_Typing");
        assertEquals(2, notices.size());
        assertEquals(THEM, notices.get(0).getString("user_two"));
        assertEquals("Typing_1234567890_Typing,qc," + me, decoded(notices.get(0).getString("encrypt_sender")));
        assertEquals("https", notices.get(0).getString("scheme"));

        // Cancelling keeps the text as a draft under the receiver's number plus "_chat", and sends
        // nothing.
        dialog.cancel();
        idle();
        assertEquals("abcdefg", prefs().getString(THEM + "_chat", ""));
        assertEquals("Resume Chat", ((TextView) controller.get().findViewById(R.id.msg)).getText().toString());
        assertEquals(0, messages().size());

        // The draft outlives the screen. A new one shows Resume Chat and fills the dialog with the
        // draft.
        controller.pause().stop().destroy();
        ChatListActivityNew reopened = open().get();
        assertEquals("Resume Chat", ((TextView) reopened.findViewById(R.id.msg)).getText().toString());
        assertEquals("abcdefg", ((EditText) compose(reopened).findViewById(R.id.msg)).getText().toString());
    }

    @Test
    public void longPressShowsDeleteAndTheDustbinDeletesPostsAndRelabelsTheContact() throws Exception {
        store("hi", THEM, "1", now(0));
        // A gif sits in the middle, so deleting the last message leaves it as the contact's
        // latest, labelled "GIF".
        store("http://chat-server.example/ChatServer/Gifs/laugh/laugh_1.gif", me, "0", now(0));
        store("bye", me, "0", now(0));
        ChatListActivityNew activity = open().get();
        View last = row(activity, 2);
        // The dustbin stays hidden until a long press.
        assertEquals(View.GONE, last.findViewById(R.id.swipe_del_dustbin).getVisibility());

        assertTrue(last.performLongClick());
        assertEquals(View.VISIBLE, last.findViewById(R.id.swipe_del_dustbin).getVisibility());
        assertEquals(View.VISIBLE, last.findViewById(R.id.swipe_del).getVisibility());
        last.findViewById(R.id.swipe_del_dustbin).performClick();

        assertEquals(2, messages().size());
        assertEquals("hi", messages().get(0).getmMsgContent());
        assertEquals("GIF", contact().getNewMsg());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.msgview)).getAdapter().getItemCount());
        waitFor("the app", () -> recorded("message_delete.php").size() == 1);
        JSONObject posted = recorded("message_delete.php").get(0);
        assertEquals(THEM, posted.getString("user_two"));
        // msg holds "delete_message-" and the deleted text; newtry holds the same with ",qc," and
        // the sender.
        assertEquals("delete_message-bye", decoded(posted.getString("msg")));
        assertEquals("delete_message-bye,qc," + me, decoded(posted.getString("newtry")));
        assertEquals("https", posted.getString("scheme"));
    }

    @Test
    public void theSwipeButtonDeletesTooAndAStickerLeftLastIsNamedSticker() throws Exception {
        // The sticker image left as the latest message is labelled "Sticker".
        store("http://chat-backend.example/app/Stickers/Pooh/pooh_3.png", THEM, "1", now(0));
        store("later", me, "0", now(0));
        ChatListActivityNew activity = open().get();
        View last = row(activity, 1);
        last.performLongClick();
        last.findViewById(R.id.swipe_del).performClick();

        assertEquals(1, messages().size());
        assertEquals("Sticker", contact().getNewMsg());
        waitFor("the app", () -> recorded("message_delete.php").size() == 1);
    }

    @Test
    public void aDoubleTapOnANotSentMessageSendsItAgainAndASingleTapOnlyShowsItsTime() throws Exception {
        store("again", me, "-1", now(0));
        ChatListActivityNew activity = open().get();

        View message = row(activity, 0);
        // A single tap shows the time and the resend hint once the double-tap window has passed,
        // and does not resend.
        message.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, message.findViewById(R.id.time_chat_list).getVisibility());
        assertEquals(View.VISIBLE, message.findViewById(R.id.list_item_chat_slide_delete_textView).getVisibility());
        assertEquals("-1", messages().get(0).getMsgStatus());
        // This real wait keeps the first tap out of the double tap that follows.
        Thread.sleep(300);

        message.performClick();
        message.performClick();
        // The resend sets the same row to "0" rather than adding one, and posts once.
        waitFor("the app", () -> "0".equals(messages().get(0).getMsgStatus()));
        assertEquals(1, messages().size());
        assertEquals("again", messages().get(0).getmMsgContent());
        assertEquals("again", contact().getNewMsg());
        assertEquals("again", decoded(recorded("message_insert.php").get(0).getString("msg")));
        assertEquals(1, recorded("message_insert.php").size());
    }

    @Test
    public void broadcastsForThisContactReloadTheListAndShowTypingForFiveSeconds() throws Exception {
        ActivityController<ChatListActivityNew> controller = open();
        ChatListActivityNew activity = controller.get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.msgview);
        // Each of these texts reloads the list, but only when the broadcast names this receiver;
        // another number leaves the count as it was.
        String[] reloads = {"refresh", "delete", "jpNotification_1234567890_jpNotification"};
        for (int i = 0; i < reloads.length; i++) {
            store("news " + i, THEM, "1", now(0));
            broadcast(reloads[i], "5559999");
            // One message is stored each round, so before the matching broadcast the list still
            // shows the previous count.
            assertEquals(i, list.getAdapter().getItemCount());
            broadcast(reloads[i], THEM);
            assertEquals(i + 1, list.getAdapter().getItemCount());
        }

        View typing = activity.findViewById(R.id.typing_text);
        broadcast("typing", "5559999");
        assertEquals(View.GONE, typing.getVisibility());
        broadcast("typing", THEM);
        assertEquals(View.VISIBLE, typing.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.typing_gif).getVisibility());
        // The typing marker hides itself after five seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, typing.getVisibility());

        // after a pause and a resume, a refresh is still handled once: one read notice
        waitFor("the app", () -> recorded("read_notify.php", "").size() == 1);
        controller.pause().resume();
        broadcast("refresh", THEM);
        waitFor("the app", () -> recorded("read_notify.php", "").size() >= 2);
        // The wait gives a duplicate notice time to arrive before exactly two are counted.
        Thread.sleep(500);
        assertEquals(2, recorded("read_notify.php", "").size());
    }

    @Test
    public void aChatWithAReceiverNotStoredAsAContactPausesAndStops() {
        // With the contact row gone, the screen still opens and closes, and does not create the
        // row again.
        ContactChatList.getInstance(app).deleteContact(contact());
        open().pause().stop().destroy();
        assertNull(contact());
    }

    @Test
    public void presenceGoesOnlineOnFirstStartOfflineOnPauseAndLeavingMarksTheContactSeen() throws Exception {
        ContactChat other = new ContactChat();
        other.setNumber("5550003");
        other.setStatus("1");
        other.setMsgCount("2");
        ContactChatList.getInstance(app).addContactChat(other);
        // A launcher answering the badge intent is registered so the app's badge broadcast can be
        // read back.
        Intent badge = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.launcher";
        launcher.activityInfo.name = "com.example.launcher.BadgeReceiver";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(badge, launcher);
        ActivityController<ChatListActivityNew> controller = open();
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices(); // the app's own starts
        waitFor("the app", () -> recorded("read_online_offline.php").size() == 1);
        // A first start sends the online marker once.
        assertEquals("Online_1234567890_Online", decoded(recorded("read_online_offline.php").get(0).getString("msg")));
        assertEquals("https", recorded("read_online_offline.php").get(0).getString("scheme"));
        assertTrue(prefs().getBoolean("deviceIsOnline", false));

        // Pausing clears ApplicationIsRunning, starts OnlineOfflineService, posts the offline
        // notice and zeroes this contact's count.
        controller.pause();
        assertFalse(prefs().getBoolean("ApplicationIsRunning", true));
        assertEquals(OnlineOfflineService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        waitFor("the app", () -> recorded("read_notify.php", "VideoImposedUserOffline").size() == 1);
        assertEquals("https", recorded("read_notify.php", "VideoImposedUserOffline").get(0).getString("scheme"));
        assertEquals("0", contact().getMsgCount());

        controller.stop();
        // Stopping marks the contact SEEN.
        assertEquals("SEEN", contact().getGcmId());
        assertEquals("0", contact().getMsgCount());
        int badgeCount = -1;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (badge.getAction().equals(sent.getAction())) {
                badgeCount = sent.getIntExtra("badge_count", -1);
            }
        }
        // The badge shows the unread total left: the other contact's 2, since this one is now 0.
        assertEquals(2, badgeCount);

        // A restart is not a first start, so after the wait there is still only one online post.
        controller.restart();
        Thread.sleep(500);
        assertEquals(1, recorded("read_online_offline.php").size());
    }
}
