/*
 * Opens the contacts database file and creates it on first use, with one contacts table whose
 * column names all come from ContactsDBSchema, so ContactsCursorWrapper reads the same names this
 * helper writes. SQLiteOpenHelper calls onCreate only when the file does not exist yet. It
 * compares VERSION with the version stored in the file and calls onUpgrade only after VERSION is
 * raised.
 */
package com.drarador.dataBase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ContactsBaseHelper extends SQLiteOpenHelper {

    private static final int VERSION = 1;
    private static final String DATABASE_NAME = "contactBase.db";

    public ContactsBaseHelper(Context context){
        super(context,DATABASE_NAME,null,VERSION);
    }

    /**
     * Every column except _id is declared without a type, so SQLite stores each value as given.
     * UNIQUE(number) makes a second insert with an existing number fail rather than add a
     * duplicate row.
     */
    @Override
    public void onCreate(SQLiteDatabase db){
        //create table
        db.execSQL("create table " + ContactsDBSchema.ContactsTable.NAME + "(" +"_id integer primary key autoincrement, " +
                ContactsDBSchema.ContactsTable.Cols.UUID + ", " + ContactsDBSchema.ContactsTable.Cols.USERNAME + ", " +
                ContactsDBSchema.ContactsTable.Cols.NUMBER + ", " + ContactsDBSchema.ContactsTable.Cols.STATUS + ", " +
                ContactsDBSchema.ContactsTable.Cols.GCM_ID + ", " + ContactsDBSchema.ContactsTable.Cols.MSG_COUNT + ", " +
                ContactsDBSchema.ContactsTable.Cols.MSG_TIME + ", " +  ContactsDBSchema.ContactsTable.Cols.NEW_MSG + ", " +
                ContactsDBSchema.ContactsTable.Cols.ONLINE + ", " + ContactsDBSchema.ContactsTable.Cols.COLOR + ", " +
                ContactsDBSchema.ContactsTable.Cols.READ_UNREAD + ", " + ContactsDBSchema.ContactsTable.Cols.PRIORITY + ", " +
                ContactsDBSchema.ContactsTable.Cols.CAST_STATUS + ", " + ContactsDBSchema.ContactsTable.Cols.ONLINE_TIME + ", UNIQUE" +
                "(" + ContactsDBSchema.ContactsTable.Cols.NUMBER +")" + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){

    }


}
