// Stand-in for Firebase Realtime Database (not served here): misuse of the database API.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    public DatabaseException(String message) {
        super(message);
    }
}
