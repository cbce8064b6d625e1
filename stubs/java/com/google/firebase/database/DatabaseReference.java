package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Firebase Realtime Database's reference (Google's servers): a path in the
 * in-memory tree of {@link FirebaseDatabase}.
 */
public class DatabaseReference {
    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /** The path below this one; empty segments ("a//b", "") are skipped. */
    public DatabaseReference child(String pathString) {
        // There is no check for the characters Firebase rejects in keys (. # $ [ ]).
        List<String> childPath = new ArrayList<>(path);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                childPath.add(key);
            }
        }
        return new DatabaseReference(database, childPath);
    }

    /** Writes value (a String, number, Boolean or Map) here; null removes the node. */
    public void setValue(Object value) {
        database.write(path, value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(path, listener);
        return listener;
    }

    /** Stops the listener added here; it hears no more changes. */
    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(path, listener);
    }
}
