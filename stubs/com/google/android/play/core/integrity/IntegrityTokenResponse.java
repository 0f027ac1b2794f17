package com.google.android.play.core.integrity;

/**
 * Stand-in for Google Play Integrity (not served by Maven Central; its verdicts come from Google Play): a token. No request succeeds, so none is made.
 */
public abstract class IntegrityTokenResponse {
    public abstract String token();
}
