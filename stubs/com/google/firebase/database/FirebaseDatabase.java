package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firebase Realtime Database (not served by any registry): one tree of values in
 * memory, shared by everything in the process, that starts from the "Value" node of
 * stubs/seed.json. Listeners are called on the main thread, as the real client calls them.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private final Map<String, Object> root = new LinkedHashMap<>();
    private final Map<String, List<ValueEventListener>> listeners = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long lastPush;

    private FirebaseDatabase() {
        JsonObject seed = new Gson().fromJson(new InputStreamReader(
                FirebaseDatabase.class.getResourceAsStream("/seed.json")), JsonObject.class);
        root.put("Value", new Gson().fromJson(seed.get("Value"), LinkedHashMap.class));
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** A copy of the value at a path ("a/b/c"), or null. */
    public synchronized Object read(String path) {
        // The real FirebaseDatabase has no such read method; it reads only through references and
        // listeners.
        Object node = root;
        for (String key : path.split("/")) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return copy(node);
    }

    @SuppressWarnings("unchecked")
    synchronized void write(String path, Object value) {
        String[] keys = path.split("/");
        Map<String, Object> node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = node.get(keys[i]);
            if (!(child instanceof Map)) {
                child = new LinkedHashMap<String, Object>();
                node.put(keys[i], child);
            }
            node = (Map<String, Object>) child;
        }
        // A null value stays as a key holding null, which a parent's snapshot still lists as a
        // child, whereas the real database deletes the node on a null write.
        node.put(keys[keys.length - 1], value instanceof Map ? new LinkedHashMap<>((Map<String, Object>) value) : value);
        for (Map.Entry<String, List<ValueEventListener>> entry : listeners.entrySet()) {
            if (path.equals(entry.getKey()) || path.startsWith(entry.getKey() + "/") || entry.getKey().startsWith(path + "/")) {
                for (ValueEventListener listener : entry.getValue()) {
                    deliver(entry.getKey(), listener);
                }
            }
        }
    }

    /** A push key: the time in milliseconds, then a counter, so keys sort in the order made. */
    synchronized String pushKey() {
        lastPush = Math.max(lastPush + 1, System.currentTimeMillis() * 1000);
        // Keys are a dash and digits here, unlike the real client's 20-character keys built from
        // the time and random characters.
        return "-" + lastPush;
    }

    synchronized void listen(String path, ValueEventListener listener, boolean keep) {
        if (keep) {
            if (!listeners.containsKey(path)) {
                listeners.put(path, new ArrayList<ValueEventListener>());
            }
            listeners.get(path).add(listener);
        }
        deliver(path, listener);
    }

    private void deliver(String path, final ValueEventListener listener) {
        final DataSnapshot snapshot = new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), read(path));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
            copy.put(entry.getKey(), copy(entry.getValue()));
        }
        return copy;
    }
}
