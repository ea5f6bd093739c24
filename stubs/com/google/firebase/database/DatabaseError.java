// Stand-in for Firebase Realtime Database: the in-process store never cancels a read.
package com.google.firebase.database;

public class DatabaseError {
}
