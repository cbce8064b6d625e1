package com.drarador.FCM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Process;

import com.drarador.Globals;
import com.drarador.model.ContactChat;
import com.drarador.model.ContactChatList;
import com.drarador.TestStores;
import com.drarador.model.ConversationChatList;
import com.drarador.model.MessageChat;
import com.drarador.model.MessageChatList;
import com.drarador.model.PriorityContact;
import com.drarador.model.PriorityContactList;
import com.drarador.model.PushNotificationList;
import com.google.firebase.messaging.RemoteMessage;

import org.apache.commons.codec.binary.Base64;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

/**
 * Each test feeds a payload to the service's onMessageReceived and checks what it leaves in the
 * stores, the notification manager and the recorded broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * The user's own number; every conversation ID is ME + "_" + the sender's number, as
     * messages() and the conversation lookups build it.
     */
    private static final String ME = "5550000";
    private Application app;
    private MyFirebaseMessagingService service;

    @Before
    public void setUp() throws Exception {
        // The stores are reached through getInstance, so they are reset before any is fetched, and
        // no test sees another test's contacts, messages or queue.
        TestStores.reset();
        app = RuntimeEnvironment.getApplication();
        // The priority counter the entry screen stores at start.
        PriorityContactList.getInstance(app).addPriorityContact(new PriorityContact());
        // commit() writes at once, so the number is stored before the service is created and reads
        // it.
        app.getSharedPreferences("mPageSharedPrefs", Context.MODE_PRIVATE).edit().putString("userNumber", ME).commit();
        // Globals is shared by the whole process, so a video call left set by another test could
        // change how pushes are handled.
        Globals.getInstance().setInVideoCall(false);
        service = Robolectric.setupService(MyFirebaseMessagingService.class);
    }

    /** What the backend sends: the Base64 of "content,qc,number". */
    private void push(String content, String number) {
        // For example, push("hi", "777") encodes "hi,qc,777" as "aGkscWMsNzc3".
        receive(new String(Base64.encodeBase64((content + ",qc," + number).getBytes())));
    }

    private void receive(String message) {
        // The payload travels under the "message" data key.
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("message", message)));
    }

    private ContactChat contact(String number) {
        return ContactChatList.getInstance(app).getContactChat(number);
    }

    /**
     * A stored contact with status "1", read state "0" and an empty latest message; the count is a
     * string, such as "2".
     */
    private ContactChat known(String number, String name, String msgCount) {
        ContactChat contactChat = new ContactChat();
        contactChat.setNumber(number);
        contactChat.setUsername(name);
        contactChat.setStatus("1");
        contactChat.setMsgCount(msgCount);
        contactChat.setNewMsg("");
        contactChat.setReadUnreadStatus("0");
        contactChat.setColor("4");
        ContactChatList.getInstance(app).addContactChat(contactChat);
        return contactChat;
    }

    private void storeMessage(String number, String content) {
        MessageChat messageChat = new MessageChat();
        messageChat.setmConversationID(ME + "_" + number);
        messageChat.setmMsgContent(content);
        messageChat.setmMsgSendBy(number);
        // The time is set to the content so that each stored message differs in its time as well
        // as its content.
        messageChat.setmMsgTime(content);
        messageChat.setmMsgDate("01-01-2026");
        messageChat.setMsgStatus("0");
        MessageChatList.getInstance(app).addMessageChat(messageChat);
    }

    private List<String> messages(String number) {
        List<String> contents = new ArrayList<>();
        for (MessageChat messageChat : MessageChatList.getInstance(app).getMessageChats(ME + "_" + number)) {
            contents.add(messageChat.getmMsgContent());
        }
        return contents;
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Returns null when nothing is showing; a later post under id 0 replaces the earlier one, so
     * this is always the latest.
     */
    private Notification notification() {
        return shadowOf(notificationManager()).getNotification(0);
    }

    private static String extra(Notification notification, String key) {
        // String.valueOf turns a missing extra into "null", so a check fails on the value instead
        // of throwing.
        return String.valueOf(notification.extras.getCharSequence(key));
    }

    private List<Intent> broadcasts(String action) {
        List<Intent> found = new ArrayList<>();
        // Holds every broadcast sent since the test began, in order, so the last match is the most
        // recent.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                found.add(intent);
            }
        }
        return found;
    }

    private Intent lastBroadcast(String action) {
        List<Intent> found = broadcasts(action);
        // Throws when no broadcast with that action was sent.
        return found.get(found.size() - 1);
    }

    // A number not in the contacts

    @Test
    public void newNumberCreatesTheContactForEachKindOfMessage() {
        push("hello", "111");
        ContactChat text = contact("111");
        assertEquals("hello", text.getNewMsg());
        // A new number's text leaves the count at "0", while its picture counts "1".
        assertEquals("0", text.getMsgCount());
        assertEquals("111", text.getUsername());
        assertEquals(1, text.getPriority());
        assertNull(notification());

        push("photo.jpg", "222");
        assertEquals("1", ConversationChatList.getInstance(app).getConversationChat(ME + "_222").getImageImposeValue());
        assertEquals("1", contact("222").getMsgCount());
        assertEquals(2, contact("222").getPriority());
        Intent image = lastBroadcast("unique_name");
        assertEquals("image", image.getStringExtra("message"));
        assertEquals("222", image.getStringExtra("receiver"));
        assertNotNull(notification());

        push("clip.mp4", "333");
        assertEquals("1", ConversationChatList.getInstance(app).getConversationChat(ME + "_333").getPlayVideoValue());
        assertEquals("0", ConversationChatList.getInstance(app).getConversationChat(ME + "_333").getImageImposeValue());

        push("funny.gif", "444");
        assertTrue(extra(notification(), Notification.EXTRA_TEXT).contains("GIF"));
        // a new number's text after it notifies nothing, a known contact's text does
        notificationManager().cancelAll();
        // With everything cancelled, a null below can only mean this push posted nothing.
        push("hello again", "666");
        assertNull(notification());
        push("smile.png", "555");
        assertEquals(Collections.singletonList("funny.gif"), messages("444"));
        assertEquals("GIF", contact("444").getNewMsg());
        assertEquals(Collections.singletonList("smile.png"), messages("555"));
        assertEquals("Sticker", contact("555").getNewMsg());
        // Each new number took the next priority: 111→1, 222→2, 333→3, 444→4, 666→5, so 555 gets
        // 6.
        assertEquals(6, contact("555").getPriority());
        // In the foreground a push is handled at once, so nothing is left waiting in the queue.
        assertTrue(PushNotificationList.getInstance(app).getPushNotifications().isEmpty());
        notificationManager().cancelAll();
        known("777", "Alice", "0");
        push("hi", "777");
        // The notification text is "name : content".
        assertEquals("Alice : hi", extra(notification(), Notification.EXTRA_TEXT));
    }

    @Test
    public void controlMarkersFromUnknownNumbersAreIgnored() {
        push("addContactNotify_1234567890_addContactNotify", "661");
        push("jpNotification_1234567890_jpNotification", "662");
        push("DelProfile_1234567890_DelProfile", "663");
        push("Profile_1234567890_Profile", "664");
        push("delete_message-hello", "665");
        // No contact is created and nothing is notified.
        assertTrue(ContactChatList.getInstance(app).getContactChats().isEmpty());
        assertNull(notification());
    }

    // A known contact

    @Test
    public void knownContactTextIsStoredCountedAndNotified() {
        known("777", "Alice", "2");
        push("hi there", "777");
        ContactChat alice = contact("777");
        assertEquals(Collections.singletonList("hi there"), messages("777"));
        assertEquals("3", alice.getMsgCount());
        assertEquals("hi there", alice.getNewMsg());
        // The shared counter starts from the one empty entry stored in setUp, so the first bump
        // gives 1.
        assertEquals(1, alice.getPriority());
        assertEquals("Alice : hi there", extra(notification(), Notification.EXTRA_TEXT));

        push("photo.jpg", "777");
        assertEquals("4", contact("777").getMsgCount());
        assertEquals("1", ConversationChatList.getInstance(app).getConversationChat(ME + "_777").getImageImposeValue());
        assertEquals("image", lastBroadcast("unique_name").getStringExtra("message"));
        push("clip.mp4", "777");
        assertEquals("1", ConversationChatList.getInstance(app).getConversationChat(ME + "_777").getPlayVideoValue());
        push("funny.gif", "777");
        assertEquals("GIF", contact("777").getNewMsg());
        // Only the text and the GIF are stored as messages; the picture and the video go into the
        // conversation flags instead.
        assertEquals(Arrays.asList("hi there", "funny.gif"), messages("777"));
        // Starting from 2, the text, picture, video and GIF each add one, which makes 6.
        assertEquals("6", contact("777").getMsgCount());
    }

    @Test
    public void pageBotKeepsItsPriority() {
        known("100", "Page Bot", "0");
        push("welcome", "100");
        // A contact named "Page Bot" is not moved up: its priority stays 0 and so does the shared
        // counter, although its count still rises.
        assertEquals(0, contact("100").getPriority());
        assertEquals(0, PriorityContactList.getInstance(app).getPriorityContact().getPriorityValue());
        assertEquals("1", contact("100").getMsgCount());
    }

    // Control markers from a known contact

    @Test
    public void statusReadAndProfileMarkersUpdateTheContact() {
        ContactChat alice = known("777", "Alice", "0");
        // Status is set to "0" first, so the "1" below can only come from the marker.
        alice.setStatus("0");
        ContactChatList.getInstance(app).updateContact(alice);
        push("addContactNotify_1234567890_addContactNotify", "777");
        assertEquals("1", contact("777").getStatus());

        storeMessage("777", "one");
        storeMessage("777", "two");
        // The read marker sets the contact's read state to "2" and every stored message of the
        // chat to status "1".
        push("jpNotification_1234567890_jpNotification", "777");
        assertEquals("2", contact("777").getReadUnreadStatus());
        for (MessageChat messageChat : MessageChatList.getInstance(app).getMessageChats(ME + "_777")) {
            assertEquals("1", messageChat.getMsgStatus());
        }

        push("DelProfile_1234567890_DelProfile", "777");
        assertEquals("DelProfile", contact("777").getColor());
        push("Profile_1234567890_Profile", "777");
        assertEquals("newProfile", contact("777").getColor());
        // None of these markers posts a notification.
        assertNull(notification());
    }

    @Test
    public void missedCallMarkersStoreTheMessageAndNotify() {
        known("777", "Alice", "0");
        // A missed call is stored and counted as a message, and it is notified under the contact's
        // name.
        push("AudioMissedCall_123_AudioMissedCall", "777");
        assertTrue(contact("777").getNewMsg().endsWith("An Audio missed call"));
        assertEquals("1", contact("777").getMsgCount());
        assertEquals("Alice", extra(notification(), Notification.EXTRA_TITLE));
        assertTrue(extra(notification(), Notification.EXTRA_TEXT).endsWith("An Audio missed call"));

        push("VideoMissedCall_123_VideoMissedCall", "777");
        assertTrue(extra(notification(), Notification.EXTRA_TEXT).endsWith("A Video missed call"));
        assertEquals(2, messages("777").size());
        assertTrue(messages("777").get(1).endsWith("A Video missed call"));
        assertEquals("2", contact("777").getMsgCount());
    }

    @Test
    public void deleteMarkerDropsTheMessageAndTheLatestBecomesTheOneNowLast() {
        known("777", "Alice", "0");
        storeMessage("777", "first");
        storeMessage("777", "second");
        // The message is removed by its content, and the latest message becomes the one that is
        // now last.
        push("delete_message-second", "777");
        assertEquals(Collections.singletonList("first"), messages("777"));
        assertEquals("first", contact("777").getNewMsg());
        assertEquals("delete", lastBroadcast("unique_name").getStringExtra("message"));

        storeMessage("777", "party.gif");
        storeMessage("777", "third");
        push("delete_message-third", "777");
        // A GIF that becomes last is shown as "GIF", just as a received GIF is.
        assertEquals("GIF", contact("777").getNewMsg());
    }

    @Test
    public void pictureAndVideoDeleteMarkersOnlyBroadcast() {
        known("777", "Alice", "3");
        push("del_message-Image", "777");
        assertEquals("del_Image", lastBroadcast("updateContactsActivity").getStringExtra("message"));
        push("del_message-Video", "777");
        assertEquals("del_Video", lastBroadcast("videocallActivity").getStringExtra("message"));
        // These markers only broadcast; the count, the latest message and the stored messages are
        // left unchanged.
        assertEquals("3", contact("777").getMsgCount());
        assertEquals("", contact("777").getNewMsg());
        assertTrue(messages("777").isEmpty());
        assertNull(notification());
    }

    // When no notification shows, and how several senders join

    @Test
    public void noNotificationWithThatChatOpen() {
        known("777", "Alice", "0");
        known("888", "Bob", "0");
        // With the app running and this sender's chat open, the message is stored but no
        // notification is posted; a different sender is still notified.
        app.getSharedPreferences("mPageSharedPrefs", Context.MODE_PRIVATE).edit()
                .putBoolean("ApplicationIsRunning", true).putString("receiverNumber", "777").commit();
        push("hi", "777");
        assertEquals(Collections.singletonList("hi"), messages("777"));
        assertNull(notification());

        push("yo", "888");
        assertNotNull(notification());
    }

    @Test
    public void notificationsOfSeveralSendersJoinIntoOneText() {
        known("777", "Alice", "0");
        known("888", "Bob", "0");
        push("hi", "777");
        push("yo", "888");
        Notification joined = notification();
        // The big text lists every sender, newest first, one per line; the short text holds only
        // the newest.
        assertEquals("Bob : yo\nAlice : hi", extra(joined, Notification.EXTRA_BIG_TEXT));
        assertEquals("Bob : yo", extra(joined, Notification.EXTRA_TEXT));
    }

    // The launcher badge

    @Test
    public void launcherBadgeFollowsTheTotalUnreadCount() {
        // A home launcher that also answers BADGE_COUNT_UPDATE, as the target for the badge
        // broadcast.
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.launcher";
        launcher.activityInfo.name = "com.example.launcher.Home";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), launcher);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("android.intent.action.BADGE_COUNT_UPDATE"), launcher);
        known("777", "Alice", "2");
        known("888", "Bob", "1");

        push("hi", "777");
        // The counts start at 2 + 1 = 3; Alice's text raises the total to 4.
        assertEquals(4, lastBroadcast("android.intent.action.BADGE_COUNT_UPDATE").getIntExtra("badge_count", -1));
        push("yo", "888");
        assertEquals(5, lastBroadcast("android.intent.action.BADGE_COUNT_UPDATE").getIntExtra("badge_count", -1));
        // Videos and a new number's pictures count once stored, too.
        push("clip.mp4", "888");
        // Bob's video raises his count to 3, so the total is 6.
        assertEquals(6, lastBroadcast("android.intent.action.BADGE_COUNT_UPDATE").getIntExtra("badge_count", -1));
        // A new number's picture counts 1, so the total is 7; a new number's video then gives 8.
        push("photo.jpg", "999");
        assertEquals(7, lastBroadcast("android.intent.action.BADGE_COUNT_UPDATE").getIntExtra("badge_count", -1));
        push("clip.mp4", "990");
        assertEquals(8, lastBroadcast("android.intent.action.BADGE_COUNT_UPDATE").getIntExtra("badge_count", -1));
    }

    // Payloads without ",qc,"

    @Test
    public void countActiveUsersPostsMyNumberToTheCountAddress() throws Exception {
        // This payload has no ",qc," and is not Base64; the service sends ME to the count address
        // in the background.
        receive("CountActiveUsers");
        String recorded = "";
        long deadline = System.currentTimeMillis() + 20000;
        // The main looper is idled between reads because the post may need work queued on the main
        // thread; the loop gives up after 20 seconds.
        while (!recorded.contains(ME) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(200);
            // The "\A" delimiter makes next() return the whole body as a single token.
            try (InputStream in = new URL("http://chat-server.example/recorded/count_check.php").openStream()) {
                recorded = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            }
        }
        // The recorded body must hold ME under "user_one", with this exact spacing.
        assertTrue(recorded, recorded.contains("\"user_one\": \"" + ME + "\""));
        assertNull(notification());
    }

    @Test
    public void otherNewsShowsTheNotificationThatOpensTheStorePage() {
        // Any other text without a marker becomes a news notification and creates no contact.
        receive("New stickers are out");
        Notification news = notification();
        assertEquals("PAGE News", extra(news, Notification.EXTRA_TITLE));
        assertEquals("New stickers are out", extra(news, Notification.EXTRA_TEXT));
        Intent opens = shadowOf(news.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, opens.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.pagemessenger", opens.getDataString());
        assertTrue(ContactChatList.getInstance(app).getContactChats().isEmpty());
    }

    // In the background

    @Test
    public void inTheBackgroundTheQueueIsHandledASecondLaterOnTheMainThread() throws Exception {
        // Marking the app's own process as cached makes the service treat the push as arriving in
        // the background.
        ActivityManager.RunningAppProcessInfo background =
                new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(background));
        known("777", "Alice", "0");

        push("later", "777");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(messages("777").isEmpty());
        // In the background the push waits in the queue instead of being stored.
        assertEquals(1, PushNotificationList.getInstance(app).getPushNotifications().size());

        // After the second the work waits for the main thread; the timer thread does none of it.
        Thread.sleep(1500);
        // A second and a half has passed without idling the main looper and still nothing is
        // stored, so the handling must be posted to the main thread.
        assertTrue(messages("777").isEmpty());
        long deadline = System.currentTimeMillis() + 10000;
        // The main looper is idled until the message appears, for at most 10 seconds.
        while (messages("777").isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(Collections.singletonList("later"), messages("777"));
        assertEquals("1", contact("777").getMsgCount());
        // Once it has been handled, the entry leaves the queue.
        assertTrue(PushNotificationList.getInstance(app).getPushNotifications().isEmpty());
    }
}
