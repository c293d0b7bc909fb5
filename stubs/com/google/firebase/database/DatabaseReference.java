package com.google.firebase.database;

/**
 * Stand-in for Firebase Realtime Database's reference to one path of the tree (see
 * FirebaseDatabase).
 */
public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference push() {
        return new DatabaseReference(database, path + "/" + database.pushKey());
    }

    /**
     * Returns nothing here, while the real setValue returns a Task for the write.
     */
    public void setValue(Object value) {
        database.write(path, value);
    }

    public void addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener, true);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.listen(path, listener, false);
    }
}
