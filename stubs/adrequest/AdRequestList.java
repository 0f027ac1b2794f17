package adrequest;

import java.util.ArrayList;

import adlistener.NativeAdListener;
import admodel.AdItem;

/**
 * Stand-in for the app's ad mediation SDK (not served; ads are an outside service): the sources to try, in order, and who hears the outcome.
 */
public class AdRequestList extends ArrayList<AdItem> {
    private final NativeAdListener listener;

    public AdRequestList(NativeAdListener listener) {
        this.listener = listener;
    }

    public NativeAdListener getListener() {
        return listener;
    }
}
