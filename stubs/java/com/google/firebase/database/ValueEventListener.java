package com.google.firebase.database;

/**
 * Stand-in for the Firebase Realtime Database's value listener (Google's servers).
 */
public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError error);
}
