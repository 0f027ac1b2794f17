package com.google.firebase.appcheck;

/**
 * Stand-in for Firebase App Check (not served by Maven Central; its tokens come from Firebase's servers): a token.
 */
public abstract class AppCheckToken {
}
