/*
 * Turns the current row of a cursor over the contacts table into a ContactChat, looking up each
 * column by its name in ContactsDBSchema. The caller positions the cursor before each call, for
 * example with moveToFirst or moveToNext. This wrapper neither moves the cursor nor closes it.
 */
package com.drarador.dataBase;

import android.database.Cursor;
import android.database.CursorWrapper;

import com.drarador.model.ContactChat;

import java.util.UUID;

public class ContactsCursorWrapper extends CursorWrapper {

    public ContactsCursorWrapper(Cursor cursor){
        super(cursor);
    }

    /**
     * Reads every column as a string except priority, which is read as an int. getColumnIndex
     * returns -1 for a name that is not in the query's projection, so the query must select all of
     * these columns.
     */
    public ContactChat getContactChat(){
        String uuidString = getString(getColumnIndex(ContactsDBSchema.ContactsTable.Cols.UUID));
        String username = getString(getColumnIndex(ContactsDBSchema.ContactsTable.Cols.USERNAME));
        String number = getString(getColumnIndex(ContactsDBSchema.ContactsTable.Cols.NUMBER));
        String status = getString(getColumnIndex(ContactsDBSchema.ContactsTable.Cols.STATUS));
        String gcmid = getString(getColumnIndex(ContactsDBSchema.ContactsTable.Cols.GCM_ID));
        String msgcount = getString(getColumnIndex(ContactsDBSchema.ContactsTable.Cols.MSG_COUNT));
        String msgtime = getString(getColumnIndex(ContactsDBSchema.ContactsTable.Cols.MSG_TIME));
        String newmsg = getString(getColumnIndex(ContactsDBSchema.ContactsTable.Cols.NEW_MSG));
        String online = getString(getColumnIndex(ContactsDBSchema.ContactsTable.Cols.ONLINE));
        String color = getString(getColumnIndex(ContactsDBSchema.ContactsTable.Cols.COLOR));
        String readUnreadStatus = getString(getColumnIndex(ContactsDBSchema.ContactsTable.Cols.READ_UNREAD));
        String onlineTime = getString(getColumnIndex(ContactsDBSchema.ContactsTable.Cols.ONLINE_TIME));
        String castStatus = getString(getColumnIndex(ContactsDBSchema.ContactsTable.Cols.CAST_STATUS));
        int priority = getInt(getColumnIndex(ContactsDBSchema.ContactsTable.Cols.PRIORITY));

        // UUID.fromString throws if the stored uuid is null or not in the hyphenated UUID form, so
        // every row must hold a valid UUID string for this call to return.
        ContactChat contactChat = new ContactChat(UUID.fromString(uuidString));
        contactChat.setUsername(username);
        contactChat.setNumber(number);
        contactChat.setStatus(status);
        contactChat.setGcmId(gcmid);
        contactChat.setMsgCount(msgcount);
        contactChat.setMsgTime(msgtime);
        contactChat.setNewMsg(newmsg);
        contactChat.setOnline(online);
        contactChat.setColor(color);
        contactChat.setReadUnreadStatus(readUnreadStatus);
        contactChat.setPriority(priority);
        contactChat.setOnlineTIME(onlineTime);
        contactChat.setCastStatus(castStatus);
        return contactChat;
    }
}
