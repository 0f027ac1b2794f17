package adsource;

import android.content.Context;

/**
 * Stand-in for the app's ad mediation SDK (not served; ads are an outside service): a open ad unit id.
 */
public class OpenAdUnit extends AdUnit {
    public OpenAdUnit(Context context, String id) {
        super(context, id);
    }
}
