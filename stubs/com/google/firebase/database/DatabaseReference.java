// Stand-in for the Firebase Realtime Database (see FirebaseDatabase): one place in the in-memory
// tree, holding either a value or children, and the listeners of that place.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference {

    private static long pushed;
    private final DatabaseReference parent;
    private final String key;
    private final TreeMap<String, DatabaseReference> children = new TreeMap<>();
    private final List<ValueEventListener> valueListeners = new ArrayList<>();
    private final List<ChildEventListener> childListeners = new ArrayList<>();
    private Object value;

    DatabaseReference(DatabaseReference parent, String key) {
        this.parent = parent;
        this.key = key;
    }

    public DatabaseReference child(String name) {
        return children.computeIfAbsent(name, n -> new DatabaseReference(this, n));
    }

    /** A child under a new key; keys sort in the order they were pushed. */
    public DatabaseReference push() {
        // A counter, unlike the real client's time-and-random keys, though both sort in push
        // order.
        return child(String.format("-%019d", ++pushed));
    }

    /** Stores a value or a map of children here (null removes it), then tells the listeners. */
    public void setValue(Object newValue) {
        boolean added = data() == null && newValue != null;
        Map<?, ?> map = newValue instanceof Map ? (Map<?, ?>) newValue : Collections.emptyMap();
        value = newValue instanceof Map ? null : newValue;
        for (DatabaseReference child : children.values()) {
            if (!map.containsKey(child.key)) {
                child.setValue(null);
            }
        }
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            child(String.valueOf(entry.getKey())).setValue(entry.getValue());
        }
        DataSnapshot snapshot = new DataSnapshot(data());
        // Only this place's value listeners are told; the real database also tells those of every
        // place above.
        for (ValueEventListener listener : new ArrayList<>(valueListeners)) {
            listener.onDataChange(snapshot);
        }
        if (added && parent != null) {
            for (ChildEventListener listener : new ArrayList<>(parent.childListeners)) {
                listener.onChildAdded(snapshot, parent.children.lowerKey(key));
            }
        }
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        valueListeners.add(listener);
        listener.onDataChange(new DataSnapshot(data()));
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        listener.onDataChange(new DataSnapshot(data()));
    }

    /** Tells the listener of each child already here, in key order, then of each new one. */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        childListeners.add(listener);
        String previous = null;
        for (DatabaseReference child : new ArrayList<>(children.values())) {
            Object childData = child.data();
            if (childData != null) {
                listener.onChildAdded(new DataSnapshot(childData), previous);
                previous = child.key;
            }
        }
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        valueListeners.remove(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        childListeners.remove(listener);
    }

    /** The value here, or a map of the children that hold data, or null when there is none. */
    private Object data() {
        if (value != null) {
            return value;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        for (DatabaseReference child : children.values()) {
            Object childData = child.data();
            if (childData != null) {
                map.put(child.key, childData);
            }
        }
        return map.isEmpty() ? null : map;
    }
}
