/*
 * Creates and opens the push notification database: one table holding a uuid, a receiver number
 * and the receiver content, with the column names from PushNotificationDBSchema.
 */
package com.drarador.dataBase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PushNotificationBaseHelper extends SQLiteOpenHelper {

    private static final int VERSION = 1;
    private static final String DATABASE_NAME = "Pushnotification.db";

    public PushNotificationBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    /**
     * The autoincrement key is named pushId rather than _id, and Android's CursorAdapter looks for
     * a column named _id. A cursor over this table given to one needs that name as an alias.
     * UNIQUE(uuid) rejects a second row with the same uuid.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        //create table
        sqLiteDatabase.execSQL("create table " + PushNotificationDBSchema.PushNotificationTable.NAME + "(" + "pushId integer primary key autoincrement, " +
                PushNotificationDBSchema.PushNotificationTable.Cols.UUID + ", " + PushNotificationDBSchema.PushNotificationTable.Cols.RECEIVER_NUMBER +
                ", " + PushNotificationDBSchema.PushNotificationTable.Cols.RECEIVER_CONTENT + ", UNIQUE" + "("+ PushNotificationDBSchema.PushNotificationTable.Cols.UUID  + ")" + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
