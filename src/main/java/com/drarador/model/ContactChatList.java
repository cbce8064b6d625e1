/*
 * Lazily created singleton over the "contacts" table, opened writable once through
 * ContactsBaseHelper and shared by every method. Writes turn a ContactChat into columns with
 * getContentValues and then insert, update or delete by uuid. Reads go through private query
 * helpers that wrap a cursor in ContactsCursorWrapper. The public methods then walk that cursor
 * into a fresh ArrayList and close it in a finally block. Most of those helpers apply a fixed
 * filter on status, newMsg, gcmId or msgCount no matter what arguments they are given.
 */
package com.drarador.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drarador.dataBase.ContactsBaseHelper;
import com.drarador.dataBase.ContactsCursorWrapper;

import java.util.ArrayList;
import java.util.UUID;

public class ContactChatList {
    private Context mContext;
    private SQLiteDatabase mDatabase;
    /**
     * Holds the single instance. Only getInstance sets it, on its first call.
     */
    private static ContactChatList sContactChatList;

    private ContactChatList(Context context) {
        mContext = context;
        // The database is opened once here. All later reads and writes reuse this same handle.
        mDatabase = new ContactsBaseHelper(mContext).getWritableDatabase();
    }

    /**
     * Adds up msgCount over the rows that have status "1". For example, rows with "2" and "3" give
     * 5, and no such rows give 0. The registered list is fetched again for the loop test and for
     * each item, so n rows cost 2n+1 queries. A null or non-numeric msgCount throws
     * NumberFormatException.
     */
    public int getTotalCount() {

        int counter = 0;
        for (int i = 0; i < sContactChatList.getRegisteredContactChats().size(); i++) {
            counter = counter + Integer.parseInt(sContactChatList.getRegisteredContactChats().get(i).getMsgCount());
        }
        return counter;
    }

    /**
     * Only the context from the first call is kept. Contexts passed to later calls are not used.
     */
    public static ContactChatList getInstance(Context context) {
        if (sContactChatList == null) {
            sContactChatList = new ContactChatList(context);
        }
        return sContactChatList;
    }

    public void addContactChat(ContactChat newContactChat) {
        ContentValues values = getContentValues(newContactChat);
        // Writes every mapped column, including the object's uuid, as a new row.
        mDatabase.insert("contacts", null, values);
    }

    public void updateContact(ContactChat contactChat) {
        String uuidString = contactChat.getId().toString();
        ContentValues values = getContentValues(contactChat);
        // Rewrites every mapped column of the row whose uuid matches. If no row matches, nothing
        // changes and no row is added.
        mDatabase.update("contacts", values,
                "uuid=?",
                new String[]{uuidString});
    }

    /**
     * Deletes by uuid only.
     */
    public void deleteContact(ContactChat contactChat) {
        String uuidString = contactChat.getId().toString();
        mDatabase.delete("contacts", "uuid = ?",
                new String[]{uuidString});
    }

    /**
     * Returns all rows in whatever order SQLite yields, since no ORDER BY is given. An empty table
     * gives an empty list, because isAfterLast is already true on an empty cursor.
     */
    public ArrayList<ContactChat> getContactChats() {
        ArrayList<ContactChat> contactChats = new ArrayList<>();
        ContactsCursorWrapper cursor = queryContacts(null, null);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                contactChats.add(cursor.getContactChat());
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return contactChats;
    }

    /**
     * Takes registered contacts by priority, moves the last (lowest priority) one to the end after
     * the invited contacts. With no registered rows, it is the invited contacts alone.
     */
    public ArrayList<ContactChat> getContactListContacts() {
        ArrayList<ContactChat> contactChats = getPriorityRegisteredContactChats();
        // This early return is needed because the remove below would throw
        // IndexOutOfBoundsException on an empty list.
        if (contactChats.isEmpty()) return getNotRegisteredContactChatsInvited();
        // Worked example: a priority list [A(5), B(3), C(1)] with invited [X, Y] becomes [A, B, X,
        // Y] here. C is appended at the end below, giving [A, B, X, Y, C].
        contactChats.remove(contactChats.size() - 1);
        ArrayList<ContactChat> invitedContactChats = getNotRegisteredContactChatsInvited();
        for (int i = 0; i < invitedContactChats.size(); i++) {
            contactChats.add(invitedContactChats.get(i));
        }
        // The table is queried a second time to fetch the removed last element again. This returns
        // the same contact only if the table did not change in between.
        ArrayList<ContactChat> contactChatsTemp = getPriorityRegisteredContactChats();
        contactChats.add(contactChatsTemp.get(contactChatsTemp.size() - 1));

        return contactChats;
    }

