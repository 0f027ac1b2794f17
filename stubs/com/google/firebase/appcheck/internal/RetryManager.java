package com.google.firebase.appcheck.internal;

/**
 * Stand-in for Firebase App Check (not served by Maven Central; its tokens come from Firebase's servers): the back-off between server calls. No call is made, so it holds nothing.
 */
public class RetryManager {
}
