/*
 * Reads the current row of a cursor over the PushNotifications table into a PushNotification,
 * taking the uuid, receiver number and receiver content by their PushNotificationDBSchema names.
 * The caller must move the cursor onto a row first.
 */
package com.drarador.dataBase;

import android.database.Cursor;
import android.database.CursorWrapper;

import com.drarador.model.PushNotification;

import java.util.UUID;

public class PushNotificationCursorWrapper extends CursorWrapper {

    public PushNotificationCursorWrapper(Cursor cursor) {
        super(cursor);
    }

    public PushNotification getPushNotification(){

        String uuidString = getString(getColumnIndex(PushNotificationDBSchema.PushNotificationTable.Cols.UUID));
        String receiverNumber = getString(getColumnIndex(PushNotificationDBSchema.PushNotificationTable.Cols.RECEIVER_NUMBER));
        String receiverContent = getString(getColumnIndex(PushNotificationDBSchema.PushNotificationTable.Cols.RECEIVER_CONTENT));

        // uuid is UNIQUE in the table, so this id picks out one stored notification. Text that is
        // not a UUID, or null, makes fromString throw.
        PushNotification pushNotification = new PushNotification(UUID.fromString(uuidString));
        pushNotification.setReceiverNumber(receiverNumber);
        pushNotification.setReceiverContent(receiverContent);

        return pushNotification;
    }
}
