package com.google.ads.consent;

/**
 * Stand-in for the Google Mobile Ads Consent SDK's update callback.
 */
public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String reason);
}
