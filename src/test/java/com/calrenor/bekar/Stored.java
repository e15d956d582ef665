/*
 * Clears the app's FirebaseDatabase tree, puts a value at a path, and reads the values of a path's
 * children. None of these needs waiting, because the tree calls its listeners before returning.
 */
package com.calrenor.bekar;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Reads and sets the database stand-in for the tests. */
final class Stored {

    static void reset() {
        // Setting null at the root removes the data under every child, but the nodes and any
        // listeners on them stay.
        FirebaseDatabase.getInstance().getReference().setValue(null);
    }

    static void set(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
    }

    /** The values of the children under path, in key order. */
    static List<Object> children(String path) {
        List<Object> values = new ArrayList<>();
        // The listener runs before this call returns, so values is already filled when it is
        // returned.
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        Map<?, ?> map = dataSnapshot.getValue(Map.class);
                        if (map != null) {
                            // Children come out in key order, and pushed keys are a zero-padded
                            // counter, so the first push's key sorts before the second's and this
                            // is push order.
                            values.addAll(map.values());
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
        // An empty list means nothing is stored under the path.
        return values;
    }
}
