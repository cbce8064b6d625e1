package com.drarador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drarador.model.ContactChat;
import com.drarador.model.ContactChatList;
import com.drarador.model.ConversationChatList;
import com.drarador.model.MessageChat;
import com.drarador.model.MessageChatList;
import com.drarador.model.PriorityContact;
import com.drarador.model.PriorityContactList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ChatListActivityNewTest {

    private static final String THEM = "5550002";
    private Context app;
    private String me;
    private String conversation;

    @Before
    public void setUp() throws Exception {
        for (Class<?> store : new Class<?>[]{MessageChatList.class, ContactChatList.class,
                PriorityContactList.class, ConversationChatList.class}) {
            for (Field field : store.getDeclaredFields()) {
                if (field.getType() == store) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        app = RuntimeEnvironment.getApplication();
        // A number of its own per test keeps the backend's records of the tests apart.
        me = "555" + (System.nanoTime() % 10000000);
        conversation = me + "_" + THEM;
        prefs().edit().putString("userNumber", me).putString("receiverNumber", THEM)
                .putString("receiverName", "Alice").putBoolean("contactscreen", true).commit();
        PriorityContactList.getInstance(app).addPriorityContact(new PriorityContact());
        ContactChat contact = new ContactChat();
        contact.setNumber(THEM);
        contact.setUsername("Alice");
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
        message.setmMsgDate("01-01-2026");
        message.setMsgStatus(status);
        MessageChatList.getInstance(app).addMessageChat(message);
        return message;
    }

    private ActivityController<ChatListActivityNew> open() {
        ActivityController<ChatListActivityNew> controller =
                Robolectric.buildActivity(ChatListActivityNew.class).setup();
        idle();
        return controller;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            idle();
            Thread.sleep(50);
        }
        idle();
    }

    private View row(ChatListActivityNew activity, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.msgview);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void openingShowsNameOnlineMarkerMessagesAndChatNow() {
        store("hello", me, "0", now(0));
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
        assertEquals(new SimpleDateFormat("hh:mm a").format(Calendar.getInstance().getTime()).substring(0, 2),
                text(delivered, R.id.time_chat_list).substring(0, 2));
        assertEquals("Not Sent", text(row(activity, 1), R.id.message_status_imageView_temp));
        assertEquals("Double tap to Resend", text(row(activity, 1), R.id.list_item_chat_slide_delete_textView));
        assertEquals("2 Days ago", text(row(activity, 2), R.id.time_chat_list));
    }
}
