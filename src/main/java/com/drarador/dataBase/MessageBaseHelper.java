package com.drarador.dataBase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens or creates Message.db holding the message table.
 */
public class MessageBaseHelper extends SQLiteOpenHelper {

    /**
     * onCreate runs only when Message.db does not exist yet; raising VERSION makes the framework
     * call onUpgrade on existing files.
     */
    private static final int VERSION = 1;
    private static final String DATABASE_NAME = "Message.db";

    public MessageBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    /**
     * The message columns have no declared type, so SQLite gives them no affinity and keeps each
     * value as stored; only _id is an integer key.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        //create table
        db.execSQL("create table " + MessageDBSchema.MessageTable.NAME + "(" + "_id integer primary key autoincrement, " +
                MessageDBSchema.MessageTable.Cols.MSG_ID + ", " +
                MessageDBSchema.MessageTable.Cols.CONVERSATION_ID + ", " +
                MessageDBSchema.MessageTable.Cols.MSG_CONTENT + ", " +
                MessageDBSchema.MessageTable.Cols.MSG_SEND_BY + ", " +
                MessageDBSchema.MessageTable.Cols.MSG_DATE + ", " +
                MessageDBSchema.MessageTable.Cols.MSG_TIME + ", " +
                MessageDBSchema.MessageTable.Cols.MSG_STATUS + ")");
    }

    /**
     * Empty, so an existing database keeps its table unchanged after a VERSION raise.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
