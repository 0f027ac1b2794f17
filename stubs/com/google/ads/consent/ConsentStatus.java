package com.google.ads.consent;

/**
 * Stand-in for the Google Mobile Ads Consent SDK's consent status (not served by Maven Central).
 */
public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
