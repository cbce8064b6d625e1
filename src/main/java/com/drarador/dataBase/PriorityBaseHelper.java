/*
 * Creates and opens the priorities database, one table that pairs a uuid with a priority value,
 * using the names in PriorityDBSchema.
 */
package com.drarador.dataBase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PriorityBaseHelper extends SQLiteOpenHelper {
    private static final int VERSION = 1;
    private static final String DATABASE_NAME = "priorityBase.db";

    public PriorityBaseHelper(Context context){
        super(context,DATABASE_NAME,null,VERSION);
    }

    /**
     * UNIQUE is on priority, not on uuid. No two rows can share a priority value, and inserting a
     * priority that is already taken fails, but one uuid may appear in several rows.
     */
    @Override
    public void onCreate(SQLiteDatabase db){
        //create table
        db.execSQL("create table " + PriorityDBSchema.PriorityTable.NAME + "(" + "_id integer primary key autoincrement, " +
                PriorityDBSchema.PriorityTable.Cols.UUID + ", " + PriorityDBSchema.PriorityTable.Cols.PRIORITY + ", UNIQUE" +
                "(" + PriorityDBSchema.PriorityTable.Cols.PRIORITY +")" + ")");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){}
}
