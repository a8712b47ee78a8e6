// Stand-in for the Firebase Realtime Database client/server, written for this app; the work is done in process.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** A location in the database. Writes apply at once; listeners hear of them on the main thread. */
public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase db, String path) {
        super(db, path);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(db, FirebaseDatabase.join(path, pathString));
    }

    /** A new child whose key sorts after every key pushed before it. */
    public DatabaseReference push() {
        return new DatabaseReference(db, FirebaseDatabase.join(path, FirebaseDatabase.pushId()));
    }

    /** The last part of the path, or null at the root. */
    public String getKey() {
        return key();
    }

    /** Replaces the value here; null deletes it. */
    public Task<Void> setValue(Object value) {
        db.write(Collections.singletonMap(path, FirebaseDatabase.normalize(value)));
        return done();
    }

    /** Sets each listed path (relative to here) and leaves all other children alone. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        Map<String, Object> writes = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : update.entrySet()) {
            String p = FirebaseDatabase.join(path, e.getKey());
            if (p.equals(path)) {
                throw new IllegalArgumentException("Invalid update path: '" + e.getKey() + "'");
            }
            writes.put(p, FirebaseDatabase.normalize(e.getValue()));
        }
        db.write(writes);
        return done();
    }

    private static Task<Void> done() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }

    public FirebaseDatabase getDatabase() {
        return db;
    }

    /** The database url followed by the path; the root is the url alone. */
    @Override
    public String toString() {
        return path.isEmpty() ? db.url : db.url + "/" + path;
    }
}
