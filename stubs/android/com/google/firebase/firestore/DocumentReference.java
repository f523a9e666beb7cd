// Stand-in for Firebase Firestore's DocumentReference: writes one document into the local store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class DocumentReference {
    private final FirebaseFirestore db;
    private final String collection;
    private final String id;

    DocumentReference(FirebaseFirestore db, String collection, String id) {
        this.db = db;
        this.collection = collection;
        this.id = id;
    }

    /**
     * Writes synchronously and returns a finished task, unlike Firestore's asynchronous,
     * server-acknowledged set.
     */
    public Task<Void> set(Object data) {
        try {
            db.put(collection, id, data);
            return Tasks.forResult(null);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }
}
