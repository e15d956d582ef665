// Stand-in for the Firebase Realtime Database (see FirebaseDatabase): the data at one place.
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.util.Map;

public class DataSnapshot {

    private final Object data;

    DataSnapshot(Object data) {
        this.data = data;
    }

    /**
     * The data as the given class: a stored value as it is, and a map of children as a new
     * instance whose setters are called from the children's names, as the real client maps them.
     */
    public <T> T getValue(Class<T> type) {
        if (!(data instanceof Map) || type.isInstance(data)) {
            return type.cast(data);
        }
        try {
            T object = type.getDeclaredConstructor().newInstance();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) data).entrySet()) {
                String name = String.valueOf(entry.getKey());
                String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
                for (Method method : type.getMethods()) {
                    if (method.getName().equals(setter) && method.getParameterCount() == 1) {
                        // Values go in as stored, where the real client converts them, such as a
                        // Long for an int setter.
                        method.invoke(object, entry.getValue());
                    }
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot map the data onto " + type.getName(), e);
        }
    }
}
