/*
 * Builds a MessageChat from the current row of a cursor over the message table, using the column
 * names in MessageDBSchema. The caller positions the cursor first, and each call reads only that
 * one row.
 */
package com.drarador.dataBase;

import android.database.Cursor;
import android.database.CursorWrapper;

import com.drarador.model.MessageChat;

import java.util.UUID;

public class MessageCursorWrapper extends CursorWrapper {

    public MessageCursorWrapper(Cursor cursor) {
        super(cursor);
    }

    public MessageChat getMessageChat(){
        // msg_id is parsed with UUID.fromString below, so a row whose msg_id is null or not a UUID
        // string makes getMessageChat throw instead of returning.
        String uuidString = getString(getColumnIndex(MessageDBSchema.MessageTable.Cols.MSG_ID));
        String conversationid = getString(getColumnIndex(MessageDBSchema.MessageTable.Cols.CONVERSATION_ID));

        String msgcontent = getString(getColumnIndex(MessageDBSchema.MessageTable.Cols.MSG_CONTENT));
        String msgsendby = getString(getColumnIndex(MessageDBSchema.MessageTable.Cols.MSG_SEND_BY));
        String msgdate = getString(getColumnIndex(MessageDBSchema.MessageTable.Cols.MSG_DATE));
        String msgtime = getString(getColumnIndex(MessageDBSchema.MessageTable.Cols.MSG_TIME));
        // The status is kept as raw text, just like the date and time, and is not converted here.
        String msg_status = getString(getColumnIndex(MessageDBSchema.MessageTable.Cols.MSG_STATUS));


        MessageChat messageChat = new MessageChat(UUID.fromString(uuidString));
        messageChat.setmConversationID(conversationid);
        messageChat.setmMsgContent(msgcontent);
        messageChat.setmMsgSendBy(msgsendby);
        messageChat.setmMsgDate(msgdate);
        messageChat.setmMsgTime(msgtime);
        messageChat.setMsgStatus(msg_status);

        return messageChat;
    }

}
