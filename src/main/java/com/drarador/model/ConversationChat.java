/*
 * Plain mutable record for one row of the "conversation" table. Its five text fields map
 * one-to-one onto the columns that ConversationChatList.getContentValues writes. conversationID is
 * the c_id key for updates and lookups.
 */
package com.drarador.model;

public class ConversationChat {
    /**
     * There is no default, so it is null until set. SQLiteDatabase rejects a null bind argument,
     * so it must be set before calling updateConversationChat.
     */
    private String conversationID;
    private String newMessageReceivedValue;
    private String deleteMessageValue;
    private String imageImposeValue;
    private String playVideoValue;

    public String getConversationID() {
        return conversationID;
    }

    public void setConversationID(String conversationID) {
        this.conversationID = conversationID;
    }

    public String getNewMessageReceivedValue() {
        return newMessageReceivedValue;
    }

    public void setNewMessageReceivedValue(String newMessageReceivedValue) {
        this.newMessageReceivedValue = newMessageReceivedValue;
    }

    public String getDeleteMessageValue() {
        return deleteMessageValue;
    }

    public void setDeleteMessageValue(String deleteMessageValue) {
        this.deleteMessageValue = deleteMessageValue;
    }

    public String getImageImposeValue() {
        return imageImposeValue;
    }

    public void setImageImposeValue(String imageImposeValue) {
        this.imageImposeValue = imageImposeValue;
    }

    public String getPlayVideoValue() {
        return playVideoValue;
    }

    public void setPlayVideoValue(String playVideoValue) {
        this.playVideoValue = playVideoValue;
    }

}
