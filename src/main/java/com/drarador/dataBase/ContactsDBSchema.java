/*
 * Holds the contacts table name and its column names as constants. ContactsBaseHelper builds the
 * table from them and ContactsCursorWrapper reads rows by them, so a column name changes in one
 * place.
 */
package com.drarador.dataBase;

public class ContactsDBSchema {
    public static final class ContactsTable{
        public static final String NAME = "contacts";

        /**
         * Each value is the literal SQLite column name stored in existing database files. Renaming
         * one leaves files created earlier with the old name, and reads by the new name get index
         * -1.
         */
        public static final class Cols{
            public static final String UUID = "uuid";
            public static final String USERNAME = "username";
            public static final String NUMBER = "number";
            public static final String STATUS = "status";
            public static final String GCM_ID = "gcmId";
            public static final String MSG_COUNT = "msgCount";
            public static final String MSG_TIME = "msgTime";
            public static final String NEW_MSG = "newMsg";
            public static final String ONLINE = "online";
            public static final String COLOR = "color";
            public static final String READ_UNREAD = "read_unread";
            public static final String PRIORITY = "priority";
            public static final String CAST_STATUS = "cast_status";
            public static final String ONLINE_TIME = "onlineTime";
        }
    }
}
