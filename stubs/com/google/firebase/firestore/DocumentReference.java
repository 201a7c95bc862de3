// Stand-in for Cloud Firestore (not served here): one in-memory document.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return path;
    }

    /** Replaces the whole document with the given Map or object (stored as a data map). */
    public Task<Void> set(Object data) {
        firestore.write(path, FirebaseFirestore.toData(data));
        return Tasks.forResult(null);
    }

    /** The document as it is now; a missing document gives a snapshot without data. */
    public Task<DocumentSnapshot> get() {
        if (firestore.readError() != null) {
            return Tasks.forException(firestore.readError());
        }
        return Tasks.forResult(new DocumentSnapshot(getId(), firestore.read(path)));
    }
}
