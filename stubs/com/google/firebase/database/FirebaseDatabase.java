// Stand-in for Firebase Realtime Database (not served here): one in-memory JSON-like tree.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    /**
     * Root node. A node is a leaf (String, Boolean, Long or Double) or a TreeMap of child nodes;
     * empty maps are never kept.
     */
    private TreeMap<String, Object> root = new TreeMap<>();
    private boolean used;
    private boolean persistenceEnabled;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /** Only allowed before the first reference is taken; nothing is written to disk here. */
    public synchronized void setPersistenceEnabled(boolean isEnabled) {
        if (used) {
            throw new DatabaseException("Calls to setPersistenceEnabled() must be made before any other "
                    + "usage of FirebaseDatabase instance.");
        }
        persistenceEnabled = isEnabled;
    }

    public synchronized DatabaseReference getReference() {
        used = true;
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    public synchronized DatabaseReference getReference(String path) {
        used = true;
        return new DatabaseReference(this, parsePath(path));
    }

    static List<String> parsePath(String path) {
        List<String> segments = new ArrayList<>();
        for (String segment : path.split("/")) {
            if (segment.isEmpty()) {
                continue;
            }
            for (char c : segment.toCharArray()) {
                if (c == '.' || c == '#' || c == '$' || c == '[' || c == ']' || c < 0x20 || c == 0x7f) {
                    throw new DatabaseException("Invalid Firebase Database path: " + path
                            + ". Paths must not contain '.', '#', '$', '[', or ']'");
                }
            }
            segments.add(segment);
        }
        return Collections.unmodifiableList(segments);
    }

    private DatabaseError readError;

    /** Stand-in helper: single-value reads are cancelled with this error; null: reads work. */
    public synchronized void setReadError(DatabaseError error) {
        readError = error;
    }

    synchronized DatabaseError readError() {
        return readError;
    }

    // ---- tree access ----

    /** A fresh copy of the value at path, in the shapes DataSnapshot.getValue documents. */
    synchronized Object read(List<String> path) {
        Object node = root;
        for (String segment : path) {
            if (!(node instanceof TreeMap)) {
                return null;
            }
            node = ((TreeMap<?, ?>) node).get(segment);
            if (node == null) {
                return null;
            }
        }
        return export(node);
    }

    @SuppressWarnings("unchecked")
    synchronized void write(List<String> path, Object value) {
        Object node = toNode(value);
        if (path.isEmpty()) {
            // A leaf written at the root is dropped and leaves the tree empty, whereas the real
            // database stores a primitive at the root.
            root = node instanceof TreeMap ? (TreeMap<String, Object>) node : new TreeMap<String, Object>();
            return;
        }
        List<TreeMap<String, Object>> parents = new ArrayList<>();
        TreeMap<String, Object> parent = root;
        for (int i = 0; i < path.size() - 1; i++) {
            parents.add(parent);
            Object child = parent.get(path.get(i));
            if (!(child instanceof TreeMap)) {
                if (node == null) {
                    return;
                }
                child = new TreeMap<String, Object>();
                parent.put(path.get(i), child);
            }
            parent = (TreeMap<String, Object>) child;
        }
        String last = path.get(path.size() - 1);
        if (node == null) {
            parent.remove(last);
            // Drop parents left without children.
            for (int i = parents.size() - 1; i >= 0 && parent.isEmpty(); i--) {
                parents.get(i).remove(path.get(i));
                parent = parents.get(i);
            }
        } else {
            parent.put(last, node);
        }
    }

    private static final Gson GSON = new GsonBuilder().create();

    /** Converts a value given to setValue into a node; null for values that hold no data. */
    private static Object toNode(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Character) {
            return value.toString();
        }
        if (value instanceof Number) {
            return number((Number) value);
        }
        if (value instanceof Map) {
            TreeMap<String, Object> children = new TreeMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!(entry.getKey() instanceof String)) {
                    throw new DatabaseException("Maps with non-string keys are not supported");
                }
                String key = (String) entry.getKey();
                if (key.isEmpty() || key.contains("/") || parsePath(key).size() != 1) {
                    throw new DatabaseException("Invalid key: " + key);
                }
                Object child = toNode(entry.getValue());
                if (child != null) {
                    children.put(key, child);
                }
            }
            return children.isEmpty() ? null : children;
        }
        if (value instanceof Collection) {
            return listNode(new ArrayList<Object>((Collection<?>) value));
        }
        if (value.getClass().isArray()) {
            List<Object> items = new ArrayList<>();
            for (int i = 0; i < Array.getLength(value); i++) {
                items.add(Array.get(value, i));
            }
            return listNode(items);
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        // Gson serializes the object's non-static, non-transient fields, private ones included.
        // Getters and Firebase annotations such as @Exclude or @PropertyName are ignored here,
        // unlike the real database, which maps public getters and public fields.
        return fromJson(GSON.toJsonTree(value));
    }

    private static Object listNode(List<Object> items) {
        TreeMap<String, Object> children = new TreeMap<>();
        for (int i = 0; i < items.size(); i++) {
            Object child = toNode(items.get(i));
            if (child != null) {
                children.put(String.valueOf(i), child);
            }
        }
        return children.isEmpty() ? null : children;
    }

    private static Object fromJson(JsonElement json) {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        if (json.isJsonObject()) {
            TreeMap<String, Object> children = new TreeMap<>();
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) json).entrySet()) {
                Object child = fromJson(entry.getValue());
                if (child != null) {
                    children.put(entry.getKey(), child);
                }
            }
            return children.isEmpty() ? null : children;
        }
        if (json.isJsonArray()) {
            List<Object> items = new ArrayList<>();
            for (JsonElement item : (JsonArray) json) {
                items.add(fromJson(item));
            }
            return listNode(items);
        }
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            return number(primitive.getAsNumber());
        }
        return primitive.getAsString();
    }

    /** Whole numbers are kept as Long, others as Double. */
    private static Object number(Number number) {
        if (number instanceof Long || number instanceof Integer || number instanceof Short
                || number instanceof Byte) {
            return number.longValue();
        }
        double d = number.doubleValue();
        if (d == Math.rint(d) && Math.abs(d) < 9.2e18) {
            return (long) d;
        }
        return d;
    }

    /** Copies a node out: leaves as is, children as an ArrayList or a HashMap. */
    private static Object export(Object node) {
        if (!(node instanceof TreeMap)) {
            return node;
        }
        TreeMap<?, ?> children = (TreeMap<?, ?>) node;
        int maxIndex = -1;
        boolean allIndexes = true;
        for (Object key : children.keySet()) {
            int index = indexOf((String) key);
            if (index < 0) {
                allIndexes = false;
                break;
            }
            maxIndex = Math.max(maxIndex, index);
        }
        // Children keyed 0..max come back as a list when more than half of the slots are filled.
        if (allIndexes && children.size() * 2 > maxIndex + 1) {
            Object[] items = new Object[maxIndex + 1];
            for (Map.Entry<?, ?> entry : children.entrySet()) {
                items[indexOf((String) entry.getKey())] = export(entry.getValue());
            }
            return new ArrayList<>(Arrays.asList(items));
        }
        HashMap<String, Object> map = new HashMap<>();
        for (Map.Entry<?, ?> entry : children.entrySet()) {
            map.put((String) entry.getKey(), export(entry.getValue()));
        }
        return map;
    }

    private static int indexOf(String key) {
        if (key.isEmpty() || key.length() > 9 || (key.length() > 1 && key.charAt(0) == '0')) {
            return -1;
        }
        for (char c : key.toCharArray()) {
            if (c < '0' || c > '9') {
                return -1;
            }
        }
        return Integer.parseInt(key);
    }
}
