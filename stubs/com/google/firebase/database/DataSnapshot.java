// Stand-in for Firebase Realtime Database (not served here): a copy of the data at one location,
// taken when the read was delivered.
package com.google.firebase.database;

/**
 * Offers only getValue, unlike the real snapshot's getKey and child.
 */
public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /**
     * The value as the database returns it: String, Boolean, Long, Double, an ArrayList for
     * children keyed 0..n (mostly filled), a HashMap for other children, or null when empty.
     */
    public Object getValue() {
        return value;
    }
}
