// Stand-in for the Firebase Auth client/server, written for this app; the work is done in process.
package com.google.firebase.auth;

/** The result of a successful sign-in or sign-up. The app only names the type. */
public interface AuthResult {
}
