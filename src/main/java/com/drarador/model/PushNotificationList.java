/*
 * Stores push notifications in the SQLite table PushNotifications through one shared instance,
 * which opens a writable database once in its private constructor. Inserts turn a notification
 * into column values with getContentValues. Both reads go through queryPushNotifications, whose
 * cursor wrapper rebuilds each row as a PushNotification, and each read closes its cursor in a
 * finally block. Deletion matches on the uuid column, while lookup matches on receiverNumber.
 */
package com.drarador.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drarador.dataBase.PushNotificationBaseHelper;
import com.drarador.dataBase.PushNotificationCursorWrapper;

import java.util.ArrayList;

public class PushNotificationList
{
    /**
     * Only getInstance assigns this, so every caller after the first shares the same database
     * handle.
     */
    private static PushNotificationList sPushNotificationList;

    private Context mContext;
    private SQLiteDatabase mDatabase;

    private PushNotificationList(Context context){
        mContext = context;
        mDatabase = new PushNotificationBaseHelper(mContext).getWritableDatabase();

    }
    /**
     * Only the first call's context is used; contexts passed on later calls are ignored.
     */
    public static PushNotificationList getInstance(Context context){
        if(sPushNotificationList==null){
            sPushNotificationList = new PushNotificationList(context);
        }
        return sPushNotificationList;
    }
    public void addPushNotification(PushNotification newPushNotification){
        ContentValues values = getContentValues(newPushNotification);

        // uuid is UNIQUE, so adding the same notification twice stores it once.
        mDatabase.insert("PushNotifications", null, values);
    }

    /**
     * On an empty table moveToFirst finds no row and isAfterLast is already true, so the loop is
     * skipped and an empty list is returned.
     */
    public ArrayList<PushNotification> getPushNotifications(){
        ArrayList<PushNotification> pushNotifications = new ArrayList<>();

        PushNotificationCursorWrapper cursor = queryPushNotifications(null, null);

        try {
            cursor.moveToFirst();
            while(!cursor.isAfterLast()){
                pushNotifications.add(cursor.getPushNotification());
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }

        return pushNotifications;
    }

    /**
     * The number is bound as a query argument rather than pasted into the clause; if several rows
     * share it, only the first row the query yields is returned, and zero rows give null.
     */
    public PushNotification getPushNotification(String number){
        PushNotificationCursorWrapper cursor = queryPushNotifications(
                "receiverNumber=?",
                new String[] { number });

        try {
            if (cursor.getCount() == 0) {
                return null;
            }
            cursor.moveToFirst();
            return cursor.getPushNotification();
        } finally {
            cursor.close();
        }
    }
    /**
     * Column names here must match those read back by the cursor wrapper; a null number or content
     * is stored as SQL NULL.
     */
    private static ContentValues getContentValues(PushNotification pushNotification) {
        ContentValues values = new ContentValues();
        values.put("uuid", pushNotification.getId().toString());
        values.put("receiverNumber", pushNotification.getReceiverNumber());
        values.put("receiverContent", pushNotification.getReceiverContent());

        return values;
    }

    /**
     * A null whereClause selects every row, which is how getPushNotifications reads the whole
     * table.
     */
    private PushNotificationCursorWrapper queryPushNotifications(String whereClause, String[] whereArgs) {
        Cursor cursor = mDatabase.query(
                "PushNotifications",
                null, // columns - null selects all columns
                whereClause,
                whereArgs,
                null, // groupBy
                null, // having
                null // orderBy
        );
        return new PushNotificationCursorWrapper(cursor);
    }

    /**
     * Removes the row whose uuid equals this notification's id; if none matches, nothing changes.
     */
    public void deletePush(PushNotification pushNotification) {
        String uuidString = pushNotification.getId().toString();

        mDatabase.delete("PushNotifications",
                "uuid = ?",
                new String[] { uuidString });


    }

}
