/*
 * Lazily created singleton over the "message" table, opened writable once through
 * MessageBaseHelper. Messages are inserted whole, removed either by content plus conversation or
 * for a whole conversation, and have their status changed with raw SQL keyed on conversation or
 * msg_time. Reads either list a conversation's messages or fetch one message by msg_time.
 */
package com.drarador.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.drarador.dataBase.MessageBaseHelper;
import com.drarador.dataBase.MessageCursorWrapper;

import java.util.ArrayList;

public class MessageChatList {
    private Context mContext;
    private SQLiteDatabase mDatabase;
    private static MessageChatList sMessageChatList;

    private MessageChatList(Context context) {
        mContext = context;
        mDatabase = new MessageBaseHelper(mContext).getWritableDatabase();
    }


    public static MessageChatList getInstance(Context context) {
        if (sMessageChatList == null) {
            sMessageChatList = new MessageChatList(context);
        }
        return sMessageChatList;
    }

    public void addMessageChat(MessageChat newMessageChat) {
        ContentValues values = getContentValues(newMessageChat);
        mDatabase.insert("message", null, values);
    }

    /**
     * Every row that matches both the text and the conversation is deleted, so identical repeated
     * texts in one conversation all go together.
     */
    public void deleteMessage(String msgContent, String conID) {
        mDatabase.delete("message", "msg_content=?and conversation_id=?",
                new String[]{msgContent, conID});
    }

    public void deleteFullMessages(String conID) {
        mDatabase.delete("message", "conversation_id=?",
                new String[]{conID});
    }

    /**
     * Returns msg_content from the last row the unordered query yields, or "" when the
     * conversation has no messages. String.valueOf turns a null conID into the text "null".
     */
    public String SelectLastMessages(String conID) {
        String selectQuery = "SELECT * FROM message Where conversation_id=?";
        Cursor cursor = mDatabase.rawQuery(selectQuery, new String[]{String.valueOf(conID)});
        String content = "";
        if (cursor.moveToLast())
            content = cursor.getString(cursor.getColumnIndex("msg_content"));
        cursor.close();
        return content;
    }

    public void UpdateMessages(String conID) {
        // Rows whose status is "-1" are left alone. For example, statuses "0", "-1" and "2" become
        // "1", "-1" and "1".
        String statuss = "-1";
        String updateQuery = "UPDATE message SET msg_status=1 Where conversation_id=? AND msg_status!=?";
        Log.v("UPDATE", updateQuery);
        mDatabase.execSQL(updateQuery, new Object[]{String.valueOf(conID), statuss});


    }

    /**
     * Sets the status on every row that has this msg_time, so messages sharing a time all change
     * together. A null time becomes the text "null".
     */
    public void UpdateOneMessage(String status, String time) {
        String updateQuery = "UPDATE message SET msg_status= ? Where msg_time=?";
        Log.v("UPDATE", updateQuery);
        mDatabase.execSQL(updateQuery, new Object[]{status, String.valueOf(time)});


    }


    /**
     * Looks up by msg_time; returns null when none match.
     */
    public MessageChat getMessage(String msgTime) {
        // If several messages share a time, only the first row in cursor order is returned.
        MessageCursorWrapper cursor = queryMessages(
                "msg_time=?",
                new String[]{msgTime});

        try {
            if (cursor.getCount() == 0) {
                return null;
            }
            cursor.moveToFirst();
            return cursor.getMessageChat();
        } finally {
            cursor.close();
        }
    }


    /**
     * Returns the messages of one conversation in SQLite's unordered row order. A conversation
     * with no messages gives an empty list.
     */
    public ArrayList<MessageChat> getMessageChats(String conID) {
        ArrayList<MessageChat> messageChats = new ArrayList<>();
        MessageCursorWrapper cursor = queryMessages("conversation_id=?", new String[]{conID});
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                messageChats.add(cursor.getMessageChat());
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return messageChats;
    }

    /**
     * Each toString call throws NullPointerException if its field is null. That means the
     * conversation id, content, sender, date, time and status must all be set before adding.
     */
    private static ContentValues getContentValues(MessageChat messageChat) {
        ContentValues values = new ContentValues();
        values.put("msg_id", messageChat.getId().toString());
        values.put("conversation_id", messageChat.getmConversationID().toString());
        values.put("msg_content", messageChat.getmMsgContent().toString());
        values.put("msg_send_by", messageChat.getmMsgSendBy().toString());
        values.put("msg_date", messageChat.getmMsgDate().toString());
        values.put("msg_time", messageChat.getmMsgTime().toString());
        values.put("msg_status", messageChat.getMsgStatus().toString());

        return values;
    }


    private MessageCursorWrapper queryMessages(String whereClause, String[] whereArgs) {
        Cursor cursor = mDatabase.query(
                "message",
                null,
                whereClause,
                whereArgs,
                null,
                null,
                null
        );
        return new MessageCursorWrapper(cursor);
    }


}
