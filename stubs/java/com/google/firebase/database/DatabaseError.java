// Stand-in for the Firebase Realtime Database client/server, written for this app; the work is done in process.
package com.google.firebase.database;

/** An error passed to onCancelled. The in-process database never cancels, so none is made today. */
public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
