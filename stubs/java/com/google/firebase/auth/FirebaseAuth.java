// Stand-in for the Firebase Auth client/server, written for this app; the work is done in process.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** E-mail and password accounts kept in memory. Tasks are already complete when returned. */
public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    // e-mail (lower case) to password
    private final Map<String, String> accounts = new HashMap<>();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** Adds an account; fails if the e-mail is already taken. */
    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (email == null || email.isEmpty() || password == null || password.isEmpty()) {
            return failed("The e-mail address and password must not be empty.");
        }
        String key = email.trim().toLowerCase(Locale.US);
        if (accounts.containsKey(key)) {
            return failed("The email address is already in use by another account.");
        }
        accounts.put(key, password);
        return succeeded();
    }

    /** Succeeds only for a known e-mail with its password. */
    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String stored = email == null ? null : accounts.get(email.trim().toLowerCase(Locale.US));
        if (stored == null) {
            return failed("There is no user record corresponding to this identifier.");
        }
        if (!stored.equals(password)) {
            return failed("The password is invalid.");
        }
        return succeeded();
    }

    private static Task<AuthResult> succeeded() {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        source.setResult(new AuthResult() {
        });
        return source.getTask();
    }

    private static Task<AuthResult> failed(String message) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        source.setException(new Exception(message));
        return source.getTask();
    }
}
