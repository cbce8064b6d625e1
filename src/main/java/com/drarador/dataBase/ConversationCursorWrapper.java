/*
 * Maps the current row of a cursor over the conversation table to a ConversationChat, reading all
 * five columns by the names in ConversationDBSchema. The caller must move the cursor to a row
 * first.
 */
package com.drarador.dataBase;

import android.database.Cursor;
import android.database.CursorWrapper;

import com.drarador.model.ConversationChat;

public class ConversationCursorWrapper extends CursorWrapper {

    public ConversationCursorWrapper(Cursor cursor) {
        super(cursor);
    }

    /**
     * Passes each value through as text without parsing it. The conversation id therefore need not
     * be a UUID, and no column format can make this method throw. A column left out of the query's
     * projection still gets index -1 from getColumnIndex.
     */
    public ConversationChat getConversationChat(){

        String cId = getString(getColumnIndex(ConversationDBSchema.ConversationTable.Cols.C_ID));
        String newMessage = getString(getColumnIndex(ConversationDBSchema.ConversationTable.Cols.NEW_MESSAGE));

        String delMessage = getString(getColumnIndex(ConversationDBSchema.ConversationTable.Cols.DELETE_MESSAGE));
        String imposeImage = getString(getColumnIndex(ConversationDBSchema.ConversationTable.Cols.IMPOSE_IMAGE));
        String playVideo = getString(getColumnIndex(ConversationDBSchema.ConversationTable.Cols.PLAY_VIDEO));

        ConversationChat conversationChat = new ConversationChat();
        conversationChat.setConversationID(cId);
        conversationChat.setNewMessageReceivedValue(newMessage);
        conversationChat.setDeleteMessageValue(delMessage);
        conversationChat.setImageImposeValue(imposeImage);
        conversationChat.setPlayVideoValue(playVideo);

        return conversationChat;
    }
}
