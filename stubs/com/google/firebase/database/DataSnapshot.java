// Stand-in for Firebase Realtime Database: the value of one path at one moment.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {
    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    /** Maps the stored fields onto the class by name; null when the path holds nothing. */
    public <T> T getValue(Class<T> type) {
        return new Gson().fromJson(value, type);
    }
}
