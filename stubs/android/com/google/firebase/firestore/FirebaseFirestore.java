// Stand-in for Firebase Firestore's FirebaseFirestore: keeps each collection as one JSON file in the app's files dir.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;
    private final Gson gson = new Gson();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /**
     * Nothing is sent to a server: the collection's file is read, the document replaced whole, and
     * the file rewritten.
     */
    synchronized void put(String collection, String id, Object data) throws IOException {
        File dir = new File(FirebaseApp.getInstance().getApplicationContext().getFilesDir(), "firestore");
        dir.mkdirs();
        File file = new File(dir, collection + ".json");
        JsonObject docs = new JsonObject();
        if (file.exists()) {
            try (Reader r = new FileReader(file)) {
                docs = JsonParser.parseReader(r).getAsJsonObject();
            }
        }
        docs.add(id, gson.toJsonTree(data));
        try (Writer w = new FileWriter(file)) {
            gson.toJson(docs, w);
        }
    }
}
