/*
 * Names the message table and its columns, which MessageCursorWrapper uses to look up each value.
 * Every constant is the literal SQLite column name, so it must match the name the table was
 * created with.
 */
package com.drarador.dataBase;

public class MessageDBSchema {

    public static final class MessageTable{
        public static final String NAME = "message";
        public static final class Cols{
            public static final String MSG_ID = "msg_id";
            public static final String CONVERSATION_ID = "conversation_id";


            public static final String MSG_CONTENT = "msg_content";
            public static final String MSG_SEND_BY = "msg_send_by";
            public static final String MSG_DATE = "msg_date";
            public static final String MSG_TIME = "msg_time";
            public static final String MSG_STATUS = "msg_status";


        }
    }
}
