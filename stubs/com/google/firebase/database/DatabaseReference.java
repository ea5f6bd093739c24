// Stand-in for Firebase Realtime Database: a path in FirebaseDatabase's in-process store.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /** Stores the object's fields at this path; null removes what was there. */
    public void setValue(Object value) {
        database.values.put(path, new Gson().toJsonTree(value));
    }

    /** Hands the listener, once and on the main thread, what this path holds now. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final DataSnapshot snapshot = new DataSnapshot(database.values.get(path));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }
}
