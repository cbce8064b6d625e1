/*
 * Turns the current cursor row of the priorities table into a PriorityContact. It parses the uuid
 * text with UUID.fromString and reads priority as an int, and a null or malformed uuid makes the
 * call throw.
 */
package com.drarador.dataBase;

import android.database.Cursor;
import android.database.CursorWrapper;

import com.drarador.model.PriorityContact;

import java.util.UUID;

public class PriorityCursorWrapper extends CursorWrapper {

    public PriorityCursorWrapper(Cursor cursor){
        super(cursor);
    }

    public PriorityContact getPriorityContact(){
        String uuidString = getString(getColumnIndex(PriorityDBSchema.PriorityTable.Cols.UUID));
        int priority = getInt(getColumnIndex(PriorityDBSchema.PriorityTable.Cols.PRIORITY));

        PriorityContact priorityContact = new PriorityContact(UUID.fromString(uuidString));
        priorityContact.setPriorityValue(priority);

        return priorityContact;
    }
}