    /**
     * Rows whose status equals "1", in table order.
     */
    public ArrayList<ContactChat> getRegisteredContactChats() {
        ArrayList<ContactChat> contactChats = new ArrayList<>();
        ContactsCursorWrapper cursor = queryRegisteredContacts(null, null);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                contactChats.add(cursor.getContactChat());
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return contactChats;
    }

    /**
     * Rows that queryNonReadContacts selects, meaning those with msgCount of at least 1.
     */
    public ArrayList<ContactChat> getNonReadContactChats() {
        ArrayList<ContactChat> contactChats = new ArrayList<>();
        ContactsCursorWrapper cursor = queryNonReadContacts(null, null);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                contactChats.add(cursor.getContactChat());
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return contactChats;
    }

    /**
     * Rows whose gcmId equals the fixed marker used in queryNotRegisteredContactsForContactsList.
     */
    public ArrayList<ContactChat> getNotRegisteredContactsForContactsList() {
        ArrayList<ContactChat> contactChats = new ArrayList<>();
        ContactsCursorWrapper cursor = queryNotRegisteredContactsForContactsList(null, null);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                contactChats.add(cursor.getContactChat());
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return contactChats;
    }

    /**
     * Rows with status "0" and an empty newMsg. Status "0" rows that carry any newMsg text are
     * left out.
     */
    public ArrayList<ContactChat> getNotRegisteredContactChats() {
        ArrayList<ContactChat> contactChats = new ArrayList<>();
        ContactsCursorWrapper cursor = queryNotRegisteredContacts(null, null);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                contactChats.add(cursor.getContactChat());
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return contactChats;
    }

    /**
     * Rows whose newMsg is "Invited", whatever their status is.
     */
    public ArrayList<ContactChat> getNotRegisteredContactChatsInvited() {
        ArrayList<ContactChat> contactChats = new ArrayList<>();
        ContactsCursorWrapper cursor = queryNotRegisteredInvited(null, null);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                contactChats.add(cursor.getContactChat());
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return contactChats;
    }

    /**
     * Rows with status greater than "0", highest priority first. getContactListContacts depends on
     * this order to pick its last element.
     */
    public ArrayList<ContactChat> getPriorityRegisteredContactChats() {
        ArrayList<ContactChat> contactChats = new ArrayList<>();
        ContactsCursorWrapper cursor = queryPriorityRegisteredContacts(null, null);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                contactChats.add(cursor.getContactChat());
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return contactChats;
    }

    /**
     * Returns null when no row has this uuid. Otherwise it returns the first matching row.
     */
    public ContactChat getContactChat(UUID id) {
        ContactsCursorWrapper cursor = queryContacts(
                "uuid=?",
                new String[]{id.toString()});

        try {
            if (cursor.getCount() == 0) {
                return null;
            }
            cursor.moveToFirst();
            return cursor.getContactChat();
        } finally {
            cursor.close();
        }
    }

    /**
     * If several rows share the same number, only the first one in cursor order is returned. It
     * returns null when none match.
     */
    public ContactChat getContactChat(String number) {
        ContactsCursorWrapper cursor = queryContacts(
                "number=?",
                new String[]{number});

        try {
            if (cursor.getCount() == 0) {
                return null;
            }
            cursor.moveToFirst();
            return cursor.getContactChat();
        } finally {
            cursor.close();
        }
    }

    /**
     * Matches newMsg among status "0" rows.
     */
    public ContactChat getContactChatThroughNewMsg(String newMsg) {
        // Returns null when nothing matches. If several rows match, only the first is returned.
        ContactsCursorWrapper cursor = queryContacts(
                "status=? and newMsg=?",
                new String[]{"0", newMsg});

        try {
            if (cursor.getCount() == 0) {
                return null;
            }
            cursor.moveToFirst();
            return cursor.getContactChat();
        } finally {
            cursor.close();
        }
    }

