/*
 * Lazily created singleton over the "conversation" table, opened writable once through
 * ConversationBaseHelper. New rows are inserted whole and existing ones are rewritten by matching
 * c_id. Reads wrap the cursor in ConversationCursorWrapper and copy each row into a list or a
 * single object, closing the cursor in finally.
 */
package com.drarador.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drarador.dataBase.ConversationBaseHelper;
import com.drarador.dataBase.ConversationCursorWrapper;

import java.util.ArrayList;

public class ConversationChatList {
    private Context mContext;
    private SQLiteDatabase mDatabase;
    /**
     * Holds the single instance. Only getInstance sets it, on its first call.
     */
    private static ConversationChatList sConversationChatList;

    private ConversationChatList(Context context) {
        mContext = context;
        mDatabase = new ConversationBaseHelper(mContext).getWritableDatabase();
    }


    /**
     * Only the context from the first call is kept. Contexts passed to later calls are not used.
     */
    public static ConversationChatList getInstance(Context context) {
        if (sConversationChatList == null) {
            sConversationChatList = new ConversationChatList(context);
        }
        return sConversationChatList;
    }

    public void addConversationChat(ConversationChat newConversationChat) {
        ContentValues values = getContentValues(newConversationChat);
        // Inserts a new row without checking whether this c_id already exists.
        mDatabase.insert("conversation", null, values);
    }


    public void updateConversationChat(ConversationChat conversationChat) {
        String c_id = conversationChat.getConversationID();
        ContentValues values = getContentValues(conversationChat);
        // Rewrites all five columns of each row whose c_id matches. If none match, nothing
        // happens, so a new conversation has to go through addConversationChat instead.
        mDatabase.update("conversation", values,
                "c_id=?",
                new String[]{c_id});
    }

    /**
     * Returns every row, or an empty list for an empty table, since isAfterLast is true on an
     * empty cursor.
     */
    public ArrayList<ConversationChat> getConversationChats() {
        ArrayList<ConversationChat> conversationChats = new ArrayList<>();
        ConversationCursorWrapper cursor = queryConversations(null, null);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                conversationChats.add(cursor.getConversationChat());
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return conversationChats;
    }

    /**
     * Returns null when no row has this c_id. Otherwise it returns the first match.
     */
    public ConversationChat getConversationChat(String c_id) {
        ConversationCursorWrapper cursor = queryConversations(
                "c_id=?",
                new String[]{c_id});

        try {
            if (cursor.getCount() == 0) {
                return null;
            }
            cursor.moveToFirst();
            return cursor.getConversationChat();
        } finally {
            cursor.close();
        }
    }

    /**
     * Copies the five fields into their columns, c_id included, so an update writes the key back
     * with the same value.
     */
    private static ContentValues getContentValues(ConversationChat conversationChat) {
        ContentValues values = new ContentValues();
        values.put("c_id", conversationChat.getConversationID());
        values.put("new_message", conversationChat.getNewMessageReceivedValue());
        values.put("delete_message", conversationChat.getDeleteMessageValue());
        values.put("impose_image", conversationChat.getImageImposeValue());
        values.put("play_video", conversationChat.getPlayVideoValue());

        return values;
    }

    private ConversationCursorWrapper queryConversations(String whereClause, String[] whereArgs) {
        Cursor cursor = mDatabase.query(
                "conversation",
                null,
                whereClause,
                whereArgs,
                null,
                null,
                null
        );
        return new ConversationCursorWrapper(cursor);
    }

}
