/*
 * Plain mutable record for one contact row. The UUID is fixed at construction and has no setter,
 * so it can serve as the "uuid" key that ContactChatList uses for updates and deletes. Every other
 * field is set one at a time and copied to a column by ContactChatList.getContentValues. The
 * mIsCheck and isSelected flags are never written by that method, so they exist only in memory.
 */
package com.drarador.model;

import java.util.UUID;

public class ContactChat {
    /**
     * Assigned only in the constructors. Replacing it would change which database row update and
     * delete target.
     */
    private UUID mId;
    private String mUsername;
    private String mNumber;
    private String mStatus;
    private String mGcmId;
    /**
     * Kept as text. ContactChatList.getTotalCount runs Integer.parseInt on it, so a null or
     * non-numeric value there throws NumberFormatException.
     */
    private String mMsgCount;
    private String mMsgTime;
    private String mNewMsg;
    private String online;
    private String onlineTIME;
    private String color;
    private String readUnreadStatus;
    private String castStatus;
    /**
     * Defaults to 0 when never set. queryPriorityRegisteredContacts sorts on this column in
     * descending order, so the highest value comes first.
     */
    private int priority;
    /**
     * Stays null until setIsCheck is called. getIsCheck then returns null, and unboxing that into
     * a boolean throws.
     */
    private Boolean mIsCheck;
    /**
     * Starts false, so isSelected never hits a null unboxing, unlike mIsCheck.
     */
    private Boolean isSelected = false;

    public String getOnlineTIME() {
        return onlineTIME;
    }

    public void setOnlineTIME(String onlineTIME) {
        this.onlineTIME = onlineTIME;
    }

    /**
     * Each call draws a fresh random UUID, which makes every new object a distinct row key. Use
     * ContactChat(UUID) to rebuild an object for a row that already exists.
     */
    public ContactChat() {
        this(UUID.randomUUID());
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public ContactChat(UUID id) {
        mId = id;
    }

    public Boolean getIsCheck() {
        return mIsCheck;
    }

    public void setIsCheck(Boolean mIsCheck) {
        this.mIsCheck = mIsCheck;
    }

    public String getCastStatus() {
        return castStatus;
    }

    public void setCastStatus(String castStatus) {
        this.castStatus = castStatus;
    }

    public UUID getId() {
        return mId;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

    public String getNumber() {
        return mNumber;
    }

    public void setNumber(String number) {
        mNumber = number;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getGcmId() {
        return mGcmId;
    }

    public void setGcmId(String gcmId) {
        mGcmId = gcmId;
    }

    public String getMsgCount() {
        return mMsgCount;
    }

    public void setMsgCount(String mMsgCount) {
        this.mMsgCount = mMsgCount;
    }

    public String getMsgTime() {
        return mMsgTime;
    }

    public void setMsgTime(String mMsgTime) {
        this.mMsgTime = mMsgTime;
    }

    public String getNewMsg() {
        return mNewMsg;
    }

    public void setNewMsg(String mNewMsg) {
        this.mNewMsg = mNewMsg;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getReadUnreadStatus() {
        return readUnreadStatus;
    }

    public void setReadUnreadStatus(String readUnreadStatus) {
        this.readUnreadStatus = readUnreadStatus;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

}
