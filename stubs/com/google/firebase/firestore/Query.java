// Stand-in for Cloud Firestore (not served here): reads the documents of a collection.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class Query {

    final FirebaseFirestore firestore;
    final String collectionPath;

    Query(FirebaseFirestore firestore, String collectionPath) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
    }

    /** All documents of the collection, ordered by document id. */
    public Task<QuerySnapshot> get() {
        return Tasks.forResult(new QuerySnapshot(firestore.list(collectionPath)));
    }
}
