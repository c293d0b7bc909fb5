package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Firebase Auth (a sign-in service, not served by any registry): a sign-in with a
 * non-empty address and password succeeds, any other fails; the result comes on the main thread.
 */
public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (email == null || email.isEmpty() || password == null || password.isEmpty()) {
            // The real client throws at once instead.
            return new Task<>(new IllegalArgumentException("The address and password must not be empty"));
        }
        return new Task<>(null);
    }

    /** Nothing here keeps who signed in, so there is nothing to forget. */
    public void signOut() {
    }
}
