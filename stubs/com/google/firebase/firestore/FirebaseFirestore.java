// Stand-in for Cloud Firestore (not served here): in-memory documents kept as data maps, keyed by
// their full path. Results arrive through gms Tasks, so listeners run on the main thread.
package com.google.firebase.firestore;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    /** Null fields are kept, as Firestore stores them. */
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** Document data by path ("products/123"), sorted so a collection lists by document id. */
    private final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        List<String> segments = segments(collectionPath, "collectionPath");
        if (segments.size() % 2 != 1) {
            throw new IllegalArgumentException("Invalid collection reference. Collection references must "
                    + "have an odd number of segments, but " + collectionPath + " has " + segments.size());
        }
        return new CollectionReference(this, String.join("/", segments));
    }

    static List<String> segments(String path, String name) {
        if (path == null) {
            throw new NullPointerException("Provided " + name + " must not be null.");
        }
        if (path.isEmpty()) {
            throw new IllegalArgumentException("Provided " + name + " must not be empty.");
        }
        List<String> segments = new ArrayList<>();
        for (String segment : path.split("/", -1)) {
            if (segment.isEmpty()) {
                throw new IllegalArgumentException("Invalid path (" + path + "). Paths must not contain // in them.");
            }
            segments.add(segment);
        }
        return segments;
    }

    private Exception readError;

    /** Stand-in helper: document reads fail with this error (service unreachable); null: they work. */
    public synchronized void setReadError(Exception error) {
        readError = error;
    }

    synchronized Exception readError() {
        return readError;
    }

    // ---- storage ----

    synchronized void write(String documentPath, Map<String, Object> data) {
        documents.put(documentPath, data);
    }

    /** A fresh copy of the document's data, or null when there is no document. */
    synchronized Map<String, Object> read(String documentPath) {
        Map<String, Object> data = documents.get(documentPath);
        return data == null ? null : copyMap(data);
    }

    /** Copies of the documents directly in the collection, by document id. */
    synchronized List<QueryDocumentSnapshot> list(String collectionPath) {
        String prefix = collectionPath + "/";
        List<QueryDocumentSnapshot> result = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> entry : documents.tailMap(prefix).entrySet()) {
            String path = entry.getKey();
            if (!path.startsWith(prefix)) {
                break;
            }
            String id = path.substring(prefix.length());
            if (!id.contains("/")) {
                result.add(new QueryDocumentSnapshot(id, copyMap(entry.getValue())));
            }
        }
        return result;
    }

    // ---- conversion ----

    /** A Map or an object with fields becomes a map of String, Boolean, Long, Double, List and Map. */
    static Map<String, Object> toData(Object data) {
        if (data == null) {
            throw new NullPointerException("Provided data must not be null.");
        }
        JsonElement tree = GSON.toJsonTree(data);
        if (!tree.isJsonObject()) {
            throw new IllegalArgumentException("Invalid data. Data must be a Map<String, Object> or a "
                    + "suitable POJO object, but it was " + data.getClass().getName());
        }
        return objectData((JsonObject) tree);
    }

    private static Map<String, Object> objectData(JsonObject object) {
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            map.put(entry.getKey(), value(entry.getValue()));
        }
        return map;
    }

    private static Object value(JsonElement json) {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        if (json.isJsonObject()) {
            return objectData(json.getAsJsonObject());
        }
        if (json.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : json.getAsJsonArray()) {
                list.add(value(item));
            }
            return list;
        }
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            Number number = primitive.getAsNumber();
            if (number instanceof Long || number instanceof Integer || number instanceof Short
                    || number instanceof Byte) {
                return number.longValue();
            }
            if (number instanceof Double || number instanceof Float) {
                return number.doubleValue();
            }
            String text = number.toString();
            if (text.matches("-?\\d{1,18}")) {
                return Long.parseLong(text);
            }
            return number.doubleValue();
        }
        return primitive.getAsString();
    }

    @SuppressWarnings("unchecked")
    private static Object copy(Object value) {
        if (value instanceof Map) {
            return copyMap((Map<String, Object>) value);
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<Object>) value) {
                list.add(copy(item));
            }
            return list;
        }
        return value;
    }

    private static Map<String, Object> copyMap(Map<String, Object> map) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            result.put(entry.getKey(), copy(entry.getValue()));
        }
        return result;
    }
}