    /**
     * Maps each persisted field to its column. priority is stored as an int and everything else as
     * text. mIsCheck and isSelected are not stored.
     */
    private static ContentValues getContentValues(ContactChat contactChat) {
        ContentValues values = new ContentValues();
        values.put("uuid", contactChat.getId().toString());
        values.put("username", contactChat.getUsername());
        values.put("number", contactChat.getNumber());
        values.put("status", contactChat.getStatus());
        values.put("gcmId", contactChat.getGcmId());
        values.put("msgCount", contactChat.getMsgCount());
        values.put("msgTime", contactChat.getMsgTime());
        values.put("newMsg", contactChat.getNewMsg());
        values.put("online", contactChat.getOnline());
        values.put("color", contactChat.getColor());
        values.put("read_unread", contactChat.getReadUnreadStatus());
        values.put("priority", contactChat.getPriority());
        values.put("onlineTime", contactChat.getOnlineTIME());
        values.put("cast_status", contactChat.getCastStatus());

        return values;
    }


    /**
     * A null whereClause selects every row. The null column list returns all columns.
     */
    private ContactsCursorWrapper queryContacts(String whereClause, String[] whereArgs) {
        Cursor cursor = mDatabase.query(
                "contacts",
                null,
                whereClause,
                whereArgs,
                null,
                null,
                null
        );
        return new ContactsCursorWrapper(cursor);
    }

    /**
     * The filter is fixed at msgCount >= 1, and the parameters play no part.
     */
    private ContactsCursorWrapper queryNonReadContacts(String whereClause, String[] whereArgs) {
        Cursor cursor = mDatabase.query(
                "contacts",
                null,
                "msgCount>=?",
                new String[]{"1"},
                null,
                null,
                null
        );
        return new ContactsCursorWrapper(cursor);
    }

    /**
     * The filter is fixed at status = "1", and the parameters play no part.
     */
    private ContactsCursorWrapper queryRegisteredContacts(String whereClause, String[] whereArgs) {
        Cursor cursor = mDatabase.query(
                "contacts",
                null,
                "status=?",
                new String[]{"1"},
                null,
                null,
                null
        );
        return new ContactsCursorWrapper(cursor);
    }

    /**
     * Needs both status "0" and an empty newMsg.
     */
    private ContactsCursorWrapper queryNotRegisteredContacts(String whereClause, String[] whereArgs) {
        // The clause still parses even though "?and" has no space, because SQLite reads ? as its
        // own token.
        Cursor cursor = mDatabase.query(
                "contacts",
                null,
                "status=?and newMsg=?",
                new String[]{"0", ""},
                null,
                null,
                null
        );
        return new ContactsCursorWrapper(cursor);
    }


    /**
     * The filter is fixed at newMsg = "Invited", and the parameters play no part.
     */
    private ContactsCursorWrapper queryNotRegisteredInvited(String whereClause, String[] whereArgs) {
        Cursor cursor = mDatabase.query(
                "contacts",
                null,
                "newMsg=?",
                new String[]{"Invited"},
                null,
                null,
                null
        );
        return new ContactsCursorWrapper(cursor);
    }

    /**
     * The filter is fixed to one gcmId marker value, and the parameters play no part.
     */
    private ContactsCursorWrapper queryNotRegisteredContactsForContactsList(String whereClause, String[] whereArgs) {
        Cursor cursor = mDatabase.query(
                "contacts",
                null,
                "gcmId=?",
                new String[]{"5UNREGISTER"},
                null,
                null,
                null
        );
        return new ContactsCursorWrapper(cursor);
    }

    /**
     * The "priority DESC" ordering puts the lowest-priority row last, which getContactListContacts
     * moves to the end of its list.
     */
    private ContactsCursorWrapper queryPriorityRegisteredContacts(String whereClause, String[] whereArgs) {
        Cursor cursor = mDatabase.query(
                "contacts",
                null,
                "status>?",
                new String[]{"0"},
                null,
                null,
                "priority DESC"
        );
        return new ContactsCursorWrapper(cursor);
    }

}
