/*
 * Lazily created singleton over the "priorities" table, opened writable once through
 * PriorityBaseHelper. Each PriorityContact is stored as a uuid plus a priority value, and rows are
 * updated by uuid. getPriorityContact returns the first stored row from the list that
 * getPriorityContacts reads.
 */
package com.drarador.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drarador.dataBase.PriorityBaseHelper;
import com.drarador.dataBase.PriorityCursorWrapper;

import java.util.ArrayList;

public class PriorityContactList {
    private Context mContext;
    private SQLiteDatabase mDatabase;
    /**
     * Holds the single instance. Only getInstance sets it, on its first call.
     */
    private static PriorityContactList sPriorityContactList;

    private PriorityContactList(Context context) {
        mContext = context;
        mDatabase = new PriorityBaseHelper(mContext).getWritableDatabase();
    }

    /**
     * Only the context from the first call is kept. Contexts passed to later calls are not used.
     */
    public static PriorityContactList getInstance(Context context) {
        if (sPriorityContactList == null) {
            sPriorityContactList = new PriorityContactList(context);
        }
        return sPriorityContactList;
    }

    public void addPriorityContact(PriorityContact newPriorityContact) {
        ContentValues values = getContentValues(newPriorityContact);
        // Inserts a new row without checking whether the uuid is already present.
        mDatabase.insert("priorities", null, values);
    }

    public void updateContact(PriorityContact priorityContact) {
        String uuidString = priorityContact.getId().toString();
        ContentValues values = getContentValues(priorityContact);
        // Rewrites uuid and priority on the matching row. If no row matches, nothing changes and
        // no row is added.
        mDatabase.update("priorities", values,
                "uuid=?",
                new String[]{uuidString});
    }

    public PriorityContact getPriorityContact() {
        // Reads the whole table and keeps the first row. An empty table throws
        // IndexOutOfBoundsException.
        return sPriorityContactList.getPriorityContacts().get(0);
    }

    /**
     * Returns every row in SQLite's unordered row order. An empty table gives an empty list.
     */
    public ArrayList<PriorityContact> getPriorityContacts() {
        ArrayList<PriorityContact> priorityContacts = new ArrayList<>();
        PriorityCursorWrapper cursor = queryPriorityContact(null, null);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                priorityContacts.add(cursor.getPriorityContact());
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return priorityContacts;
    }

    /**
     * Only the uuid and the priority value are stored.
     */
    private static ContentValues getContentValues(PriorityContact priorityContact) {
        ContentValues values = new ContentValues();
        values.put("uuid", priorityContact.getId().toString());
        values.put("priority", priorityContact.getPriorityValue());

        return values;
    }


    private PriorityCursorWrapper queryPriorityContact(String whereClause, String[] whereArgs) {
        Cursor cursor = mDatabase.query(
                "priorities",
                null,
                whereClause,
                whereArgs,
                null,
                null,
                null
        );
        return new PriorityCursorWrapper(cursor);
    }

}
