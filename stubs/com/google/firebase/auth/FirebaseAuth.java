package com.google.firebase.auth;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for Firebase Auth (not served by Maven Central; sign-in needs Google's servers): one
 * local user, signed in by the FirebaseUI stand-in (com.firebase.ui.auth), kept in the app's
 * preferences so the signed-in state outlives the process.
 */
public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private static final FirebaseUser LOCAL_USER = new FirebaseUser("local-user", "Local user");

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        // Firebase finds the application itself; the stand-in asks the process for it.
        return ActivityThread.currentApplication().getSharedPreferences("firebase_auth", Context.MODE_PRIVATE);
    }

    public FirebaseUser getCurrentUser() {
        return prefs().getBoolean("signed_in", false) ? LOCAL_USER : null;
    }

    /** The sign-in screen's stand-in calls this: there is no account choice, one user signs in. */
    public void signInLocalUser() {
        prefs().edit().putBoolean("signed_in", true).apply();
    }

    public void signOut() {
        prefs().edit().putBoolean("signed_in", false).apply();
    }
}
