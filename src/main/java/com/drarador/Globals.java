/*
 * Process-wide singleton, created eagerly, that holds a user id index, two video-call flags, a
 * notification count and an orientation value for callers who reach it through getInstance.
 */
package com.drarador;

/**
 *get, set global variable
 */
public class Globals {
    /**
     * Created when the class loads; after setInstance swaps it, every getInstance call returns the
     * replacement.
     */
    private static Globals instance = new Globals();
    private String userId_index;
    /**
     * isInVideoChat and isInVideoCall are separate values, an int and a boolean, each with its own
     * accessors; setting one never changes the other.
     */
    private int isInVideoChat;
    private boolean isInVideoCall;
    private int notificationCount;
    private int orientation;

        // Getter-Setters
        public static Globals getInstance() {
            return instance;
        }

        public static void setInstance(Globals instance) {
            Globals.instance = instance;
        }

        private Globals() {
        }

        /**
         * Returns userId_index, which stays null until setValue is called.
         */
        public String getValue() {
            return userId_index;
        }

        public void setValue(String value){
            this.userId_index = value;
        }

       public boolean isInVideoCall() {
            return isInVideoCall;
        }

        public int getIsInVideoChat() {
            return isInVideoChat;
       }

        public void setIsInVideoChat(int inVideoChat) {
            isInVideoChat = inVideoChat;
         }

        public void setInVideoCall(boolean inVideoCall) {
           isInVideoCall = inVideoCall;
        }

        public int getNotificationCount() {
            return notificationCount;
        }

        public void setNotificationCount(int notificationCount) {
            this.notificationCount = notificationCount;
        }

       public int getOrientation() {
            return orientation;
        }

        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }

}
