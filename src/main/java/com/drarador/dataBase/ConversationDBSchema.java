/*
 * Names the conversation table and its columns. ConversationBaseHelper creates the table from
 * these constants and ConversationCursorWrapper reads rows by them, so the two stay in step.
 */
package com.drarador.dataBase;

public class ConversationDBSchema {

    public static final class ConversationTable{
        public static final String NAME = "conversation";
        public static final class Cols{
            public static final String C_ID = "c_id";
            public static final String NEW_MESSAGE = "new_message";
            public static final String DELETE_MESSAGE = "delete_message";
            public static final String IMPOSE_IMAGE = "impose_image";
            public static final String PLAY_VIDEO = "play_video";
        }
    }
}
