package adsource;

import android.content.Context;

/**
 * Stand-in for the app's ad mediation SDK (not served; ads are an outside service): a banner ad unit id.
 */
public class BannerAdUnit extends AdUnit {
    public BannerAdUnit(Context context, String id) {
        super(context, id);
    }
}
