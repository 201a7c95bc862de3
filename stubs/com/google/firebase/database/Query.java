// Stand-in for Firebase Realtime Database (not served here): a readable location of the in-memory
// tree. Values are delivered on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class Query {

    final FirebaseDatabase database;
    final List<String> path;

    Query(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /** Delivers the current value once, on the main thread. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        if (listener == null) {
            throw new NullPointerException("listener");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (database.readError() != null) {
                    listener.onCancelled(database.readError());
                    return;
                }
                String key = path.isEmpty() ? null : path.get(path.size() - 1);
                listener.onDataChange(new DataSnapshot(key, database.read(path)));
            }
        });
    }
}
