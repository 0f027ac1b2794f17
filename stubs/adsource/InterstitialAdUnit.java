package adsource;

import android.content.Context;

/**
 * Stand-in for the app's ad mediation SDK (not served; ads are an outside service): a interstitial ad unit id.
 */
public class InterstitialAdUnit extends AdUnit {
    public InterstitialAdUnit(Context context, String id) {
        super(context, id);
    }
}
