/*
 * Holds one push notification: a UUID identity plus receiver number and receiver content. The
 * no-argument constructor draws a random UUID, while the other constructor keeps whatever UUID the
 * caller passes.
 */
package com.drarador.model;

import java.util.UUID;

public class PushNotification
{
    private UUID mId;
    private String mReceiverNumber;
    private String mReceiverContent;

    public PushNotification() {
        this(UUID.randomUUID());
    }

    public PushNotification(UUID id) {
        // The id is stored as given; a null id would only fail later, when PushNotificationList
        // calls getId().toString().
        mId = id;
    }

    public UUID getId() {
        return mId;
    }

    public String getReceiverNumber() {
        return mReceiverNumber;
    }

    public void setReceiverNumber(String receiverNumber) {
        mReceiverNumber = receiverNumber;
    }

    public String getReceiverContent() {
        return mReceiverContent;
    }

    public void setReceiverContent(String receiverContent) {
        mReceiverContent = receiverContent;
    }
}
