package com.google.firebase.appcheck.internal;

/**
 * Stand-in for Firebase App Check (not served by Maven Central; its tokens come from Firebase's servers): the server's answer to an exchange. There is no server, so none comes.
 */
public class AppCheckTokenResponse {
}
