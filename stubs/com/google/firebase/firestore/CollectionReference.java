// Stand-in for Cloud Firestore (not served here): a collection of in-memory documents.
package com.google.firebase.firestore;

import java.util.List;

public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path);
    }

    public String getPath() {
        return collectionPath;
    }

    /** The document at a path relative to this collection (usually just its id). */
    public DocumentReference document(String documentPath) {
        List<String> segments = FirebaseFirestore.segments(documentPath, "documentPath");
        String fullPath = collectionPath + "/" + String.join("/", segments);
        if (segments.size() % 2 != 1) {
            throw new IllegalArgumentException("Invalid document reference. Document references must have "
                    + "an even number of segments, but " + fullPath + " has " + fullPath.split("/").length);
        }
        return new DocumentReference(firestore, fullPath);
    }
}
