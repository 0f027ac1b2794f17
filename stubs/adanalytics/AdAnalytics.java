package adanalytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the app's ad mediation SDK (not served; ads are an outside service)'s event tracking: when enabled, events go to the log only.
 */
public class AdAnalytics {
    private static final AdAnalytics INSTANCE = new AdAnalytics();
    private boolean enabled;

    public static AdAnalytics getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isFailureTrackingEnabled(Context context) {
        return enabled;
    }

    public boolean isImpressionTrackingEnabled(Context context) {
        return enabled;
    }

    public boolean isClickTrackingEnabled(Context context) {
        return enabled;
    }

    public boolean isRequestTrackingEnabled(Context context) {
        return enabled;
    }

    public boolean isLoadedTrackingEnabled(Context context) {
        return enabled;
    }

    public void logEvent(Context context, String adId, String event) {
        Log.i("AdAnalytics", adId + " " + event);
    }
}
