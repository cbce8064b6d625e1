/*
 * Plain mutable record for one chat message. The UUID is fixed at construction, and the remaining
 * text fields are set one by one. MessageChatList.getContentValues calls toString on every field,
 * so each one must be non-null before the message is added.
 */
package com.drarador.model;

import java.util.UUID;

public class MessageChat {
    private UUID mId;
    private String mConversationID;
    private String mMsgContent;
    private String mMsgSendBy;
    private String mMsgDate;
    private String mMsgTime;
    private String mMsgStatus;

    /**
     * Returns the same mId as getId.
     */
    public UUID getMsg_Id() {
        return mId;
    }

    public String getMsgStatus() {
        return mMsgStatus;
    }

    public void setMsgStatus(String mMsgStatus) {
        this.mMsgStatus = mMsgStatus;
    }

    /**
     * Each call draws a fresh random UUID, which is stored as msg_id. Use MessageChat(UUID) to
     * keep an existing id.
     */
    public MessageChat() {
        this(UUID.randomUUID());
    }

    public MessageChat(UUID id) {
        mId = id;
    }

    public UUID getId() {
        return mId;
    }

    public String getmConversationID() {
        return mConversationID;
    }

    public void setmConversationID(String mConversationID) {
        this.mConversationID = mConversationID;
    }

    public String getmMsgContent() {
        return mMsgContent;
    }

    public void setmMsgContent(String mMsgContent) {
        this.mMsgContent = mMsgContent;
    }

    public String getmMsgSendBy() {
        return mMsgSendBy;
    }

    public void setmMsgSendBy(String mMsgSendBy) {
        this.mMsgSendBy = mMsgSendBy;
    }

    public String getmMsgDate() {
        return mMsgDate;
    }

    public void setmMsgDate(String msgDate) {
        this.mMsgDate = msgDate;
    }

    public String getmMsgTime() {
        return mMsgTime;
    }

    public void setmMsgTime(String msgTime) {
        this.mMsgTime = msgTime;
    }

}
