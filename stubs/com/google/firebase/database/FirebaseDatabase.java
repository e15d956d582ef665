// Stand-in for the Firebase Realtime Database, whose Android client and server can't be had here:
// a small in-memory replacement of both, one tree per process, that tells its listeners at once on
// the caller's thread. Only the members that the app and its tests call are here.
package com.google.firebase.database;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;
    private final DatabaseReference root = new DatabaseReference(null, null);

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return root;
    }

    public DatabaseReference getReference(String path) {
        DatabaseReference reference = root;
        for (String name : path.split("/")) {
            if (!name.isEmpty()) {
                reference = reference.child(name);
            }
        }
        return reference;
    }
}
