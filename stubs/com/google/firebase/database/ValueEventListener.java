package com.google.firebase.database;

/**
 * Stand-in for Firebase Realtime Database's listener of a path's value.
 */
public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError error);
}
