package adsource;

import android.content.Context;

/**
 * Stand-in for the app's ad mediation SDK (not served; ads are an outside service): a video ad unit id.
 */
public class VideoAdUnit extends AdUnit {
    public VideoAdUnit(Context context, String id) {
        super(context, id);
    }
}
