package com.google.firebase.database;

/**
 * Stand-in for the Firebase Realtime Database's error (Google's servers): the in-memory tree
 * cancels no listener, so nothing makes one unless a caller does.
 */
public class DatabaseError {
    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public RuntimeException toException() {
        return new RuntimeException(message);
    }
}
