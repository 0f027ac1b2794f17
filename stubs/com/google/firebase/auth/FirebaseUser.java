package com.google.firebase.auth;

import android.net.Uri;

/**
 * Stand-in for Firebase Auth's signed-in user: the one local user of the FirebaseAuth stand-in,
 * with a fixed id so every install of the app finds the same cloud copy.
 */
public class FirebaseUser {
    private final String uid;
    private final String displayName;

    FirebaseUser(String uid, String displayName) {
        this.uid = uid;
        this.displayName = displayName;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** The local user has no picture. */
    public Uri getPhotoUrl() {
        return null;
    }
}
