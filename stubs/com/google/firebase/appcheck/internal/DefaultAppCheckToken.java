package com.google.firebase.appcheck.internal;

import com.google.firebase.appcheck.AppCheckToken;

/**
 * Stand-in for Firebase App Check (not served by Maven Central; its tokens come from Firebase's servers): the token made from the server's answer.
 */
public class DefaultAppCheckToken extends AppCheckToken {
    public static DefaultAppCheckToken constructFromAppCheckTokenResponse(AppCheckTokenResponse response) {
        return new DefaultAppCheckToken();
    }
}
