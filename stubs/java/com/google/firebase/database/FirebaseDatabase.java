package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Firebase Realtime Database (Google's servers): one in-memory tree shared by
 * the process. A value listener gets the value at its path on registration and again after every
 * write that changes something below that path, delivered on the main thread.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final Map<String, Object> root = new LinkedHashMap<>();
    private final List<Registration> registrations = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, new ArrayList<String>()).child(path);
    }

    synchronized void addListener(List<String> path, ValueEventListener listener) {
        registrations.add(new Registration(path, listener));
        deliver(listener, path, copy(read(path)));
    }

    synchronized void removeListener(List<String> path, ValueEventListener listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            Registration registration = registrations.get(i);
            if (registration.listener == listener && registration.path.equals(path)) {
                registrations.remove(i);
            }
        }
    }

    synchronized void write(List<String> path, Object value) {
        List<Object> before = new ArrayList<>();
        for (Registration registration : registrations) {
            before.add(copy(read(registration.path)));
        }
        if (path.isEmpty()) {
            root.clear();
            if (value instanceof Map) {
                root.putAll(asTree((Map<?, ?>) value));
            }
        } else {
            // Numbers keep their Java type here, while Firebase hands whole numbers back as Long
            // and others as Double.
            put(root, path, 0, value == null ? null : copyIn(value));
        }
        for (int i = 0; i < before.size(); i++) {
            Registration registration = registrations.get(i);
            Object after = read(registration.path);
            boolean same = before.get(i) == null ? after == null : before.get(i).equals(after);
            if (!same) {
                deliver(registration.listener, registration.path, copy(after));
            }
        }
    }

    private void deliver(final ValueEventListener listener, List<String> path, Object value) {
        final DataSnapshot snapshot = new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), value);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    private Object read(List<String> path) {
        Object node = root.isEmpty() ? null : root;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    /** Sets the value under path[index..] in parent; a null value removes it and empty parents. */
    @SuppressWarnings("unchecked")
    private static void put(Map<String, Object> parent, List<String> path, int index, Object value) {
        String key = path.get(index);
        if (index == path.size() - 1) {
            if (value == null) {
                parent.remove(key);
            } else {
                parent.put(key, value);
            }
            return;
        }
        Object child = parent.get(key);
        if (!(child instanceof Map)) {
            if (value == null) {
                return;
            }
            child = new LinkedHashMap<String, Object>();
            parent.put(key, child);
        }
        put((Map<String, Object>) child, path, index + 1, value);
        if (((Map<?, ?>) child).isEmpty()) {
            parent.remove(key);
        }
    }

    private static Object copyIn(Object value) {
        // A List is kept as a single leaf, whereas Firebase stores it as children keyed 0, 1, and
        // so on.
        return value instanceof Map ? asTree((Map<?, ?>) value) : value;
    }

    private static Map<String, Object> asTree(Map<?, ?> map) {
        Map<String, Object> tree = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                tree.put(String.valueOf(entry.getKey()), copyIn(entry.getValue()));
            }
        }
        return tree;
    }

    private static Object copy(Object node) {
        return node instanceof Map ? asTree((Map<?, ?>) node) : node;
    }

    private static class Registration {
        final List<String> path;
        final ValueEventListener listener;

        Registration(List<String> path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }
}
