// Stand-in for Cloud Firestore (not served here): a copy of one document's data.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {

    private final String id;
    private final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public boolean exists() {
        return data != null;
    }

    /** The fields, or null when the document does not exist. */
    public Map<String, Object> getData() {
        return data;
    }

    /** A field by name; "a.b" reads field b of map field a. Null when missing. */
    @SuppressWarnings("unchecked")
    public Object get(String field) {
        Object value = data;
        for (String part : field.split("\\.", -1)) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<String, Object>) value).get(part);
        }
        return value;
    }
}
