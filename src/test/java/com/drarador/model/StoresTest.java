package com.drarador.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.drarador.TestStores;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    private Context context;

    @Before
    public void setUp() {
        TestStores.reset();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * The contact is stored as soon as it is built. The message count is a string and is summed by
     * the store.
     */
    private ContactChat contact(String number, String status, String count, String newMsg, int priority) {
        ContactChat contact = new ContactChat();
        contact.setUsername("User " + number);
        contact.setNumber(number);
        contact.setStatus(status);
        contact.setMsgCount(count);
        contact.setNewMsg(newMsg);
        contact.setPriority(priority);
        ContactChatList.getInstance(context).addContactChat(contact);
        return contact;
    }

    private static String numbers(ArrayList<ContactChat> contacts) {
        StringBuilder numbers = new StringBuilder();
        for (ContactChat contact : contacts) {
            numbers.append(contact.getNumber()).append(' ');
        }
        return numbers.toString().trim();
    }

    private MessageChat message(String conversation, String content, String time, String status) {
        MessageChat message = new MessageChat();
        message.setmConversationID(conversation);
        message.setmMsgContent(content);
        message.setmMsgSendBy("me");
        message.setmMsgDate("2026-12-12");
        message.setmMsgTime(time);
        message.setMsgStatus(status);
        MessageChatList.getInstance(context).addMessageChat(message);
        return message;
    }

    @Test
    public void contactListsFollowStatusInvitesAndPriority() {
        ContactChatList contacts = ContactChatList.getInstance(context);
        // Status "0" with newMsg "Invited" marks an invited contact that is not registered.
        contact("500", "0", "0", "Invited", 0);
        // With no registered contact yet, the list is the invited ones alone.
        assertEquals("500", numbers(contacts.getContactListContacts()));
        contact("100", "1", "2", "hi", 3);
        contact("200", "1", "3", "yo", 7);
        contact("300", "1", "0", "", 5);
        contact("400", "0", "0", "", 0);
        // The number 100 is already stored, so the first row stays. The count stays 5, and 100
        // keeps its count of 2 and priority 3.
        contact("100", "0", "9", "", 0); // a second row for a stored number is refused

        assertEquals(5, contacts.getContactChats().size());
        // Registered means status "1", listed in insertion order. Unread means registered with a
        // count above 0: 100 has 2 and 200 has 3, while 300 has 0.
        assertEquals("100 200 300", numbers(contacts.getRegisteredContactChats()));
        assertEquals("100 200", numbers(contacts.getNonReadContactChats()));
        assertEquals("400", numbers(contacts.getNotRegisteredContactChats()));
        assertEquals("500", numbers(contacts.getNotRegisteredContactChatsInvited()));
        // Highest priority first: 200 (7), 300 (5), 100 (3).
        assertEquals("200 300 100", numbers(contacts.getPriorityRegisteredContactChats()));
        // The lowest priority registered contact goes last, after the invited ones.
        assertEquals("200 300 500 100", numbers(contacts.getContactListContacts()));
        // This is the sum of message counts over all rows: 2 + 3 + 0 + 0 + 0 = 5. The refused
        // row's 9 is not counted.
        assertEquals(5, contacts.getTotalCount());
        assertEquals("500", contacts.getContactChatThroughNewMsg("Invited").getNumber());
        // Both 300 and 400 have an empty newMsg, and the store returns 400.
        assertEquals("400", contacts.getContactChatThroughNewMsg("").getNumber());

        ContactChat stored = contacts.getContactChat("300");
        stored.setMsgCount("4");
        contacts.updateContact(stored);
        // Raising 300 from 0 to 4 lifts the total from 5 to 9.
        assertEquals(9, contacts.getTotalCount());
        contacts.deleteContact(stored);
        assertNull(contacts.getContactChat(stored.getId()));
    }

    private String statuses(String conversation) {
        StringBuilder statuses = new StringBuilder();
        for (MessageChat message : MessageChatList.getInstance(context).getMessageChats(conversation)) {
            statuses.append(message.getMsgStatus()).append(' ');
        }
        return statuses.toString().trim();
    }

    @Test
    public void messagesKeepLastMessageStatusAndDeleteByContent() {
        MessageChatList messages = MessageChatList.getInstance(context);
        // Rows are kept in insertion order. The time strings serve as message keys for getMessage
        // and UpdateOneMessage.
        message("me_them", "first", "t1", "-1");
        message("me_them", "second", "t2", "0");
        message("me_them", "second", "t3", "0");
        message("me_other", "elsewhere", "t4", "0");

        assertEquals(3, messages.getMessageChats("me_them").size());
        // The latest row's content for the conversation. An unknown conversation gives "", not
        // null.
        assertEquals("second", messages.SelectLastMessages("me_them"));
        assertEquals("", messages.SelectLastMessages("nobody"));
        assertEquals("second", messages.getMessage("t2").getmMsgContent());
        assertNull(messages.getMessage("t9"));

        // Only "0" rows of this conversation become "1". The "-1" row and the other conversation
        // are left as they are.
        messages.UpdateMessages("me_them");
        assertEquals("-1 1 1", statuses("me_them"));
        assertEquals("0", statuses("me_other"));
        // The new status comes first, then the time that picks the row.
        messages.UpdateOneMessage("0", "t1");
        assertEquals("0 1 1", statuses("me_them"));

        // Every row with this content in the conversation goes, both t2 and t3, and other
        // conversations are untouched.
        messages.deleteMessage("second", "me_them");
        assertEquals("first", messages.SelectLastMessages("me_them"));
        assertEquals(1, messages.getMessageChats("me_other").size());
        messages.deleteFullMessages("me_them");
        assertEquals(0, messages.getMessageChats("me_them").size());
    }

    @Test
    public void conversationsPriorityCounterAndPushQueue() {
        ConversationChatList conversations = ConversationChatList.getInstance(context);
        ConversationChat conversation = new ConversationChat();
        conversation.setConversationID("me_them");
        conversation.setImageImposeValue("0");
        conversations.addConversationChat(conversation);
        conversation.setImageImposeValue("1");
        // The update goes by conversation ID, using the same object that was added.
        conversations.updateConversationChat(conversation);
        assertEquals("1", conversations.getConversationChat("me_them").getImageImposeValue());
        assertNull(conversations.getConversationChat("me_nobody"));

        PriorityContactList priorities = PriorityContactList.getInstance(context);
        PriorityContact counter = new PriorityContact();
        // A single counter row. The update finds it again through the added object.
        priorities.addPriorityContact(counter);
        counter.setPriorityValue(4);
        priorities.updateContact(counter);
        assertEquals(4, priorities.getPriorityContact().getPriorityValue());

        PushNotificationList queue = PushNotificationList.getInstance(context);
        PushNotification first = new PushNotification();
        first.setReceiverNumber("100");
        first.setReceiverContent("hello");
        queue.addPushNotification(first);
        PushNotification second = new PushNotification();
        second.setReceiverNumber("200");
        second.setReceiverContent("again");
        queue.addPushNotification(second);
        // Lookup is by receiver number, and deletePush removes only that entry.
        assertEquals("hello", queue.getPushNotification("100").getReceiverContent());
        queue.deletePush(first);
        assertEquals(1, queue.getPushNotifications().size());
        assertNull(queue.getPushNotification("100"));
    }
}
