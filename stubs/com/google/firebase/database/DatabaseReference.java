// Stand-in for Firebase Realtime Database (not served here): a location in the in-memory tree that
// can be read and written.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path);
    }

    /** A location below this one; the path may have several "/"-separated segments. */
    public DatabaseReference child(String pathString) {
        if (pathString == null) {
            throw new NullPointerException("Can't pass null for argument 'pathString' in child()");
        }
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(FirebaseDatabase.parsePath(pathString));
        return new DatabaseReference(database, childPath);
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /**
     * Replaces the data here. Accepts null (removes it), String, Boolean, numbers, Maps with String
     * keys, Lists and arrays (stored as children "0", "1", ...), and other objects by their fields.
     */
    public Task<Void> setValue(Object value) {
        // The value is written at once and the task is already complete. The real SDK completes
        // the task only once the server confirms.
        database.write(path, value);
        return Tasks.forResult(null);
    }
}
