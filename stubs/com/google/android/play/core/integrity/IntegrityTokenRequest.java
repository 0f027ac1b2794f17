package com.google.android.play.core.integrity;

/**
 * Stand-in for Google Play Integrity (not served by Maven Central; its verdicts come from Google
 * Play): a token request. The stand-in manager refuses every request, so it carries nothing.
 */
public class IntegrityTokenRequest {
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public Builder setCloudProjectNumber(long cloudProjectNumber) {
            return this;
        }

        public Builder setNonce(String nonce) {
            return this;
        }

        public IntegrityTokenRequest build() {
            return new IntegrityTokenRequest();
        }
    }
}
