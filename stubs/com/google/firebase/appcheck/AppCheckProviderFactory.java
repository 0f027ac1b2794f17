package com.google.firebase.appcheck;

import com.google.firebase.FirebaseApp;

/**
 * Stand-in for Firebase App Check (not served by Maven Central; its tokens come from Firebase's servers): makes the provider of an app's tokens.
 */
public interface AppCheckProviderFactory {
    AppCheckProvider create(FirebaseApp firebaseApp);
}
