/*
 * Table and column names for the priorities database, shared by PriorityBaseHelper and
 * PriorityCursorWrapper.
 */
package com.drarador.dataBase;

public class PriorityDBSchema {
    public static final class PriorityTable{
        public static final String NAME = "priorities";

        public static final class Cols{
            public static final String UUID = "uuid";
            public static final String PRIORITY = "priority";
        }
    }
}
