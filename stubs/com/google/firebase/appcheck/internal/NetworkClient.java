package com.google.firebase.appcheck.internal;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;

/**
 * Stand-in for Firebase App Check (not served by Maven Central; its tokens come from Firebase's servers): the client of the App Check server. There is no server here, so every
 * call fails.
 */
public class NetworkClient {
    public NetworkClient(FirebaseApp firebaseApp) {
    }

    public String generatePlayIntegrityChallenge(byte[] requestBytes, RetryManager retryManager) throws FirebaseException {
        throw new FirebaseException("No App Check server");
    }

    public AppCheckTokenResponse exchangeAttestationForAppCheckToken(byte[] requestBytes, int tokenType, RetryManager retryManager) throws FirebaseException {
        throw new FirebaseException("No App Check server");
    }
}
