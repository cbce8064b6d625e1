/*
 * Names the push notification table and its three data columns. PushNotificationBaseHelper creates
 * the table from them and PushNotificationCursorWrapper reads rows by them.
 */
package com.drarador.dataBase;

public class PushNotificationDBSchema {
    public static final class PushNotificationTable{
        public static final String NAME = "PushNotifications";
        public static final class Cols{
            public static final String UUID = "uuid";
            public static final String RECEIVER_NUMBER = "receiverNumber";
            public static final String RECEIVER_CONTENT = "receiverContent";
        }
    }
}
