package adsource;

import android.content.Context;

/**
 * Stand-in for the app's ad mediation SDK (not served; ads are an outside service): an ad unit id (native ads; the subclasses name the other
 * formats).
 */
public class AdUnit {
    private final String id;

    public AdUnit(Context context, String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
