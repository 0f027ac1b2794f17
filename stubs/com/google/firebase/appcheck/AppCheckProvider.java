package com.google.firebase.appcheck;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Firebase App Check (not served by Maven Central; its tokens come from Firebase's servers): gets a token.
 */
public interface AppCheckProvider {
    Task<AppCheckToken> getToken();
}
