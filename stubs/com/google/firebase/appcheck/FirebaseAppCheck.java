package com.google.firebase.appcheck;

/**
 * Stand-in for Firebase App Check (not served by Maven Central; its tokens come from Firebase's servers): keeps the provider factory the app installs. Nothing in this app asks for
 * a token, so no provider is made.
 */
public class FirebaseAppCheck {
    private static final FirebaseAppCheck INSTANCE = new FirebaseAppCheck();
    private AppCheckProviderFactory factory;

    public static FirebaseAppCheck getInstance() {
        return INSTANCE;
    }

    public void installAppCheckProviderFactory(AppCheckProviderFactory factory) {
        this.factory = factory;
    }
}
