package com.google.firebase.database;

/**
 * Stand-in for Firebase Realtime Database's error. The tree in memory never refuses a read, so
 * nothing makes one; it is here for the listeners' signature.
 */
public class DatabaseError {
    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
