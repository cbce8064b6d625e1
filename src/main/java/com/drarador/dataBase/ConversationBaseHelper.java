/*
 * Creates and opens the conversation database, a single table with a conversation id and four more
 * text columns named in ConversationDBSchema. SQLiteOpenHelper runs onCreate only when the file is
 * first created. With VERSION at 1, onUpgrade is not reached until that number is raised.
 */
package com.drarador.dataBase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ConversationBaseHelper extends SQLiteOpenHelper {

    private static final int VERSION = 1;
    private static final String DATABASE_NAME = "Conversation.db";

    public ConversationBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }


    /**
     * UNIQUE(c_id) makes an insert for a conversation id that already has a row fail, so the table
     * holds at most one row per conversation. The other columns are untyped.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        //create table
        db.execSQL("create table " + ConversationDBSchema.ConversationTable.NAME + "(" + "_id integer primary key autoincrement, " +
                ConversationDBSchema.ConversationTable.Cols.C_ID + ", " +
                ConversationDBSchema.ConversationTable.Cols.NEW_MESSAGE + ", " +
                ConversationDBSchema.ConversationTable.Cols.DELETE_MESSAGE + ", " +
                ConversationDBSchema.ConversationTable.Cols.IMPOSE_IMAGE + ", " +
                ConversationDBSchema.ConversationTable.Cols.PLAY_VIDEO + ", UNIQUE" +
                "(" + ConversationDBSchema.ConversationTable.Cols.C_ID + ")" + ")");

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
