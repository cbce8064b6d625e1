package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

/**
 * Stand-in for the Firebase Realtime Database's snapshot (Google's servers): the value of one
 * node of the in-memory tree at the time of a change.
 */
public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /**
     * The value as the given class: null when the node is empty, the value itself when it is
     * one, else a new object of the class whose public fields take the node's children of the
     * same names.
     */
    public <T> T getValue(Class<T> valueType) {
        if (value == null) {
            return null;
        }
        if (valueType.isInstance(value)) {
            return valueType.cast(value);
        }
        if (!(value instanceof Map)) {
            throw new RuntimeException("Can't convert the value of " + key + " to " + valueType.getName());
        }
        try {
            T object = valueType.getDeclaredConstructor().newInstance();
            for (Field field : valueType.getFields()) {
                Object child = ((Map<?, ?>) value).get(field.getName());
                // Primitive fields are never set and no numbers are converted, unlike Firebase.
                if (!Modifier.isStatic(field.getModifiers()) && field.getType().isInstance(child)) {
                    field.set(object, child);
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Can't make a " + valueType.getName() + ": " + e);
        }
    }
}
